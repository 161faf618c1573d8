/*
 * Runs a bound Android service that scans for BLE devices, connects to one, streams EEG, noise and
 * signal-strength values to listeners, and writes firmware images to the device. After connecting,
 * GATT callbacks form a chain: discovery enables notifications and picks the characteristics, the
 * descriptor write reports the link up and queries the version, and the version reply starts EEG
 * streaming and queues the device id for HTTP upload. currentType, set by startData, decides how
 * each notification and write confirmation is handled. A firmware update is a handshake: one-byte
 * device replies ask for the next 133-byte package, a resend or completion, and each package goes
 * out in 20-byte writes.
 */
package com.example.yy.bleupdateshowresult.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.es.esalgosupport.Share;
import com.example.yy.bleupdateshowresult.entity.GearEntity;
import com.example.yy.bleupdateshowresult.entity.GearPacket;
import com.example.yy.bleupdateshowresult.util.CRCUtil;
import com.example.yy.bleupdateshowresult.util.MathUtils;
import com.example.yy.bleupdateshowresult.util.ParseBluetoothDataUtil;
import com.example.yy.bleupdateshowresult.util.Utils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONObject;

public class EEGBluetoothService extends Service {

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Each listener list ignores duplicate adds, and the notify loops call the listeners in
     * insertion order on whichever thread raised the event.
     */
    private List<IScanListener> scanListenerList;
    private Handler handler;
    private boolean isScanning;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private ParseBluetoothDataUtil parseBluetoothDataUtil;
    /**
     * Filled by showAllServices after discovery and cleared by connectDevice before each new
     * connection; writeData sends every command through the first entry of writeCharacterList.
     */
    private List<BluetoothGattCharacteristic> notifyCharacterList;
    private List<BluetoothGattCharacteristic> writeCharacterList;
    private List<IConnectStateListener> connectStateListenerList;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCallback bluetoothGattCallback;
    private BluetoothGattCharacteristic notifyCharacter;
    private BluetoothGattCharacteristic writeCharacter;
    /**
     * Last type passed to startData; onCharacteristicChanged routes notifications by it, and
     * onCharacteristicWrite continues a firmware transfer only while it equals UPDATE_TYPE.
     */
    private int currentType;
    /**
     * Set through notifyConnectState and cleared by connectDevice and notifyUpdateComplete; the
     * RSSI task and the connect timeout both read it from Timer threads.
     */
    private boolean isConnected;
    private TimerTask rssiTimerTask;
    private Timer rssiTimer;
    private List<IFirmwareListener> updateFirmwareListenerList;
    /**
     * Whole firmware image; makeUpdatePackage and the ACK branch read it as soon as the device
     * sends the start code, so it must be set before an update begins.
     */
    private byte[] updateDataBuffer;
    private final String TAG = "CMApp" + EEGBluetoothService.class.getSimpleName();
    /**
     * Timeout timer for a pending connection; non-null means an attempt is still waiting, which
     * connectFailedCloseGatt uses to tell a failed attempt from a dropped link.
     */
    private Timer connectTimer;
    /**
     * Byte offset into updateDataBuffer of the package being sent; it starts at 0 on the start
     * code and grows by 128 on each ACK.
     */
    private int updatePackageIndex;
    /**
     * Byte offset inside currentPackage of the next chunk to write; reset to 0 for each new
     * package and for each resend.
     */
    private int updatePackateInnerIndex;
    private byte[] currentPackage;
    /**
     * Set by the device's start code and cleared by each connect; write confirmations send further
     * chunks only while it is true.
     */
    private boolean isUpdateStarted;
    /**
     * While true, notifyConnectState updates the state without calling listeners; it is set
     * through closeConnect.
     */
    private boolean isManual;
    /**
     * Compared with the first byte of an update notification, alongside ACK and NACK.
     */
    private final byte START_SENDING_CODE = 67; //开始传输数据包
    private int readCount;
    /**
     * Last noise reading, 0 to 255 once a noise entry arrives; 200 until then.
     */
    private int noise = 200;
    /**
     * Prefix of the Share keys that record device ids; uploadDevice scans for keys with this
     * prefix.
     */
    private final String DEVICE = "DEVICE_";
    /**
     * Formats the millisecond time stored in a device key for the upload query string.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private RequestQueue requestQueue;

    /**
     * Creates all lists, the parser and the GATT callback before any client can bind, so the
     * public methods can rely on them; the Handler is tied to the main thread that runs onCreate,
     * so scan stops and delayed reconnects post there.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        scanListenerList = new ArrayList<>();
        connectStateListenerList = new ArrayList<>();
        updateFirmwareListenerList = new ArrayList<>();
        notifyCharacterList = new ArrayList<>();
        writeCharacterList = new ArrayList<>();
        bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        handler = new Handler();
        isScanning = false;
        parseBluetoothDataUtil = new ParseBluetoothDataUtil();
        // Must run before connect, which hands bluetoothGattCallback to connectGatt.
        initCallBack();
        // Share is initialised here because saveDevice and uploadDevice read and write it later.
        Share.init(getApplicationContext());
        requestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    /**
     * 设备对应的读取连接的信号强度rssi的定时任务
     */
    private void initTimerTask() {
        // Builds a fresh task for each connect, since a cancelled TimerTask cannot be scheduled
        // again; onConnectionStateChange schedules it once the link is up.
        Log.e(TAG, "initTimerTask: ========================?");
        rssiTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task stops itself once the connection drops or the timer is cleared, so
                // readRemoteRssi is only called while connected. A task that a newer connect has
                // replaced stops only itself and leaves the new task and timer alone.
                if (null != rssiTimer && isConnected) {
                    bluetoothGatt.readRemoteRssi();
                } else {
                    Log.e(TAG, "run: ==============>222222=>isConnected:" + isConnected + "   rssiTimer:" + (null != rssiTimer));
                    cancel();
                    if (rssiTimerTask != this) {
                        return;
                    }
                    if (null != rssiTimer) {
                        try {
                            rssiTimer.cancel();
                            rssiTimer = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    rssiTimerTask = null;
                }
            }
        };
    }

