/*
 * Shows progress while the host activity looks for a nearby bracelet, in one of two modes chosen
 * by the argument that newInstance stores. In register mode the user starts the scan with a
 * button, which calls back into the host and starts a timed progress bar. In missing-bracelet mode
 * an indeterminate bar is shown and the scan starts as soon as the activity is created. The host
 * must implement the listener interface, which onAttach checks, and it later changes the shown
 * message through setState.
 */
package be.fennetia.mybino.register;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import be.fennetia.mybino.R;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.core.App;
import app.core.SequenceItem;

/**
 * Fragment that shows the scanning for a nearby bracelet.
 */
public class NearScanFragment extends SequenceItem {

    /**
     * Callbacks the host activity supplies; onAttach rejects any activity that does not implement
     * them.
     */
    public interface NearScanFragmentListener {
        void setToolbarTitle(int titleResId);

        void startNearScan();
    }

    /**
     * Values understood by setState; any other value is stored but leaves the screen unchanged.
     */
    public static final int STATE_SCANNING = 0;
    public static final int STATE_CHECK_KNOWN_BRACELET = 1;

    private static final String SCAN_TYPE = "scan_type";
    /**
     * onCreateView reads this back from the arguments; a missing argument yields 0, which matches
     * neither case, so no progress bar or button is set up.
     */
    public static final int SCAN_TYPE_REGISTER_BRACELET = 0x01;
    public static final int SCAN_TYPE_MISSING_BRACELET = 0x02;

    private NearScanFragmentListener listener;
    private int scanType;
    private TextView tvMessage;
    private ProgressBar progressBar;
    /**
     * Starts at -1 until setState is first called; in this class it is only written.
     */
    private int state = -1;
    private Button btnStartScan;
    /**
     * Shared between the background counter thread and the runnables posted to the handler. It is
     * never reset, so the bar would continue from its last value if filling started again.
     */
    private double progressStatus = 0d;
    /**
     * Bound to the thread that creates the fragment, normally the main thread, so posted runnables
     * may touch the views.
     */
    private Handler handler = new Handler();

    /**
     * Keeping the type in the argument bundle lets it survive the fragment being recreated.
     */
    public static NearScanFragment newInstance(int type) {
        NearScanFragment fragment = new NearScanFragment();

        Bundle b = new Bundle();
        b.putInt(SCAN_TYPE, type);
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * Lets the activity set itself again after recreation; onAttach also fills the same field.
     */
    public void setListener(NearScanFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        // Read here, before any view exists, because onViewCreated, onActivityCreated, onResume
        // and setState all branch on it.
        scanType = b.getInt(SCAN_TYPE);

        return inflater.inflate(R.layout.fragment_near_scan, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        App app = (App)getActivity().getApplication();
        Tracker t = app.getTracker();
        t.setScreenName("ScreenAddBraceletScan");
        t.send(new HitBuilders.ScreenViewBuilder().build());

        tvMessage = (TextView) v.findViewById(R.id.fragment_near_scan_message);
        // The two modes use different progress views from the same layout: an indeterminate one
        // for a missing bracelet and a determinate one for registration.
        switch (scanType) {
            case SCAN_TYPE_MISSING_BRACELET:
                progressBar = (ProgressBar) v.findViewById(R.id.fragment_near_scan_progress_bar);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                break;

            case SCAN_TYPE_REGISTER_BRACELET:
                tvMessage.setText(getString(R.string.near_scan_register_message));
                progressBar = (ProgressBar) v.findViewById(R.id.fragment_near_scan_progress);
                btnStartScan = (Button) v.findViewById(R.id.fragment_near_scan_button);
                btnStartScan.setVisibility(View.VISIBLE);

                // The user sees a button and has to touch it
                btnStartScan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnStartScan.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);

                        // The bar becomes visible even without a listener, but it only starts
                        // filling once the scan has been requested.
                        if (listener != null) {
                            listener.startNearScan();
                            startProgressBar();
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Fake the timing for the user;
     * the bar fills up in about 45 seconds.
     */
    private void startProgressBar() {
        new Thread(new Runnable() {
            public void run() {
                // Each pass adds 200/90, about 2.22, then sleeps one second, so roughly 45 passes
                // reach 100. The loop also ends as soon as the fragment has no view, which stops
                // the thread after the screen is torn down.
                while (progressStatus < 100d && getView() != null) {
                    progressStatus += 200f / 90f;

                    // Update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            // The cast truncates, so a value of 2.22 is shown as 2.
                            progressBar.setProgress((int) progressStatus);
                        }
                    });
                    try {
                        // An interrupt is only logged; the loop goes on with the next step.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Failing here surfaces a wrong host at attach time rather than at the first callback.
        if (!(activity instanceof NearScanFragmentListener)) {
            throw new IllegalStateException("The activity should implement NearScanFragmentListener");
        } else {
            listener = (NearScanFragmentListener)activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the scan directly for the rescan sequence
        if(listener != null && scanType == SCAN_TYPE_MISSING_BRACELET) {
            listener.startNearScan();
        }
    }

    /**
     * Setting the title on every resume restores it when the user comes back to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            switch (scanType) {
                case SCAN_TYPE_MISSING_BRACELET:
                    listener.setToolbarTitle(R.string.title_rescan);
                    break;

                case SCAN_TYPE_REGISTER_BRACELET:
                    listener.setToolbarTitle(R.string.title_activate_bracelet);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Left empty because this screen has no refresh indicator.
     */
    @Override
    public void setRefreshing(boolean refreshing) { }

    /**
     * Called by the activity as the scan proceeds; every view is null-checked because the views do
     * not exist before onViewCreated, and the progress bar is never assigned for an unknown scan
     * type.
     */
    public void setState(int state) {
        this.state = state;

        switch (state) {
            case STATE_CHECK_KNOWN_BRACELET:
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (tvMessage != null) {
                    // Replaces the mode-specific scanning text while a known bracelet is being
                    // checked.
                    tvMessage.setText(getString(R.string.near_scan_checking_message));
                }
                break;

            case STATE_SCANNING:
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (tvMessage != null) {
                    // There is no default case, so any other scan type keeps its current message.
                    switch (scanType) {
                        case SCAN_TYPE_MISSING_BRACELET:
                            tvMessage.setText(getString(R.string.near_scan_rescan_message));
                            break;

                        case SCAN_TYPE_REGISTER_BRACELET:
                            tvMessage.setText(getString(R.string.near_scan_register_message));
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }
}
