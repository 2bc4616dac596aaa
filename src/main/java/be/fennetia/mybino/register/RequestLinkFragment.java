/*
 * Shows the first and last name and the registration date of a bracelet passed in the arguments
 * under extra_bracelet, and lets the user rescan or ask to link to it. Both buttons forward to the
 * host activity, which onAttach requires to implement RequestLinkFragmentListener. Creating the
 * view also sends a screen-view hit to the app's analytics tracker.
 */
package be.fennetia.mybino.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import be.fennetia.mybino.R;
import be.fennetia.mybino.model.Bracelet;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.core.App;
import app.core.SequenceItem;

public class RequestLinkFragment extends SequenceItem implements View.OnClickListener
{
    private Button btnRescan;
    private Button btnRequestLink;
    private TextView tvName;
    private TextView tvRegistrationDate;

    /**
     * Taken from the host activity in onAttach; setListener can replace it.
     */
    private RequestLinkFragmentListener listener;

    public void setListener(RequestLinkFragmentListener listener)
    {
        this.listener = listener;
    }

    public RequestLinkFragment()
    {
        // Requires empty public constructor
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        if (!(activity instanceof RequestLinkFragmentListener))
            throw new IllegalStateException("Activity needs to be instance of RequestLinkFragmentListener");

        this.listener = (RequestLinkFragmentListener) activity;
    }

    public interface RequestLinkFragmentListener{
        void rescan();
        void requestLink(Bracelet bracelet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_request_link, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Track
        Tracker tracker = ((App) getActivity().getApplication()).getTracker();
        tracker.setScreenName("ScreenAddBraceletRequestConnection");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        tvName = (TextView) view.findViewById(R.id.name);
        tvRegistrationDate = ((TextView) view.findViewById(R.id.registration_date));

        btnRescan = (Button) view.findViewById(R.id.btnRescan);
        btnRequestLink = (Button) view.findViewById(R.id.btnRequestLink);

        btnRescan.setOnClickListener(this);
        btnRequestLink.setOnClickListener(this);

        // The arguments must hold a Bracelet parcelable under extra_bracelet, because it is
        // dereferenced straight away.
        Bundle extras = getArguments();
        Bracelet bracelet = extras.getParcelable("extra_bracelet");

        tvName.setText(bracelet.getFirstname() + " " + bracelet.getLastname());

        // getDateRegistered is in seconds and 1000L scales it to milliseconds as a long. The
        // pattern uses the default locale, giving output such as 05 Mar 2015.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        String registerationDate = df.format(new Date(bracelet.getDateRegistered() * 1000L));
        tvRegistrationDate.setText(String.format(getString(R.string.registration_date), registerationDate));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnRescan:
                listener.rescan();
                break;
            case R.id.btnRequestLink:
                // Reads the bracelet from the arguments again rather than from a field.
                Bracelet bracelet = getArguments().getParcelable("extra_bracelet");
                listener.requestLink(bracelet);
                break;
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }
}
