package app.core;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDRootLayout;

public final class ScrollDividerListener implements ViewTreeObserver.OnScrollChangedListener {
	private MDRootLayout rootLayout;
	private ViewGroup contentView;
	private boolean showTop;
	private boolean showBottom;
	
	public ScrollDividerListener(MDRootLayout rootLayout, ViewGroup contentView, boolean showTop, boolean showBottom) {
		this.rootLayout = rootLayout;
		this.contentView = contentView;
		this.showTop = showTop;
		this.showBottom = showBottom;
	}
	
	@Override
	public final void onScrollChanged() {
		boolean hasButton = false;
		// Any non-null button whose visibility is not 8 (View.GONE) counts, so INVISIBLE buttons
		// still set hasButton.
		for (MDButton button : MDRootLayout.ˎ(rootLayout)) {
			if (button != null && button.getVisibility() != 8) {
				hasButton = true;
				break;
			}
		}
		
		// A WebView goes to its own overload; every other content view uses the ViewGroup one.
		if (contentView instanceof WebView)
			MDRootLayout.ˊ(rootLayout, (WebView) contentView, showTop, showBottom, hasButton);
		else 
			MDRootLayout.ˊ(rootLayout, contentView, showTop, showBottom, hasButton);
		
		// Forces a redraw so the root reflects the recomputed state.
		rootLayout.invalidate();
	}
}
