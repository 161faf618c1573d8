/*
 * Drives an EEG headset session for an Activity. The Context constructor wires an algorithm
 * listener and a device-picker dialog, then build starts and binds BluetoothUtilService and binds
 * EEGBluetoothService. doDiscovery registers a receiver, lists bonded devices and scans into the
 * dialog; picking a device connects names containing "UMindLite" through EEGBluetoothService and
 * other "UMind" names through BluetoothUtilService. Raw samples from EEGBluetoothService go to
 * ESAlgoSDKB in blocks of 256, and its results reach OnCallBackListen on the UI thread, while
 * BluetoothUtilService reports through mUIHandler messages. destory stops the device, unbinds both
 * services and clears the context, and needs build to have run.
 */
package com.ralnetra.compontbluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetra.compontbluetooth.dialog.SelectDeviceDialog;
import com.ralnetra.compontbluetooth.esdevice.BluetoothUtilService;
import com.ralnetra.compontbluetooth.utils.AppreciationUtil;
import com.ralnetra.compontbluetooth.utils.BTConstants;
import com.ralnetra.compontbluetooth.utils.Constant;
import com.welnelix.esalgosdkb.AlgoListener;
import com.welnelix.esalgosdkb.ESAlgoSDKB;
import com.example.yy.bleupdateshowresult.bluetooth.EEGBluetoothService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class BluetoothManger {

    public static final int REQUEST_ENABLE_BT = 1;
    public static final int REQUEST_CONNECT_EEG_DEVICE = 200;

    /**
     * Texts that mUIHandler stores in mEEGConnState for BluetoothUtilService state codes; NONE and
     * LISTEN both map to "none".
     */
    private static final String STRING_STATUS_NONE = "none";
    private static final String STRING_STATUS_CONNECTING = "connecting...";
    private static final String STRING_STATUS_CONNECTED = "connected";


    /**
     * Set to a second instance from the no-arg constructor, which has no context, dialog or
     * services; destory clears it.
     */
    private BluetoothManger mInstance;
    private Context mContext;
    private SelectDeviceDialog mSelectDeviceDialog;
    /**
     * Null on a device without a Bluetooth adapter; onCancel checks for that, while doDiscovery,
     * updatePairedDevice and isOpenBlueBtooh use it directly.
     */
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Set and cleared by mBTServiceConnection; the UMind branch of onClickItem needs it bound
     * before a device is picked.
     */
    private BluetoothUtilService mBTServiceUtil = null;
    Handler mLocalHandler = new Handler();
    private boolean mExitDashboard = false;
    private String mEEGName = "";
    /**
     * Last connection text from mUIHandler, one of the STRING_STATUS values; empty until the first
     * state message.
     */
    private String mEEGConnState = "";
    private boolean mBoundBTService = false;
    /**
     * Lets destory unregister mReceiver only after doDiscovery registered it, since unregistering
     * an unregistered receiver throws IllegalArgumentException.
     */
    private boolean mReceiverRegistered = false;

    Intent btUtilIntent;
    private ESApp mApp = ESApp.getInstance();
    /**
     * Started and stopped by iConnectStateListener, fed 256-sample blocks by onEeg, and reporting
     * through the listener set in the constructor.
     */
    ESAlgoSDKB esAlgoSDKB = new ESAlgoSDKB();
    private List<Integer> listData = new LinkedList<>();
    /**
     * Block being filled; eegCount is both the next slot and how many are filled, and the block is
     * handed over when it reaches 256.
     */
    private int[] eegDatas = new int[256];
    private int eegCount = 0;
    private OnStatusListen mOnStatusListen;
    private OnCallBackListen mOnCallBackListen;

    public void setOnCallBackListen(OnCallBackListen onCallBackListen) {
        mOnCallBackListen = onCallBackListen;
    }

    /**
     * Unbinds both services, so build() must have run; mBTServiceUtil is null until its service
     * connects, and is then left alone. Unregisters the discovery receiver if doDiscovery ran.
     */
    public void destory(){
        // The stop command and thread shutdown run first, while mBTServiceUtil still refers to the
        // bound service.
        stopEEGDevice();
        mContext.unbindService(mBTServiceConnection);
        mContext.unbindService(serviceConnection);
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mReceiverRegistered = false;
        }
        if (mBTServiceUtil != null) {
            mBTServiceUtil.setHandler(null);
            mBTServiceUtil.onDestroy();
        }
        //反初始化
        AppreciationUtil.getInstance().destroy();
        // The object cannot be reused afterwards: build and doDiscovery dereference the cleared
        // context.
        mContext = null;
        mInstance = null;
    }


    /**
     * Leaves context, dialog and services unset; the Context constructor uses it to fill
     * mInstance.
     */
    public BluetoothManger() {
    }

    public BluetoothManger(Context context) {
        // The listener reads mContext and mOnCallBackListen when each result arrives, so setting
        // them later still takes effect.
        esAlgoSDKB.setAlgoListener(new AlgoListener() {
            @Override
            public void gotResult(long calTime) {
                int att = 0;
                int med = 0;
                att = esAlgoSDKB.getAttention();
                // Negative readings are clamped to 0 before scaling.
                if (att <= 0) {
                    att = 0;
                }
                med = esAlgoSDKB.getMeditation();
                if (med <= 0) {
                    med = 0;
                }
                // Results are scaled to 80% and rounded, e.g. attention 75 becomes 60 and
                // meditation 63 becomes round(50.4) = 50.
                final int finalAtt = Math.round(att * 0.8f);
                final int finalMed = Math.round(med * 0.8f);
                System.out.println("====>esAlgoSDKB,att:" + finalAtt);
                // A result after destory (context cleared) or before a listener is set is dropped.
                final Context context = mContext;
                if (context == null) {
                    return;
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      try {
                          // The listener is read when the runnable runs, so one set or cleared in
                          // between is honoured; its JSONException is only printed.
                          if (mOnCallBackListen != null) mOnCallBackListen.callBackAttMed(finalAtt, finalMed);
                      } catch (JSONException e) {
                          e.printStackTrace();
                      }
                    }
                });
            }

            @Override
            public void stateChange(ESAlgoSDKB.STATE state) {

            }
        });
        mContext = context;
        mInstance = new BluetoothManger();
        if (mSelectDeviceDialog == null) {
            mSelectDeviceDialog = new SelectDeviceDialog(context);
            //实现点击的事件回调
            mSelectDeviceDialog.setOnClickDeviceListen(new SelectDeviceDialog.OnClickDeviceListen() {
                @Override
                public void onClickItem(BluetoothDevice bluetoothDevice) {
                    // "UMindLite" is checked first because it also contains "UMind"; a device
                    // named otherwise, or not named yet, is ignored.
                    if (bluetoothDevice.getName() == null) {
                        return;
                    }
                    if (bluetoothDevice.getName().contains("UMindLite")) {
                        // Needs eegBluetoothService, which stays null until serviceConnection's
                        // onServiceConnected runs after build.
                        eegBluetoothService.connectDevice(bluetoothDevice, Constant.CONNECT_TIME_OUT);
                        mSelectDeviceDialog.dismiss();
                        if (mOnStatusListen != null) mOnStatusListen.connectIng();
                        if (mOnCallBackListen!=null)mOnCallBackListen.connectIng();
                    } else if (bluetoothDevice.getName().contains("UMind")) {
                        // BluetoothUtilService reports back through mUIHandler, which it was given
                        // on binding.
                        mBTServiceUtil.connect(bluetoothDevice);
                        mSelectDeviceDialog.dismiss();
                        if (mOnStatusListen != null) mOnStatusListen.connectIng();
                        if (mOnCallBackListen!=null)mOnCallBackListen.connectIng();
                    }
                }

                @Override
                public void onCancel() {
                    // Dismissing the picker stops any scan still running; a null adapter is
                    // skipped.
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                }
            });
        }
        build();

    }


    /**
     * 初始化
     */
    public void build() {
        // Started as well as bound, so unbinding alone does not end BluetoothUtilService.
        btUtilIntent = new Intent(mContext, BluetoothUtilService.class);
        mContext.startService(btUtilIntent);
        // Binding is asynchronous: mBTServiceUtil stays null until mBTServiceConnection's
        // onServiceConnected runs.
        mBoundBTService = mContext.bindService(btUtilIntent, mBTServiceConnection, Context.BIND_AUTO_CREATE);

        AppreciationUtil.getInstance().addAPListener(mAPListener);// TODO APListener在不需要时应被Remove掉。
        initService();
    }

    private void initService() {
        // Kept in a field so destory can unbind the same connection object.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                eegBluetoothService = ((EEGBluetoothService.EEGBluetoothBinder) service).getService();
                // Scan callbacks are left empty; the picker is filled from BluetoothAdapter
                // discovery in doDiscovery instead.
                eegBluetoothService.addScanListener(new EEGBluetoothService.IScanListener() {
                    @Override
                    public void onScanCompleted() {
                    }

                    @Override
                    public void onDeviceScaned(BluetoothDevice device, int rssi) {
                    }


                });
                // Connection changes on this service start and stop esAlgoSDKB through
                // iConnectStateListener.
                eegBluetoothService.addConnectStateListener(iConnectStateListener);

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent intent = new Intent(mContext, EEGBluetoothService.class);
        mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    private EEGBluetoothService eegBluetoothService;
    private ServiceConnection serviceConnection;
    private EEGBluetoothService.IConnectStateListener iConnectStateListener = new EEGBluetoothService.IConnectStateListener() {
        @Override
        public void onConnectStateChanged(boolean b) {
            // Connecting starts the algorithm and disconnecting stops it.
            if (b) {
                esAlgoSDKB.startAlgorithm("test");
            } else {
                esAlgoSDKB.stopAlgorithm();
            }
        }

        @Override
        public void onRssi(int rssi) {

        }

        @Override
        public void onEeg(int value) {
            // listData holds at most 255 samples between calls: on reaching 256 it is replaced by
            // an empty list.
            listData.add(value);
            if (listData.size() >= 256) {
                listData = new ArrayList<>();
            }
            // eegCount is reset on reaching 256, so it indexes 0..255 and the modulo never alters
            // it; the 256th sample lands in slot 255, the count hits 256 and the full block is
            // sent.
            eegDatas[eegCount % 256] = value;
            eegCount++;

            if (eegCount >= 256) {
                eegCount = 0;
                esAlgoSDKB.inputData(eegDatas);
                // A new array takes the next block, so the one passed to inputData is not
                // overwritten here.
                eegDatas = new int[256];
            }
        }

        @Override
        public void onNoise(int value) {

        }
    };


    /**
     * Registered with AppreciationUtil in build; received values are ignored.
     */
    private AppreciationUtil.APListener mAPListener = new AppreciationUtil.APListener() {

        @Override
        public void onAppreciationReceived(final float appreciation) {
        }
    };


    /**
     * 蓝牙服务的连接
     */
    private final ServiceConnection mBTServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Handing over mUIHandler lets BluetoothUtilService deliver state, EEG and noise
            // messages here.
            mBTServiceUtil = ((BluetoothUtilService.BTBinder) iBinder).getService();
            mBTServiceUtil.setHandler(mUIHandler);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing it makes sendStartCommand and sendStopCommand do nothing until the service
            // binds again; connectReject tells the status listener.
            mBTServiceUtil = null;
            if (mOnStatusListen != null) {
                mOnStatusListen.connectReject();
            }
        }
    };


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices are already listed by updatePairedDevice; only unbonded finds are
                // added here.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    mSelectDeviceDialog.addDevice(device);
                    mSelectDeviceDialog.setSearching();
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Marks the picker finished when the adapter ends discovery.
                mSelectDeviceDialog.setSearchFinish();
            }
        }
    };


    /**
     * service 接收数据回调的handler
     */
    @SuppressLint("HandlerLeak")
    private final Handler mUIHandler = new Handler() {

        private AppreciationUtil.APListener mAPListener = new AppreciationUtil.APListener() {

            @Override
            public void onAppreciationReceived(final float appreciation) {

            }
        };


        @Override
        public void handleMessage(Message msg) {
            // Messages arrive from BluetoothUtilService once setHandler(mUIHandler) has run; what
            // picks the kind, and arg1, arg2 or obj carry the data.
            switch (msg.what) {
                // connection state change; arg1 carries the state
                case BTConstants.MESSAGE_STATE_CHANGE: {
                    int status = msg.arg1;
                    switch (status) {
                        case BTConstants.BLUETOOTH_STATE_CONNECTED:
                            mEEGConnState = STRING_STATUS_CONNECTED;
                            // A connected headset is told to begin streaming at once;
                            // sendStartCommand skips this if the service is unbound.
                            sendStartCommand();
                            break;
                        case BTConstants.BLUETOOTH_STATE_CONNECTING:
                            mEEGConnState = STRING_STATUS_CONNECTING;
                            break;
                        case BTConstants.BLUETOOTH_STATE_NONE:
                        case BTConstants.BLUETOOTH_STATE_LISTEN:
                            mEEGConnState = STRING_STATUS_NONE;
                            break;
                        // Shows the text stored under "toast" in the message's Bundle.
                        case 5:
                            Toast.makeText(mContext,
                                    msg.getData().getString("toast"),
                                    Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;

                // ASIC EEG values
                case BTConstants.MESSAGE_ASIC_EEG:

                    // Builds a two-space separated string of the values, e.g. {1,2} gives "1  2
                    // ".
                    int[] asicValues = (int[]) msg.obj;
                    String objStr = "";
                    for (int tmp : asicValues) {
                        objStr += tmp;
                        objStr += "  ";
                    }

                    if (mOnCallBackListen!=null){
                        mOnCallBackListen.callBackAStr(objStr);
                    }
                    break;

                // noise
                case BTConstants.MESSAGE_UPDATE_EEG_SIGNAL_QUALITY:
                    // msg.obj must hold an Integer; the cast unboxes it.
                    int noiser = (int) msg.obj;
                    if (mOnCallBackListen!=null){
                        mOnCallBackListen.callBacknoiser(noiser);
                    }
                    // falls through: attention/meditation from arg1/arg2 is reported as well

                // attention / meditation
                case BTConstants.MESSAGE_UPDATE_EEG_VALUES: {
                    // Values from BluetoothUtilService go to the listener as received, without the
                    // clamping and 0.8 scaling applied to ESAlgoSDKB results.
                    int att = msg.arg1;
                    int med = msg.arg2;
                    if (mOnCallBackListen!=null){
                        try {
                            mOnCallBackListen.callBackAttMed(att, med);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

        }

    };

    /**
     * connectIng fires when a device is picked and connectReject when BluetoothUtilService
     * disconnects.
     */
    public interface OnStatusListen {
        void connectIng();

        void connectSuccess();

        void connectFail();

        void connectReject();
    }

    public void setOnStatusListen(OnStatusListen onStatusListen) {
        mOnStatusListen = onStatusListen;
    }

    private void sendStartCommand() {
        // Before BluetoothUtilService binds, or after it disconnects, the command is skipped
        // without notice.
        if (mBTServiceUtil == null) {
            return;
        }
        mBTServiceUtil.sendBeginDataTransferCommand();
    }

    private void sendStopCommand() {
        if (mBTServiceUtil == null) {
            return;
        }
        mBTServiceUtil.sendStopCommand();
    }

    private void stopEEGDevice() {
        sendStopCommand();
        // The stop command is sent before the service threads are stopped; with no bound service
        // both steps are skipped.
        if (mBTServiceUtil != null) {
            mBTServiceUtil.stopAllThread();
        }
    }


    /**
     * Needs the Context constructor, as it uses mContext and the picker dialog, which the no-arg
     * constructor leaves unset.
     */
    public void doDiscovery() {
        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered for both actions; each call adds another registration,
        // and destory unregisters them all.
        mContext.registerReceiver(mReceiver, filter);
        mReceiverRegistered = true;

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mReceiver, filter);

        // If we're already discovering, stop it
        if (mBluetoothAdapter.isDiscovering()) {
            // Cancelling first means startDiscovery below begins a new scan instead of overlapping
            // the running one.
            mBluetoothAdapter.cancelDiscovery();
        }


        // The explanation dialog does not block: bonded devices are listed and discovery starts at
        // once, whatever the answer.
        if ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
            // From Android M location permission is needed for discovery results.
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                TextView textview = dialog.setTitle("Runtime Permissions up ahead")
                        .setMessage("To find nearby bluetooth devices, please click OK on the runtime permissions popup.")
                        .setNeutralButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Checked again on click, as permission may have been granted
                                // while the dialog was open.
                                int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
                                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                    //LOCATION PERMISSION NOT GRANTED YET, ASK FOR PERMISSION
                                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                                }

                            }
                        }).show().findViewById(android.R.id.message);
                // findViewById on the shown dialog fetches its message view so links in the text
                // respond to taps.
                textview.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // 把已经绑定的设备添加到列表中
        updatePairedDevice();
        // Found devices and the end of the scan arrive asynchronously through mReceiver.
        mBluetoothAdapter.startDiscovery();

        // Only a hidden picker is reset and shown, so repeated calls while it is open just add
        // devices.
        if (!mSelectDeviceDialog.isShowing()) {
            mSelectDeviceDialog.setSearching();
            mSelectDeviceDialog.show();
        }
    }


    private void updatePairedDevice() {
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                mSelectDeviceDialog.addDevice(device);
            }
        }
    }

    /**
     * callBackAttMed is reached from two paths: ESAlgoSDKB results, clamped, scaled by 0.8 and
     * posted to the UI thread, and raw arg1/arg2 values from mUIHandler.
     */
    public interface OnCallBackListen {

        void connectIng();

        void callBackAStr(String aStr);

        void callBackAttMed(int att, int med) throws JSONException;

        void callBacknoiser(int noiser);
    }

    public boolean isOpenBlueBtooh() {
        return mBluetoothAdapter.isEnabled();
    }
}
