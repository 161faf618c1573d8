package com.ralnetra.compontbluetooth.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnetra.compontbluetooth.R;
import com.ralnetra.compontbluetooth.adapter.DeviceListAdapter;

import java.util.Set;

/**
 * Lists paired devices and devices found by discovery, and returns the picked device's address and
 * name to the caller.
 */
public class EEGDeviceListActivity extends Activity {

    /**
     * These keys are read by EEGDataActivity's onActivityResult; changing them breaks the result
     * handoff.
     */
    public static String EXTRAS_DEVICE_NAME = "device_name";
    public static String EXTRAS_DEVICE_ADDRESS = "device_address";

    private static final String TAG = "EEGDeviceListActivity";

    private BluetoothAdapter mBtAdapter;
    private DeviceListAdapter mNewDeviceAdapter;
    private DeviceListAdapter mPairedAdapter;
    private ListView mNewDeviceListView;

    private TextView mPairedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup the window
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_eeg_device_list);

        // set result CANCELED if the user backs with the back button.
        setResult(Activity.RESULT_CANCELED);

        // get local bluetooth adapter
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        // adapter for newly discovered devices
        mNewDeviceAdapter = new DeviceListAdapter(getLayoutInflater());

        mPairedTitle = findViewById(R.id.title_paired_devices);
        ListView mPairedListView = findViewById(R.id.paired_devices_list);
        // adapter for paired devices
        mPairedAdapter = new DeviceListAdapter(getLayoutInflater());
        // Called before mPairedTitle is used inside it, so the findViewById above must come first.
        updatePairedDevice();
        mPairedListView.setAdapter(mPairedAdapter);
        mPairedListView.setDivider(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.black_1e2331)));
        mPairedListView.setDividerHeight(dpToPx(1));
        // add click listener for paired device list
        mPairedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Discovery is cancelled before returning, since an active scan slows the connect
                // that follows.
                if (mBtAdapter.isDiscovering()) {
                    mBtAdapter.cancelDiscovery();
                }

                BluetoothDevice device = mPairedAdapter.getDevice(i);

                Intent intent = new Intent();
                // EXTRAS_DEVICE_ADDRESS contains the address
                intent.putExtra(EXTRAS_DEVICE_ADDRESS, device.getAddress());
                // getName can return null for a device that has not reported a name.
                intent.putExtra(EXTRAS_DEVICE_NAME, device.getName());

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mNewDeviceListView = findViewById(R.id.bluetooth_devices_list);
        mNewDeviceListView.setAdapter(mNewDeviceAdapter);
        // add click listener for new device list
        mNewDeviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mBtAdapter.isDiscovering()) {
                    mBtAdapter.cancelDiscovery();
                }

                BluetoothDevice device = mNewDeviceAdapter.getDevice(i);

                Intent intent = new Intent();
                // EXTRAS_DEVICE_ADDRESS contains the address
                intent.putExtra(EXTRAS_DEVICE_ADDRESS, device.getAddress());
                intent.putExtra(EXTRAS_DEVICE_NAME, device.getName());

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mNewDeviceListView.setDivider(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.black_1e2331)));
        mNewDeviceListView.setDividerHeight(dpToPx(1));

        
        // register a broadcast receiver to listen to when a new device has been discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered twice, once for each action; the single
        // unregisterReceiver in onDestroy removes both.
        registerReceiver(mReceiver, filter);
        // register a broadcast receiver to listen to when a discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);

        // register scan device button listener
        findViewById(R.id.scan_device_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDiscovery();
            }
        });
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // The value is truncated to int; at density 1.5, 1 dp gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private void updatePairedDevice() {
        // fetch paired device
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();

        // The set is read once, so devices bonded later are not shown while this screen is open.
        if (pairedDevices.size() > 0) {
            // loop through paired devices
            for (BluetoothDevice device : pairedDevices) {
                // add device to the paired adapter
                mPairedAdapter.addDevice(device);
            }
        }

        mPairedTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // start discovery if BT is enabled
        if (mBtAdapter.isEnabled()) {
            // Runs on every resume, so coming back from the permission prompt starts a fresh scan.
            doDiscovery();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // make sure we're not doing discovery anymore
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
        }

        // unregister broadcast receiver
        unregisterReceiver(mReceiver);
    }

    /**
     * Start device discover with the BluetoothAdapter
     */
    private void doDiscovery() {
        setProgressBarIndeterminateVisibility(true);
        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);

        // if we're already discovering, stop it
        if (mBtAdapter.isDiscovering()) {
            // startDiscovery does not restart an active scan, so it is cancelled first.
            mBtAdapter.cancelDiscovery();
        }

        // From API 23 discovery returns no results without the location permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this.getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("Runtime Permissions up ahead")
                        .setMessage("To find nearby bluetooth devices, please click OK on the runtime permissions popup.")
                        .setNeutralButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Checked again on click, since the permission may have been
                                // granted while the dialog was open.
                                if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(EEGDeviceListActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                                }
                            }
                        }).show();

                // Make the textview clickable. Must be called after show()
                ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // request discover from BluetoothAdapter
        mBtAdapter.startDiscovery();
    }

    // the BroadcastReceiver that listens for discovered devices and changes the title when discovery is finished
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // when discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // if it's already paired, skip it, because it's been listed already
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    mNewDeviceAdapter.addDevice(device);
                }
                // refresh the new device list
                mNewDeviceAdapter.notifyDataSetChanged();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // when discovery is finished, change the Activity title
                setProgressBarIndeterminateVisibility(false);
                setTitle(R.string.select_device);
                // An empty result is only logged; nothing extra is shown to the user.
                if (mNewDeviceAdapter.getCount() == 0) {
                    String noDevices = getResources().getText(R.string.none_found).toString();
                    Log.d(TAG, noDevices);
                }
            }
        }
    };
}
