/*
 * Shows a scan error, given either as a string resource id or as plain text in the arguments, with
 * a rescan button that forwards to the host activity's ScanErrorFragmentListener. While resumed,
 * it listens for Bluetooth adapter state broadcasts and shows the rescan button only when the
 * adapter is on. The receiver is registered in onResume and unregistered in onPause, so these two
 * calls must stay paired.
 */
package be.fennetia.mybino.register;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import be.fennetia.mybino.R;

import app.core.SequenceItem;

public class ScanErrorFragment extends SequenceItem implements View.OnClickListener
{
    public static final String ARG_ERROR_MESSAGE_ID = "arg_error_message_id";
    public static final String ARG_ERROR_MESSAGE_TEXT = "arg_error_message_text";

    private ScanErrorFragmentListener listener;

    /**
     * Stores a string resource id. onViewCreated uses it in preference to text when both keys are
     * present.
     */
    public static ScanErrorFragment newInstance(int errorMessageId){
        ScanErrorFragment fragment = new ScanErrorFragment();
        Bundle args = new Bundle();
        args.putInt(ScanErrorFragment.ARG_ERROR_MESSAGE_ID, errorMessageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores literal message text for the error view.
     */
    public static ScanErrorFragment newInstance(String errorMessage){
        ScanErrorFragment fragment = new ScanErrorFragment();
        Bundle args = new Bundle();
        args.putString(ScanErrorFragment.ARG_ERROR_MESSAGE_TEXT, errorMessage);
        fragment.setArguments(args);
        return fragment;
    }

    public ScanErrorFragment()
    {
        // Requires empty public constructor
    }

    public interface ScanErrorFragmentListener{
        void rescan();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        if (!(activity instanceof ScanErrorFragmentListener))
            throw new IllegalStateException("The activity should implement ScanErrorFragmentListener");

        listener = (ScanErrorFragmentListener) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the current state first, since the broadcast only reports later changes. With no
        // adapter, the state stays -1, which counts as off and hides the button.
        BluetoothManager manager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        int state = -1;
        if (adapter != null)
            state = adapter.getState();
        if (state == BluetoothAdapter.STATE_ON)
            bluetoothOn();
        else bluetoothOff();
        // Registered after the button visibility is set; onPause unregisters it.
        getActivity().registerReceiver(bluetoothListener, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(bluetoothListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_error, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        TextView mTvError = (TextView) view.findViewById(R.id.tvError);
        Button mBtnRescan = (Button) view.findViewById(R.id.btnRescan);
        // Without arguments, no message is set and the rescan button gets no click listener.
        if (getArguments() != null)
        {
            // Error message
            if (getArguments().containsKey(ARG_ERROR_MESSAGE_ID))
            {
                int errorMessageId = getArguments().getInt(ARG_ERROR_MESSAGE_ID);
                mTvError.setText(errorMessageId);
            } else if (getArguments().containsKey(ARG_ERROR_MESSAGE_TEXT))
            {
                String errorMessageText = getArguments().getString(ARG_ERROR_MESSAGE_TEXT);
                mTvError.setText(errorMessageText);
            }

            mBtnRescan.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnRescan:
                if(listener != null)
                    listener.rescan();
                break;
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    public void setListener(ScanErrorFragmentListener listener)
    {
        this.listener = listener;
    }

    /**
     * Keeps the rescan button in step with adapter changes while the fragment is resumed.
     */
    private final BroadcastReceiver bluetoothListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // STATE_TURNING_OFF hides the button as soon as shutdown starts. STATE_TURNING_ON
                // and any other value leave it unchanged until STATE_ON arrives.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        bluetoothOff();
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        bluetoothOff();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        bluetoothOn();
                        break;
                }
            }
        }
    };

    /**
     * Both helpers look the button up through getView(), so they need the fragment's view, which
     * exists while it is resumed.
     */
    private void bluetoothOff() {
        getView().findViewById(R.id.btnRescan).setVisibility(View.GONE);
    }

    private void bluetoothOn() {
        getView().findViewById(R.id.btnRescan).setVisibility(View.VISIBLE);
    }
}
