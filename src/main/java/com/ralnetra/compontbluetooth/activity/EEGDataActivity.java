/*
 * Shows an EEG headset's Bluetooth connection state and readings. onCreate starts and binds
 * BluetoothUtilService, and the ServiceConnection stores the service and gives it mUIHandler, so
 * mBTServiceUtil is null until binding completes. A device picked in EEGDeviceListActivity returns
 * through onActivityResult, which calls connect. The service then posts state, noise, attention,
 * meditation and ASIC EEG messages to mUIHandler, which updates the text fields and sends the
 * begin-transfer command once connected. Appreciation values arrive through an AppreciationUtil
 * listener and are moved onto the UI thread before display.
 */
package com.ralnetra.compontbluetooth.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetra.compontbluetooth.ESApp;
import com.ralnetra.compontbluetooth.R;
import com.ralnetra.compontbluetooth.esdevice.BluetoothUtilService;
import com.ralnetra.compontbluetooth.utils.AppreciationUtil;
import com.ralnetra.compontbluetooth.utils.BTConstants;

import java.util.Locale;

public class EEGDataActivity extends AppCompatActivity {
    private String TAG = EEGDataActivity.class.getName();

    /**
     * Status texts stored in mEEGConnState by mUIHandler and written to mEEGConnStateField by
     * updateUI.
     */
    private static final String STRING_STATUS_CONNECTED = "connected";
    private static final String STRING_STATUS_NONE = "none";
    private static final String STRING_STATUS_CONNECTING = "connecting...";

    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so every use checks for null
     * first.
     */
    private BluetoothUtilService mBTServiceUtil = null;

    // Intent request codes
    public static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code for the device picker, matched in onActivityResult to read the picked address
     * and name.
     */
    public static final int REQUEST_CONNECT_EEG_DEVICE = 200;

    /**
     * Used only to post exitActivityRunnable, which clears the back-press flag.
     */
    Handler mLocalHandler = new Handler();
    /**
     * True during the two seconds after a first back press; a second back press in that window
     * finishes the activity.
     */
    private boolean mExitDashboard = false;

    private TextView mEEGConnStateField;
    private TextView mEEGDeviceNameField;
    private TextView mEEGMacField;
    private TextView mAttField;
    private TextView mMedField;
    private TextView mNoiseField;
    private TextView mASICEEGTv;
    private TextView mAPTv;


    private String mEEGName = "";
    /**
     * Display text of the last state message, while mEEGConnectionState below is the numeric state
     * that updateUI copies from ESApp.
     */
    private String mEEGConnState = "";
    private int mEEGConnectionState;

    /**
     * Guards unbindService in onDestroy and onKeyDown; onKeyDown clears it after unbinding so
     * onDestroy does not unbind a second time.
     */
    private boolean mBoundBTService = false;
    Intent btUtilIntent;

    private ESApp mApp = ESApp.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Keeps the screen on while readings stream; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts as NONE, which updateUI treats as disconnected, so a first device pick in
        // onActivityResult skips stopAllThread.
        mEEGConnectionState = BTConstants.BLUETOOTH_STATE_NONE;

