/*
 * Inflates the permission screen and ties its two buttons to permission requests that go through
 * the host activity. The accounts button asks with code 13 and a PermissionCallbacks listener, and
 * the location button asks with code 14 and a RationaleOwner listener. The views are held in
 * package fields so that these listeners can reach them after the user answers.
 */
package app.core;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Explains the accounts and location permissions and asks for them (request codes 13 and 14,
 * answered to the host activity). Once the accounts permission is denied for good, the action
 * text replaces the explanation.
 */
public class PermissionFragment extends Fragment {

    /**
     * Each array holds one permission for PermissionChecker.Request.request. The location request
     * asks only for fine location, while Permissions.LocationPermission also accepts coarse.
     */
    static final String[] ACCOUNT_PERMISSIONS = new String[]{Manifest.permission.GET_ACCOUNTS};
    static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Set in onCreateView and null before it runs; RationaleOwner reads rootView to hide the
     * location button once access is granted.
     */
    View rootView;
    View actionView;
    View rationaleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_permission, container, false);
        actionView = rootView.findViewById(R.id.textViewAction);
        rationaleView = rootView.findViewById(R.id.permission_rationale);
        rootView.findViewById(R.id.permission_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionChecker.Request.request(getActivity(), ACCOUNT_PERMISSIONS, 13, new PermissionCallbacks(PermissionFragment.this));
            }
        });
        rootView.findViewById(R.id.permission_allow_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionChecker.Request.request(getActivity(), LOCATION_PERMISSIONS, 14, new RationaleOwner(PermissionFragment.this));
            }
        });
        return rootView;
    }
}
