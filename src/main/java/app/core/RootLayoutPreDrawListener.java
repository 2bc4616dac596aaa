package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.afollestad.materialdialogs.internal.MDRootLayout;

/**
 * A listener which updates the dividers of the root layout once the content view has been measured.
 */
public final class RootLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    // root layout
    private MDRootLayout rootLayout;
    // content layout
    private View contentView;
    // flags for scrollable layout
    private boolean showTopDivider;
    private boolean showBottomDivider;


    /**
     * Constructs this class.
     *
     * @param rootLayout the core layout
     * @param contentView the view of the content
     * @param topDivider the flag for top divider
     * @param bottomDivider the flag for the bottom divider
     */
    public RootLayoutPreDrawListener(MDRootLayout rootLayout, View contentView, boolean topDivider,
        boolean bottomDivider)
    {
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.showTopDivider = topDivider;
        this.showBottomDivider = bottomDivider;
    }


    // public interface ViewTreeObserver.OnPreDrawListener

    @Override
    public final boolean onPreDraw()
    {
        // Until the content has a measured height, the listener stays registered and returns true
        // so drawing is never blocked.
        if (contentView.getMeasuredHeight() != 0)
        {
            // contentView must be a WebView, or this cast throws ClassCastException; a WebView is
            // also the ViewGroup cast below.
            if (!(MDRootLayout.ˊ((WebView) contentView)))
            {
                if (showTopDivider)
                {
                    MDRootLayout.ˊ(rootLayout);
                }

                if (showBottomDivider)
                {
                    MDRootLayout.ˋ(rootLayout);
                }
            }
            else
            {
                MDRootLayout.ˊ(rootLayout, (ViewGroup) contentView, showTopDivider, showBottomDivider);
            }

            // Removed after the first measured pass so the dividers are set only once.
            contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        return true;
    }
}
