/*
 * Builds each tutorial page from one shared layout, fills its title and text from two parallel
 * resource arrays, and gives its button a role chosen by position. The permission buttons call
 * back into the requester, which TutorialActivity passes as itself. Pages are rebuilt from scratch
 * whenever observable reports a change, because getItemPosition marks every page as gone.
 */
package app.core;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * The startup tutorial's pages: welcome, location, accounts, Bluetooth and a first bracelet. A
 * permission page offers its request until the permission is granted; a change signalled on
 * observable rebuilds the pages.
 */
final class TutorialPagerAdapter extends PagerAdapter {

    /**
     * TITLES and TEXTS are indexed by page position and must stay the same length; getCount reads
     * TITLES, so a shorter TEXTS would throw on the last page.
     */
    private static final int[] TITLES = {R.string.tutorial_welcome_title, R.string.permission_request_location_action_title,
            R.string.tutorial_accounts_title, R.string.tutorial_bluetooth_title, R.string.tutorial_register_title};
    private static final int[] TEXTS = {R.string.tutorial_welcome_text, R.string.tutorial_location_text,
            R.string.permission_accounts_title, R.string.tutorial_bluetooth_text, R.string.tutorial_register_text};

    final TutorialActivity activity;
    final TutorialActivity registerListener;
    final ConfirmDialog.PermissionRequester permissionRequester;
    final DataSetObservable observable = new DataSetObservable();

    TutorialPagerAdapter(TutorialActivity activity, ConfirmDialog.PermissionRequester permissionRequester) {
        this.activity = activity;
        this.registerListener = activity;
        this.permissionRequester = permissionRequester;
        // The observer forwards any change on observable to notifyDataSetChanged, which drives the
        // full rebuild.
        observable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.tutorial_page, container, false);
        ((TextView) page.findViewById(R.id.tutorial_page_title)).setText(TITLES[position]);
        ((TextView) page.findViewById(R.id.tutorial_page_text)).setText(TEXTS[position]);
        Button button = (Button) page.findViewById(R.id.tutorial_page_button);
        // Position 0 is the welcome page with no button, 1 and 2 ask for the location and account
        // permissions, 3 turns on Bluetooth, and every later position registers a bracelet.
        switch (position) {
            case 0:
                button.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                String[] permissions = position == 1 ? TutorialActivity.LOCATION_PERMISSIONS : TutorialActivity.ACCOUNT_PERMISSIONS;
                // Permission state is read only when the page is built, so a grant shows only
                // after the page is instantiated again.
                if (PermissionChecker.hasPermissions(activity, permissions)) {
                    button.setText(R.string.tutorial_permission_granted);
                    button.setEnabled(false);
                } else {
                    button.setText(R.string.permission_request_location_action_positive_button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is captured from the final parameter, so the listener keeps
                            // the page it was built for.
                            if (position == 1) {
                                permissionRequester.requestLocationPermission();
                            } else {
                                permissionRequester.requestAccountPermission();
                            }
                        }
                    });
                }
                break;
            case 3:
                button.setText(R.string.tutorial_bluetooth_button);
                button.setOnClickListener(new BluetoothEnableClickListener(this, button));
                break;
            default:
                button.setText(R.string.btn_register);
                button.setOnClickListener(new ActionClickListener(this));
        }
        // The page must be added before it is returned; the returned view is also the key that
        // isViewFromObject and destroyItem receive.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Every page is rebuilt on a change, so a granted permission shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