    /**
     * 设备的连接、读、写结果的回调
     */
    private void initCallBack() {
        bluetoothGattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                // On connect, RSSI polling starts after 3000 ms and repeats every 300 ms, and
                // service discovery leads on to onServicesDiscovered; every other state,
                // disconnects and failed attempts alike, goes to connectFailedCloseGatt.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    rssiTimer = new Timer();
                    rssiTimer.schedule(rssiTimerTask, 3000, 300);
                    gatt.discoverServices();
                } else {
                    connectFailedCloseGatt(gatt);
                }
                Log.e(TAG, "onConnectionStateChange===========>status:" + status + "   newState:" + newState + "   readRssi:false");
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                Log.e(TAG, "onServicesDiscovered============>status:" + status);
                // showAllServices both subscribes to notifications and selects the write
                // characteristic, so writeData only works after this point.
                showAllServices(gatt);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                Log.e(TAG, "onCharacteristicRead===========>" + status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                byte[] data = characteristic.getValue();
                Log.e(TAG, "onCharacteristicWrite+++++++++++>" + status + "  value:" + Utils.bytes2String(data, data.length));
                // Only a firmware transfer uses write confirmations: each one sends the next
                // 20-byte chunk of the current package.
                if (currentType == UPDATE_TYPE) {
                    handleWriteResult(gatt, characteristic);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                byte[] data = characteristic.getValue();
                // Routing follows the last startData type; under CLOSE_EEG_TYPE or an unknown type
                // the notification is dropped.
                switch (currentType) {
                    case OPEN_EEG_TYPE:
                        handleEEGData(data);
                        break;
                    case UPDATE_TYPE:
                        handleUpdateResult(gatt, characteristic);
                        break;
                    case CHECK_VERSION_TYPE:
                        handleVersion(data);
                        break;
                }
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
                Log.e(TAG, "onDescriptorRead================>" + status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                byte[] value = descriptor.getValue();
                Log.e(TAG, "onDescriptorWrite==========>" + status + "   " + ((null != value && value.length != 0) ? "value:" + Utils.bytes2String(value, value.length) : value + "  null!=value || value.length==0"));
                // Reached once for each descriptor that notifyData wrote; each run marks the link
                // up, cancels the connect timeout and sends the version query, whose reply drives
                // the next step.
                notifyConnectState(true);
                startData(CHECK_VERSION_TYPE);
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                super.onReliableWriteCompleted(gatt, status);
                Log.e(TAG, "onReliableWriteCompleted: " + status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
                // The values come from the RSSI task, which calls readRemoteRssi every 300 ms
                // while connected.
                notifyRssi(rssi);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                Log.e(TAG, "onMtuChanged+++++++++++>mtu:" + mtu);
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder hands out the same service instance
        // through getService.
        return new EEGBluetoothBinder();
    }

    /**
     * 处理固件升级的结果
     *
     * @param gatt
     * @param characteristic
     */
    private void handleUpdateResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Acts on the first byte of the device's reply: the start code resets the offsets and
        // sends block 1, NACK resends the current package from its first chunk, and ACK moves on
        // 128 bytes or finishes. With a 300-byte image, ACKs move the offset to 128, 256 and then
        // 384, which is past 300, so the one-byte completion command is written. Any other first
        // byte is ignored.
        byte[] data = characteristic.getValue();
        switch (data[0]) {
            case START_SENDING_CODE://开始发送数据包
                initUpdate(gatt, characteristic);
                sendPackageData(gatt, characteristic);
                break;
            case NACK://上次写入数据有误，需要重新写
                sendPackageData(gatt, characteristic);
                break;
            case ACK://上次固件数据传输成功
                updatePackageIndex += UPDATE_PACKAGE_LENGTH;
                notifyUpdateProgress(updateDataBuffer.length, updatePackageIndex);
                if (updatePackageIndex < updateDataBuffer.length) {
                    sendPackageData(gatt, characteristic);
                } else {
                    sendUpdateComplete(gatt);
                    // notifyUpdateComplete closes the connection, so it runs 300 ms after the
                    // completion byte is queued instead of at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyUpdateComplete(true);
                        }
                    }, 300);
                }
                break;
        }
    }

    /**
     * 处理脑电数据
     *
     * @param data
     */
    private void handleEEGData(byte[] data) {
        // parseBluetoothDataUtil keeps state across calls here; notifyConnectState clears its
        // cache on each disconnect.
        GearPacket gearPacket = parseBluetoothDataUtil.addData(data, data.length);
        onEventAsync(gearPacket);
    }

    /**
     * 处理版本数据
     *
     * @param data
     */
    private void handleVersion(byte[] data) {
        // Each version notification is parsed on its own with parseGearData and wrapped in a
        // packet, so onEventAsync handles both paths the same way.
        onEventAsync(new GearPacket(parseBluetoothDataUtil.parseGearData(data, data.length)));
    }

    /**
     * Runs on the calling thread, here the GATT callback, so every listener is called
     * synchronously in that callback.
     */
    public void onEventAsync(final GearPacket mGearData) {
        for (int i = 0; i < mGearData.list.size(); i++) {
            GearEntity g = mGearData.list.get(i);
            switch (g.code) {
                case GearEntity.RAW_DATA_CODE://脑电数据
                    // Each pair of bytes becomes one sample through MathUtils.bytes2Integer2; an
                    // 8-byte value gives four samples, and an odd final byte is dropped by the
                    // integer division.
                    for (int j = 0; j < g.value.length / 2; j++) {
                        notifyEeg(MathUtils.bytes2Integer2(g.value[j * 2], g.value[j * 2 + 1]));
                    }
                    break;
                case GearEntity.NOISE_CODE://噪声
                    // The mask makes the byte unsigned, so 0xFF gives 255 rather than -1.
                    noise = g.value[0] & 0xff;
                    notifyNoise(noise);
                    break;
                case GearEntity.VERSION_CODE://版本信息
                    // Switching to EEG mode first sends the start command and routes later
                    // notifications to handleEEGData.
                    startData(OPEN_EEG_TYPE);
                    byte[] vBytes = g.value;
                    // Bytes 12 to 15 of the value are read as ASCII version text; a value shorter
                    // than 16 bytes throws here.
                    byte[] v = new byte[4];
                    for (int j = 0; j < v.length; j++) {
                        v[j] = vBytes[j + 12];
                    }
                    String version = "";
                    try {
                        version = new String(v, "US-ASCII");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "CHECK_VERSION " + version);

                    byte[] deviceId = new byte[12];
                    // Copies up to 12 id bytes from offset 16; a 24-byte value yields 8 bytes and
                    // leaves the last 4 as zero, which still appear in the hex id.
                    for (int j = 0; j < deviceId.length && j < vBytes.length - 16; j++) {
                        deviceId[j] = vBytes[j + 16];
                    }
                    String did = Utils.bytesToHexString(deviceId);
                    Log.e(TAG, "CHECK_DEVICE_ID " + did);
                    saveDevice(did);
                    break;
                default:
                    break;
            }
        }
    }

    private void saveDevice(String deviceId) {
        Log.i(TAG, "saveDevice " + deviceId);
        // The key holds the id and the current time, as DEVICE_ + id + _ + millis, so uploadDevice
        // can recover both by splitting; the value false marks it as not yet uploaded.
        String key = DEVICE + deviceId + "_" + System.currentTimeMillis();
        boolean hasDevice = (boolean) Share.get(key, false);
        Log.i(TAG, "getDevice " + hasDevice);
        if (!hasDevice) Share.put(key, false);
        // The upload starts on a new thread, and Volley then runs the request on its own threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadDevice();
            }
        }).start();
    }

    // 联网上传设备数据
    private void uploadDevice() {
        // Uploads one pending key per call: the first DEVICE_ key whose stored flag is false. A
        // reply code of 0 marks it true and calls uploadDevice again, so pending keys go out one
        // after another; an error or another code leaves it false, and the next saveDevice tries
        // it again.
        String keyPost = "";
        Map map = Share.getAll();
        for (Object key : map.keySet()) {
            if (key instanceof String) {
                String k = (String) key;
                if (k.startsWith(DEVICE)) {
                    boolean has = (boolean) Share.get(k, false);
                    if (!has) {
                        keyPost = k;
                        break;
                    }
                }
            }
        }
        Log.i(TAG, "uploadDevice " + keyPost);
        if (keyPost.isEmpty()) return;
        final String postKey = keyPost;
        // Splitting DEVICE_<id>_<millis> on underscores gives DEVICE, the id and the time at
        // indices 0, 1 and 2, which holds only while the id contains no underscore.
        String deviceId = keyPost.split("_")[1];
        String time = keyPost.split("_")[2];
        String url = "http://api.devicecloud.example:8092/device/device/deviceInfoAction/activeDevice?deviceId=" + deviceId;
        url = url + "&userId=";
        // format receives a Long, which DateFormat treats as milliseconds since the epoch.
        url = url + "&connectionTime=" + simpleDateFormat.format(Long.parseLong(time));
        Log.i(TAG, "postDevice " + url);
        StringRequest stringRequestPost = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        Log.i(TAG, "onResponse " + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            if (jsonObject.has("code")) {
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    Share.put(postKey, true);
                                    Log.i(TAG, "removeDevice " + postKey);
                                    uploadDevice();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i(TAG, "onErrorResponse " + error.getLocalizedMessage());
                    }
                });
        requestQueue.add(stringRequestPost);
    }

    /**
     * 处理写操作的回调
     *
     * @param gatt
     * @param characteristic
     */
    private void handleWriteResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Sends the next chunk only while the package still has bytes left. For 133 bytes, the
        // confirmations of the writes at offsets 0 to 100 send the chunks at 20 to 120, and the
        // confirmation of the 13-byte write at 120 sends nothing, which leaves the device's ACK or
        // NACK to go on.
        Log.e(TAG, "handleWriteResult=============>" + updatePackateInnerIndex);
        if (isUpdateStarted && updatePackateInnerIndex < currentPackage.length) {
            sendInnerPackage(gatt, characteristic);
        }
    }

    /**
     * 开始升级
     *
     * @param gatt
     * @param characteristic
     */
    private void initUpdate(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Restarts the transfer from the first byte of the image each time the device sends the
        // start code.
        updatePackageIndex = 0;
        updatePackateInnerIndex = 0;
        isUpdateStarted = true;
    }

    /**
     * 发送固件升级的数据包
     *
     * @param gatt
     * @param characteristic
     */
    private void sendPackageData(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Builds the package at the current offset and sends its first chunk; the later chunks
        // follow from write confirmations through handleWriteResult.
        Log.e(TAG, "sendPackageData=========================>updatePackageIndex:" + updatePackageIndex);
        updatePackateInnerIndex = 0;
        currentPackage = makeUpdatePackage(updateDataBuffer, updatePackageIndex);
        sendInnerPackage(gatt, characteristic);
    }

    /**
     * 每个数据包分多次发送
     *
     * @param gatt
     * @param characteristic
     */
    private void sendInnerPackage(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Log.e(TAG, "sendInnerPackage==========================>updatePackateInnerIndex:" + updatePackateInnerIndex);
        // The inner offset grows by the real chunk length, 20 or less for the last chunk, so it
        // ends exactly at the package length.
        byte[] data = makeInnerPackageData(currentPackage, updatePackateInnerIndex);
        writeData(data);
        updatePackateInnerIndex += data.length;
    }

    /**
     * 把数据包分成多个小包，20个字节
     *
     * @param dataBuffer
     * @param updatePackateInnerIndex
     * @return
     */
    private byte[] makeInnerPackageData(byte[] dataBuffer, int updatePackateInnerIndex) {
        // Copies 20 bytes from the offset, or only what is left when fewer than 20 remain: for a
        // 133-byte package, offset 120 gives a 13-byte chunk.
        byte[] data;
        if (updatePackateInnerIndex + INNER_UPDATE_PACKAGE_LENGHT > dataBuffer.length) {
            data = new byte[dataBuffer.length - updatePackateInnerIndex];
            for (int i = 0; i < data.length; i++) {
                data[i] = dataBuffer[updatePackateInnerIndex + i];
            }
        } else {
            data = new byte[INNER_UPDATE_PACKAGE_LENGHT];
            for (int i = 0; i < data.length; i++) {
                data[i] = dataBuffer[updatePackateInnerIndex + i];
            }
        }
        return data;
    }

    /**
     * 根据固件数据，打包发送数据
     *
     * @param dataBuffer
     * @param pIndex
     * @return
     */
    private byte[] makeUpdatePackage(byte[] dataBuffer, int pIndex) {
        // Builds a fixed 133-byte frame of head byte, block number, its complement, 128 data bytes
        // and a 2-byte CRC. pkg is never returned; its length only bounds the copy loops.
        byte[] pkg;
        byte[] content = new byte[133];
        // A short last block is padded with NO_DATA_VALUE. A 300-byte image at offset 256 has 44
        // bytes left, so pkg is 49 long, indices 3 to 46 take image bytes 256 to 299, and indices
        // 47 to 130 are padding.
        if (pIndex + UPDATE_PACKAGE_LENGTH > dataBuffer.length) {
            pkg = new byte[dataBuffer.length - pIndex + OTHER_LENGTH];
            for (int i = OTHER_LENGTH - 2; i < pkg.length - 2; i++) {
                content[i] = dataBuffer[pIndex + i - (OTHER_LENGTH - 2)];
            }
            for (int i = pkg.length - 2; i < content.length - 2; i++) {
                content[i] = NO_DATA_VALUE;
            }
        } else {
            // A full block copies image bytes pIndex to pIndex + 127 into indices 3 to 130.
            pkg = new byte[UPDATE_PACKAGE_LENGTH + OTHER_LENGTH];
            for (int i = OTHER_LENGTH - 2; i < pkg.length - 2; i++) {
                content[i] = dataBuffer[pIndex + i - (OTHER_LENGTH - 2)];
            }
        }

        //数据包打包，

        short s = CRCUtil.crc(content, OTHER_LENGTH - 2, content.length - 2);

        // The CRC above is computed before the header is filled in, with the arguments 3 and 131
        // that bound the data area, and it is stored high byte first.
        content[0] = PACKAGE_HEAD;
        // Block numbers start at 1: offset 0 gives 1 and offset 256 gives 3, and the byte cast
        // wraps, so block 256 is sent as 0. The next byte is its bitwise complement, 0xFE for
        // block 1.
        content[1] = (byte) ((pIndex / UPDATE_PACKAGE_LENGTH) + 1);
        content[2] = (byte) (~content[1]);
        content[content.length - 2] = (byte) ((s & 0xff00) >> 8);
        content[content.length - 1] = (byte) (s & 0x00ff);

        return content;
    }

    /**
     * 通知升级完成
     *
     * @param gatt
     */
    private void sendUpdateComplete(BluetoothGatt gatt) {
        // Writes the single UPDATE_OFF byte as a separate write once the last package has been
        // acknowledged.
        byte[] data = new byte[1];
        data[0] = UPDATE_OFF;
        writeData(data);
    }

    /**
     * 查找服务
     *
     * @param gatt
     */
    private void showAllServices(BluetoothGatt gatt) {
        // Enables notifications through notifyData, then picks characteristics by property. The
        // search stops once a notify and a write characteristic have both been seen, and one
        // characteristic with both properties fills both. The lists keep every candidate seen
        // until then, so with several write candidates writeData's first entry can differ from
        // writeCharacter.
        notifyData(gatt);
        boolean found = false;
        List<BluetoothGattService> services = gatt.getServices();
        for (int i = 0; i < services.size(); i++) {
            List<BluetoothGattCharacteristic> characteristics = services.get(i).getCharacteristics();
            for (int j = 0; j < characteristics.size(); j++) {
                BluetoothGattCharacteristic character = characteristics.get(j);
                int properties = character.getProperties();
                if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    notifyCharacterList.add(character);
                    notifyCharacter = character;
                    if (null != writeCharacter) {
                        found = true;
                        break;
                    }
                }
                if ((properties & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                    writeCharacterList.add(character);
                    writeCharacter = character;
                    if (null != notifyCharacter) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) break;
        }
        // notifyCharacter is still null here if no characteristic had the notify property.
        gatt.setCharacteristicNotification(notifyCharacter, true);
        Log.e(TAG, "通知了数据================》");
    }

    /**
     * 根据指定的蓝牙设备，连接
     *
     * @param device
     * @param timeOut
     */
    public void connectDevice(final BluetoothDevice device, final long timeOut) {
        // Clears the previous device's characteristics so showAllServices starts fresh. When
        // already connected, the old GATT is closed with no disconnect report to listeners, and
        // the new connect waits 300 ms on the handler.
        notifyCharacterList.clear();
        writeCharacterList.clear();
        notifyCharacter = null;
        writeCharacter = null;
        if (isConnected) {
            closeConnect(false);
            isConnected = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connect(device, timeOut);
                }
            }, 300);
        } else {
            connect(device, timeOut);
        }
    }

    /**
     * 连接设备，并且控制连接的超时
     *
     * @param device
     * @param timeOut
     */
    private void connect(final BluetoothDevice device, final long timeOut) {
        // autoConnect is false, so this is a direct attempt; a one-shot timeout of timeOut ms
        // follows, together with a fresh RSSI task and reset update and manual flags.
        bluetoothGatt = device.connectGatt(getApplicationContext(), false, bluetoothGattCallback);
        connectTimer = new Timer();
        initTimerTask();//创建查询连接信号强度的定时器
        isUpdateStarted = false;
        isManual = false;
        connectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // If the link is not up when the timeout fires, the GATT is closed, isManual is
                // cleared so the failure reaches listeners, and notifyConnectState(false) reports
                // it; a successful connection cancels this timer in notifyConnectState first.
                if (!isConnected) {
                    closeConnect(true);
                    isManual = false;
                    notifyConnectState(false);
                    connectTimer = null;
                }
            }
        }, timeOut);
    }

    /**
     * 开始脑电数据
     *
     * @param type 开启/关闭脑电数据、升级、检查版本
     */
    public void startData(int type) {
        // Records the type before writing, so the reply is routed under the new type; each known
        // type writes one fixed command through writeData.
        Log.i(TAG, "startData " + type);
        currentType = type;
        switch (type) {
            case OPEN_EEG_TYPE:
                openEEGData();
                break;
            case CLOSE_EEG_TYPE:
                closeEEGData();
                break;
            case UPDATE_TYPE:
                updateVersion();
                break;
            case CHECK_VERSION_TYPE:
                checkVersion();
                break;
        }

    }

    /**
     * 开启脑电数据
     */
    private void openEEGData() {
        writeData(OPEN_EEG_DATA_ORDER);
    }

    /**
     * 关闭脑电数据
     */
    private void closeEEGData() {
        writeData(CLOSE_EEG_DATA_ORDER);
    }

    /**
     * 升级固件
     */
    private void updateVersion() {
        writeData(UPDATE_ORDER_CODE);
    }

    /**
     * 查询版本信息指令
     */
    private void checkVersion() {
        writeData(CHECK_VERSION_CODE);
    }

    /**
     * 连接失败，关闭连接
     *
     * @param gatt
     */
    private void connectFailedCloseGatt(BluetoothGatt gatt) {
        // A live connectTimer means the attempt had not finished, so the GATT is also disconnected
        // and closed. Otherwise the link was dropped, and the state is reported and its GATT
        // closed.
        if (null != connectTimer) {
            try {
                connectTimer.cancel();
                connectTimer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyConnectState(false);
            closeConnect(false);
        } else {
            notifyConnectState(false);
            gatt.close();
        }
    }

    /**
     * 写数据的唯一标准
     *
     * @param data
     */
    public void writeData(byte[] data) {
        // Needs a finished showAllServices: with no write characteristic found, get(0) throws
        // IndexOutOfBoundsException. Commands and firmware chunks all share this characteristic.
        Log.e(TAG, "writeData===========>writeCharacterList.size():" + writeCharacterList.size());
        writeCharacterList.get(0).setValue(data);
        bluetoothGatt.writeCharacteristic(writeCharacterList.get(0));
    }

    /**
     * 手动关闭连接
     *
     * @param isManualClose
     */
    private void closeConnect(boolean isManualClose) {
        // Stores the flag for the next notifyConnectState; once closed, the GATT delivers no more
        // callbacks, so callers report the state themselves.
        Log.e(TAG, "closeConnect================>isManual:" + isManualClose);
        isManual = isManualClose;
        if (null != bluetoothGatt) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        }
    }

    /**
     * 断开连接
     */
    public void close() {
        // Closes without the manual flag, so the following notifyConnectState(false) reaches
        // listeners.
        closeConnect(false);
        notifyConnectState(false);
    }

    public void startScan(final long timeOut) {
        // Ignores calls while a scan runs; the scan stops after timeOut ms on the service handler,
        // and then listeners get onScanCompleted.
        if (isScanning) {
            return;
        } else {
            isScanning = true;
        }
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Forwards each report with its rssi to every scan listener without filtering.
                notifyDeviceScaned(device, rssi);
            }
        };
        bluetoothAdapter.startLeScan(leScanCallback);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter.stopLeScan(leScanCallback);
                isScanning = false;
                leScanCallback = null;
                notifyScanCompleted();
            }
        }, timeOut);
    }

    private void notifyData(BluetoothGatt gatt) {
        // In each service, turns on notification for characteristics in order and writes
        // ENABLE_NOTIFICATION_VALUE to the first one that has the DESCRIPTOR_UUID descriptor, then
        // moves to the next service. Each descriptor write later triggers onDescriptorWrite.
        Log.e(TAG, "notifyData============================>");
        List<BluetoothGattService> services = gatt.getServices();
        for (int i = 0; i < services.size(); i++) {
            List<BluetoothGattCharacteristic> characteristics = services.get(i).getCharacteristics();
            for (int j = 0; j < characteristics.size(); j++) {
                if (gatt.setCharacteristicNotification(characteristics.get(j), true)) {
                    UUID uuid = UUID.fromString(DESCRIPTOR_UUID);
                    BluetoothGattDescriptor descriptor = characteristics.get(j).getDescriptor(uuid);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                        break;
                    }
                }
            }
        }
    }

    public void notifyDeviceScaned(BluetoothDevice device, int rssi) {
        for (int i = 0; i < scanListenerList.size(); i++) {
            scanListenerList.get(i).onDeviceScaned(device, rssi);
        }
    }

    private void notifyScanCompleted() {
        Log.e(TAG, "扫描结束");
        for (int i = 0; i < scanListenerList.size(); i++) {
            scanListenerList.get(i).onScanCompleted();
        }
    }

    public interface IScanListener {
        public void onDeviceScaned(BluetoothDevice device, int rssi);

        public void onScanCompleted();
    }

    /**
     * Adding the same listener twice has no effect, and removing one that is absent does nothing.
     */
    public void addScanListener(IScanListener listener) {
        if (!scanListenerList.contains(listener)) {
            scanListenerList.add(listener);
        }
    }

    public void removeScanListener(IScanListener listener) {
        scanListenerList.remove(listener);
    }

    /**
     * Besides the connection state, this listener gets every streamed value: EEG samples, RSSI
     * polls and noise readings.
     */
    public interface IConnectStateListener {
        public void onConnectStateChanged(boolean state);

        public void onEeg(int data);

        public void onRssi(int data);

        public void onNoise(int data);
    }

    public void addConnectStateListener(IConnectStateListener listener) {
        if (!connectStateListenerList.contains(listener)) {
            connectStateListenerList.add(listener);
        }
    }

    public void removeConnectStateListener(IConnectStateListener listener) {
        connectStateListenerList.remove(listener);
    }

    /**
     * Records the state, stops any pending connect timeout, clears the parser cache on disconnect,
     * then tells listeners unless the last closeConnect was manual. isManual is not reset here; it
     * stays until the next closeConnect, connect or connect timeout.
     */
    private void notifyConnectState(boolean connectState) {
        Log.d(TAG, "notifyConnectState=============>connectState:" + connectState + "   isManual:" + isManual);
        isConnected = connectState;
        if (null != connectTimer) {
            try {
                connectTimer.cancel();
                connectTimer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!isConnected) {
            parseBluetoothDataUtil.clearCache();
        }

        if (!isManual) {
            Log.e(TAG, "notifyConnectState: 通知了");
            for (int i = 0; i < connectStateListenerList.size(); i++) {
                connectStateListenerList.get(i).onConnectStateChanged(isConnected);
            }

        }
    }

    private void notifyEeg(int eeg) {
        for (int i = 0; i < connectStateListenerList.size(); i++) {
            connectStateListenerList.get(i).onEeg(eeg);
        }
    }

    private void notifyNoise(int noise) {
        for (int i = 0; i < connectStateListenerList.size(); i++) {
            connectStateListenerList.get(i).onNoise(noise);
        }
    }

    private void notifyRssi(int rssi) {
        for (int i = 0; i < connectStateListenerList.size(); i++) {
            connectStateListenerList.get(i).onRssi(rssi);
        }
    }

    /**
     * onUpdateProgress gets the image length and the new byte offset after each ACK; the service
     * only ever passes true to onUpdateCompleted.
     */
    public interface IFirmwareListener {
        public void onUpdateProgress(int count, int progress);

        public void onUpdateCompleted(boolean result);
    }

    public void addUpdateFirmwareListener(IFirmwareListener listener) {
        if (!updateFirmwareListenerList.contains(listener)) {
            updateFirmwareListenerList.add(listener);
        }
    }

    public void removeUpdateFirmwareListener(IFirmwareListener listener) {
        updateFirmwareListenerList.remove(listener);
    }

    private void notifyUpdateComplete(boolean result) {
        // Completion closes the link marked manual, so listeners get no separate disconnect
        // report; the link is marked down so the RSSI task stops.
        closeConnect(true);
        isConnected = false;
        for (int i = 0; i < updateFirmwareListenerList.size(); i++) {
            updateFirmwareListenerList.get(i).onUpdateCompleted(result);
        }

    }

    private void notifyUpdateProgress(int count, int progress) {
        for (int i = 0; i < updateFirmwareListenerList.size(); i++) {
            updateFirmwareListenerList.get(i).onUpdateProgress(count, progress);
        }
    }

    /**
     * The array is stored as given and read for every package of the next update.
     */
    public void setUpdateDataBuffer(byte[] updateDataBuffer) {
        this.updateDataBuffer = updateDataBuffer;
    }

    public class EEGBluetoothBinder extends Binder {

        public EEGBluetoothService getService() {
            return EEGBluetoothService.this;
        }

    }

    /**
     * Data bytes per firmware package; each ACK moves the offset this far, and block numbers are
     * offset / 128 + 1.
     */
    private static final int UPDATE_PACKAGE_LENGTH = 128;
    /**
     * Bytes per BLE write; a 133-byte package takes 7 writes, six of 20 and one of 13.
     */
    public static final int INNER_UPDATE_PACKAGE_LENGHT = 20;
    /**
     * Frame overhead of 3 header bytes before the data and 2 CRC bytes after, so a frame is 128 +
     * 5 = 133 bytes and data starts at index OTHER_LENGTH - 2 = 3.
     */
    public static final int OTHER_LENGTH = 5;

    public static final String WRITE_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * The descriptor that notifyData looks up on each characteristic and writes
     * ENABLE_NOTIFICATION_VALUE to.
     */
    public static final String DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    /* BLE Specific Commands */
    public static final int OPEN_EEG_TYPE = 1;
    /**
     * Values of currentType; CLOSE_EEG_TYPE has no notification branch, so notifications are
     * dropped while it is current.
     */
    public static final int CLOSE_EEG_TYPE = 2;
    /**
     * The only type under which write confirmations do anything.
     */
    public static final int UPDATE_TYPE = 3;
    public static final int CHECK_VERSION_TYPE = 4;
    /**
     * Fixed commands that startData writes whole: OPEN for OPEN_EEG_TYPE, CLOSE for
     * CLOSE_EEG_TYPE, UPDATE_ORDER_CODE for UPDATE_TYPE and CHECK_VERSION_CODE for
     * CHECK_VERSION_TYPE.
     */
    public static final byte[] OPEN_EEG_DATA_ORDER = new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0x08,
            (byte) 0x40, (byte) 0x02, (byte) 0x00, (byte) 0x01, (byte) 0xBC};

    public static final byte[] CLOSE_EEG_DATA_ORDER = new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0x08,
            (byte) 0x41, (byte) 0x02, (byte) 0x00, (byte) 0x01, (byte) 0xBB};

    public static final byte[] UPDATE_ORDER_CODE = new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0x08,
            (byte) 0x50, (byte) 0x02, (byte) 0x00, (byte) 0x01, (byte) 0xAC};

    public static final byte[] CHECK_VERSION_CODE = new byte[]{(byte) 0xAA, (byte) 0xAA, (byte) 0x08, (byte) 0x51, (byte) 0x02, (byte) 0x00, (byte) 0x01, (byte) 0xAB};

    /* 升级数据会特有的表头和表尾 */
    public static final byte PACKAGE_HEAD = (byte) 0x01;
    /**
     * Written alone by sendUpdateComplete after the last ACK.
     */
    public static final byte UPDATE_OFF = (byte) 0x04;
    /**
     * NACK and ACK are matched against the first byte of update notifications; NACK makes the
     * current package go out again.
     */
    public static final byte NACK = (byte) 0x15;
    public static final byte ACK = (byte) 0x06;
    /**
     * Fills the unused data bytes of the last, short package.
     */
    public static final byte NO_DATA_VALUE = (byte) 0x1A;
}
