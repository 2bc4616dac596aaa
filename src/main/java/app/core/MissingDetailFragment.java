/*
 * Shows a missing bracelet and its owner from the fragment arguments, and forwards the search
 * button to the hosting activity's rescan. Either argument may be absent; its text views then keep
 * the layout's own text.
 */
package app.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import be.fennetia.mybino.R;
import be.fennetia.mybino.model.Bracelet;
import be.fennetia.mybino.model.User;
import be.fennetia.mybino.register.ScanErrorFragment;

/**
 * A bracelet reported missing near this phone: its name, its owner's contact, and a button that
 * starts the near scan to find it (ProximityActivity's rescan).
 */
public class MissingDetailFragment extends Fragment implements View.OnClickListener {

    /** The arguments hold extra_bracelet (Bracelet) and extra_user (its owner). */
    public static MissingDetailFragment newInstance(Bundle args) {
        MissingDetailFragment fragment = new MissingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_missing_detail, container, false);
        Bracelet bracelet = getArguments().getParcelable("extra_bracelet");
        User owner = getArguments().getParcelable("extra_user");
        if (bracelet != null) {
            ((TextView) view.findViewById(R.id.missingName)).setText(getString(R.string.alarm_reported_name,
                    bracelet.getFirstname() + " " + bracelet.getLastname()));
        }
        if (owner != null) {
            ((TextView) view.findViewById(R.id.ownerName)).setText(owner.getFirstname() + " " + owner.getLastname());
            ((TextView) view.findViewById(R.id.ownerPhone)).setText(owner.getPhone());
            ((TextView) view.findViewById(R.id.ownerEmail)).setText(owner.getEmail());
        }
        // The fragment itself is the click listener, so onClick below handles the button.
        view.findViewById(R.id.searchButton).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // This check makes the button do nothing when the host activity does not implement the
        // scan-error listener, instead of failing on the cast.
        if (getActivity() instanceof ScanErrorFragment.ScanErrorFragmentListener) {
            ((ScanErrorFragment.ScanErrorFragmentListener) getActivity()).rescan();
        }
    }
}
