/*
 * Confirms that a link request was sent, putting the first name from the extra_bracelet argument
 * into the title, and closes the host activity when OK is tapped.
 */
package be.fennetia.mybino.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import be.fennetia.mybino.R;
import be.fennetia.mybino.model.Bracelet;

import app.core.SequenceItem;

public class RequestLinkSentFragment extends SequenceItem
{
    private TextView tvRequestLinkTitle;
    private TextView tvRequestLinkMessage;
    private Button btnOk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_request_link_sent, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Bundle extraBundle = getArguments();
        Bracelet bracelet = extraBundle.getParcelable("extra_bracelet");
        tvRequestLinkTitle = (TextView) view.findViewById(R.id.request_link_title);
        // request_link_sent is a format string that takes the bracelet's first name.
        tvRequestLinkTitle.setText(String.format(getString(R.string.request_link_sent), bracelet.getFirstname()));
        tvRequestLinkMessage = (TextView) view.findViewById(R.id.request_link_message);
        tvRequestLinkMessage.setText(R.string.request_link_success);

        btnOk = (Button) view.findViewById(R.id.btnOK);
        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishes the whole activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void setRefreshing(boolean isRefreshing)
    {

    }
}