        mAPTv = findViewById(R.id.ap_value_tv);
        mEEGDeviceNameField = findViewById(R.id.eeg_name_tv);
        mAttField = findViewById(R.id.att_tv);
        mMedField = findViewById(R.id.med_tv);
        mNoiseField = findViewById(R.id.noise_tv);
        mEEGConnStateField = findViewById(R.id.eeg_conn_tv);
        mEEGMacField = findViewById(R.id.mac_tv);
        mASICEEGTv = findViewById(R.id.asic_eeg_value_tv);

        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), "This device does not support Bluetooth", Toast.LENGTH_SHORT).show();
            finish();
        }

        /*
         * connect EEG device
         */
        findViewById(R.id.connect_eeg_device_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent serverIntent = new Intent(getApplicationContext(), EEGDeviceListActivity.class);
                startActivityForResult(serverIntent, REQUEST_CONNECT_EEG_DEVICE);
                return;
            }
        });

        findViewById(R.id.disconnect_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBTServiceUtil != null) {
                    // Stops the service threads without sending the stop command first, unlike
                    // stopEEGDevice.
                    mBTServiceUtil.stopAllThread();
                }
            }
        });

        // start BluetoothUtilService
        btUtilIntent = new Intent(this, BluetoothUtilService.class);
        // Starting the service before binding keeps it running on its own terms rather than only
        // while bound.
        startService(btUtilIntent);
        mBoundBTService = bindService(btUtilIntent, mBTServiceConnection, Context.BIND_AUTO_CREATE);

        // AppreciationUtil is destroyed in onDestroy, which ends this registration.
        AppreciationUtil.getInstance().addAPListener(mAPListener);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // If BT is not on, request that it be enabled.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        } else { // Otherwise, bind the Bluetooth service
            if (mBTServiceUtil == null) {
                // Binds only when no service reference is held, for example after
                // onServiceDisconnected cleared it.
                mBoundBTService = bindService(btUtilIntent, mBTServiceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so bind the Bluetooth service
                    mBoundBTService = bindService(btUtilIntent, mBTServiceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    // user did not enable Bluetooth or an error occurred
                    Toast.makeText(getApplicationContext(), "Bluetooth is not ready", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;

            case REQUEST_CONNECT_EEG_DEVICE:
                // A pick made while the service is not connected is dropped.
                if (resultCode == Activity.RESULT_OK && mBTServiceUtil != null) {
                    String address = data.getExtras().getString(EEGDeviceListActivity.EXTRAS_DEVICE_ADDRESS);
                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                    mEEGName = data.getStringExtra(EEGDeviceListActivity.EXTRAS_DEVICE_NAME);

                    // Any state other than NONE is treated as having live threads, which are
                    // stopped before the new connect.
                    if (mEEGConnectionState != BTConstants.BLUETOOTH_STATE_NONE) {
                        mBTServiceUtil.stopAllThread();
                    }

                    // The outcome is not returned here; it arrives later as MESSAGE_STATE_CHANGE
                    // on mUIHandler.
                    mBTServiceUtil.connect(device);
                    mEEGDeviceNameField.setText(mEEGName);
                    mEEGMacField.setText(address);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // re-set mUIHandler
        if (mBTServiceUtil != null) {
            // The service posts its messages to whichever handler it was last given, so it is
            // pointed at this activity's handler on every resume.
            mBTServiceUtil.setHandler(mUIHandler);
        }

        updateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mBTServiceUtil != null) {
            // Detaching the handler before destroying the service stops further messages from
            // reaching this activity's views.
            mBTServiceUtil.setHandler(null);
            mBTServiceUtil.onDestroy();
        }
        AppreciationUtil.getInstance().destroy();
        if (mBoundBTService) {
            unbindService(mBTServiceConnection);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
            // Sends the task to the background without finishing, so the service connection stays
            // bound.
            moveTaskToBack(false);
            return true;
        } else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (!mExitDashboard) {
                mExitDashboard = true;
                Toast.makeText(getApplicationContext(), "Click once more to exit", Toast.LENGTH_SHORT).show();
                // Example: back at 0 ms sets the flag and shows the toast; back again at 1500 ms
                // exits; if the second press comes at 2500 ms, the runnable has already cleared
                // the flag and the toast shows again.
                mLocalHandler.postDelayed(exitActivityRunnable, 2000);
            } else {
                if (mBoundBTService) {
                    stopEEGDevice();
                    unbindService(mBTServiceConnection);
                    mBoundBTService = false;
                }

                finish();
            }
        }

        // Every key other than menu returns false, and super.onKeyDown is never called.
        return false;
    }

    private void sendStartCommand() {
        if (mBTServiceUtil == null) {
            Log.e(TAG, "Error: bluetooth service util is null");
            return;
        }

        // Called from mUIHandler as soon as the state becomes connected.
        mBTServiceUtil.sendBeginDataTransferCommand();
    }

    private void sendStopCommand() {
        if (mBTServiceUtil == null) {
            Log.e(TAG, "Error: bluetooth service util is null");
            return;
        }

        mBTServiceUtil.sendStopCommand();
    }

    private void stopEEGDevice() {
        // The stop command is sent while the service threads are still running, before
        // stopAllThread ends them.
        sendStopCommand();

        if (mBTServiceUtil != null) {
            mBTServiceUtil.stopAllThread();
        }
    }

    private void updateUI() {
        // Shows the text from the last state message, then refreshes the numeric state from ESApp,
        // which also decides whether the readings are reset.
        mEEGConnStateField.setText(mEEGConnState);
        mEEGConnectionState = mApp.getBluetoothConnectionState();
        // NONE and LISTEN both count as no connection, and the readings are reset to their
        // placeholder text.
        if (mEEGConnectionState == BTConstants.BLUETOOTH_STATE_NONE
                || mEEGConnectionState == BTConstants.BLUETOOTH_STATE_LISTEN) {
            mAttField.setText("zero");
            mMedField.setText("zero");
            mNoiseField.setText("zero");
            mASICEEGTv.setText("ASIC EEG: NONE");
            mAPTv.setText("AP: zero");
        }
    }

    /**
     * Update UI when BT connection change
     */
    @SuppressLint("HandlerLeak")
    private final Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // connection state change
                case BTConstants.MESSAGE_STATE_CHANGE:
                    // An arg1 of 5 is not handled as a state: the message only carries toast text
                    // under the "toast" key.
                    if (msg.arg1 == 5) {
                        Toast.makeText(getApplicationContext(), msg.getData().getString("toast"),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        switch (msg.arg1) {
                            case BTConstants.BLUETOOTH_STATE_CONNECTED:
                                mEEGConnState = STRING_STATUS_CONNECTED;
                                // Data transfer is requested right after connecting, with no user
                                // action.
                                sendStartCommand();
                                break;
                            case BTConstants.BLUETOOTH_STATE_CONNECTING:
                                mEEGConnState = STRING_STATUS_CONNECTING;
                                break;
                            case BTConstants.BLUETOOTH_STATE_LISTEN:
                            case BTConstants.BLUETOOTH_STATE_NONE:
                                mEEGConnState = STRING_STATUS_NONE;
                                break;
                        }
                    }
                    // Runs after every state message, including the toast case, so the fields
                    // follow ESApp's current state.
                    updateUI();
                    break;

                // ASIC EEG values
                case BTConstants.MESSAGE_ASIC_EEG:
                    int[] asicEEG = (int[]) msg.obj;

                    // Joins every sample with two trailing spaces; for example {12, -3} becomes
                    // "ASIC EEG: 12  -3  ".
                    int size = asicEEG.length;

                    String asicEEGValue = "";
                    for (int i = 0; i < size; i++) {
                        int value = asicEEG[i];
                        asicEEGValue += String.valueOf(value) + "  ";
                    }
                    mASICEEGTv.setText(String.format(Locale.ENGLISH, "ASIC EEG: %s", asicEEGValue));

                    break;

                // noise value
                case BTConstants.MESSAGE_UPDATE_EEG_SIGNAL_QUALITY:
                    // msg.obj must hold an Integer here; any other type fails the cast.
                    int noiseValue = (Integer) msg.obj;
                    mNoiseField.setText(String.format(Locale.ENGLISH, "%d", noiseValue));
                    // falls through: attention and meditation are updated as well

                // attention and meditation values
                case BTConstants.MESSAGE_UPDATE_EEG_VALUES:
                    // In the fall-through from the signal-quality message, these are read from
                    // that same message's arg1 and arg2.
                    int att = msg.arg1;
                    int med = msg.arg2;

                    mAttField.setText(String.format(Locale.ENGLISH, "%d", att));
                    mMedField.setText(String.format(Locale.ENGLISH, "%d", med));
                    break;
            }
        }
    };

    Runnable exitActivityRunnable = new Runnable() {
        public void run() {
            // Ends the double-press window, so the next back press only shows the toast again.
            mExitDashboard = false;
        }
    };

    /**
     * connect process controlled by onServiceConnected and onServiceDisconnected
     */
    private final ServiceConnection mBTServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // get service through mBinder
            mBTServiceUtil = ((BluetoothUtilService.BTBinder) service).getService();
            // Hands over the handler at once, so state changes from a connect are shown even
            // before the next onResume.
            mBTServiceUtil.setHandler(mUIHandler);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Until a rebind, for example in onStart, device picks in onActivityResult are
            // dropped.
            mBTServiceUtil = null;
        }
    };

    private AppreciationUtil.APListener mAPListener = new AppreciationUtil.APListener() {
        @Override
        public void onAppreciationReceived(final float appreciation) {
            // The value is logged each time before it is shown.
            Log.d(TAG, "onAppreciationReceived: " + appreciation);

            // TextViews must be changed on the UI thread, so the update is posted there with
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAPTv.setText("AP: " + appreciation);
                }
            });
        }
    };
}
