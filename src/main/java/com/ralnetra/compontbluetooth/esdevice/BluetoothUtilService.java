/*
 * Runs the link to a classic Bluetooth headset. connect starts a ConnectThread that opens an
 * RFCOMM socket. On success, connected hands the socket to a ConnectedThread that reads bytes,
 * cuts them into frames and passes each parsed frame to handlePackage. State lives in mState and
 * the two thread fields, all changed under the service lock, and each state change is also written
 * to ESApp and posted to the Handler. Clients bind, set a Handler and connect, then call
 * sendBeginDataTransferCommand once connected; stopAllThread or onDestroy closes everything.
 */
package com.ralnetra.compontbluetooth.esdevice;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.ralnetra.compontbluetooth.ESApp;
import com.ralnetra.compontbluetooth.esdevice.parsedata.DataParseUtil;
import com.ralnetra.compontbluetooth.esdevice.parsedata.GearEntity;
import com.ralnetra.compontbluetooth.utils.AppreciationUtil;
import com.ralnetra.compontbluetooth.utils.BTConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

/**
 * 经典蓝牙（"UMind"）脑电设备服务：通过 RFCOMM(SPP) 连接设备，读取 AA AA 数据包，
 * 用 DataParseUtil 解析，每个数据项交给 AppreciationUtil 计算欣赏值，
 * 并把状态、专注度/放松度、信号质量、ASIC 频段能量通过 Handler 发给界面：
 * what 1 arg1 = 状态 2000-2003（arg1 = 5 时为 "toast" 提示）；
 * what 3 arg1/arg2 = 专注度/放松度；what 6 obj = 信号质量（arg1/arg2 同时带上专注度/放松度）；
 * what 7 obj = 8 个频段能量
 */
public class BluetoothUtilService extends Service {

    private static final String TAG = "BluetoothUtilService";
    /** 串口协议 SPP 的 UUID */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Codes of data items inside a frame; the first three carry their value in value[0].
     */
    private static final byte CODE_POOR_SIGNAL = 0x02;
    private static final byte CODE_ATTENTION = 0x04;
    private static final byte CODE_MEDITATION = 0x05;
    private static final byte CODE_ASIC_EEG = (byte) 0x83;
    /** 开始/停止发送数据的指令 */
    private static final byte[] BEGIN_COMMAND = {(byte) 0xAA, (byte) 0xAA, 0x08, 0x40, 0x02, 0x00, 0x01, (byte) 0xBC};
    private static final byte[] STOP_COMMAND = {(byte) 0xAA, (byte) 0xAA, 0x08, 0x41, 0x02, 0x00, 0x01, (byte) 0xBB};

    /**
     * Returned to binding clients so they can call the service's methods directly.
     */
    private final IBinder mBinder = new BTBinder();
    /**
     * Volatile and copied into a local before use, so a handler cleared from another thread cannot
     * become null between the check and the send.
     */
    private volatile Handler mHandler;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    /**
     * Guarded by the service lock; write() checks it before using mConnectedThread.
     */
    private int mState = BTConstants.BLUETOOTH_STATE_NONE;
    /**
     * Last attention and meditation values, kept across frames so a signal-quality message can
     * carry them even when its frame has none.
     */
    private int mAtt;
    private int mMed;

    public class BTBinder extends Binder {
        public BluetoothUtilService getService() {
            return BluetoothUtilService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Synchronized so states set from worker threads and from connect or stop do not interleave;
     * the state is also mirrored into ESApp for code without a Handler.
     */
    private synchronized void setState(int state) {
        mState = state;
        ESApp.getInstance().setBluetoothConnectionState(state);
        Handler handler = mHandler;
        if (handler != null) {
            handler.obtainMessage(BTConstants.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
        }
    }

    private void sendToast(String text) {
        Handler handler = mHandler;
        if (handler != null) {
            // 界面在 what 1 下按 arg1 == 5 读取提示
            Message msg = handler.obtainMessage(BTConstants.MESSAGE_STATE_CHANGE, BTConstants.MESSAGE_TOAST, -1);
            Bundle bundle = new Bundle();
            bundle.putString(BTConstants.KEY_TOAST, text);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    /**
     * 连接设备，先停掉正在进行的连接
     */
    public synchronized void connect(BluetoothDevice device) {
        // Closing the old sockets first makes a second connect abort the first; the aborted thread
        // sees mCanceled and reports nothing.
        cancelThreads();
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
        // CONNECTING is posted after the thread starts, but connect holds the lock and the
        // thread's success path needs it, so CONNECTED can never be posted first.
        setState(BTConstants.BLUETOOTH_STATE_CONNECTING);
    }

    private synchronized void connected(BluetoothSocket socket) {
        // The socket now belongs to the ConnectedThread; clearing this field keeps a later
        // cancelThreads from closing it through the old ConnectThread.
        mConnectThread = null;
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
        setState(BTConstants.BLUETOOTH_STATE_CONNECTED);
    }

    public void sendBeginDataTransferCommand() {
        write(BEGIN_COMMAND);
    }

    public void sendStopCommand() {
        write(STOP_COMMAND);
    }

    private void write(byte[] command) {
        ConnectedThread thread;
        // Only the lookup is locked; the blocking stream write happens outside the lock so a slow
        // write does not hold up connect or stop.
        synchronized (this) {
            if (mState != BTConstants.BLUETOOTH_STATE_CONNECTED) {
                // Commands sent while not connected are dropped without notice.
                return;
            }
            thread = mConnectedThread;
        }
        thread.write(command);
    }

    /**
     * 停止连接和读数据的线程，状态回到 NONE
     */
    public synchronized void stopAllThread() {
        cancelThreads();
        setState(BTConstants.BLUETOOTH_STATE_NONE);
    }

    private void cancelThreads() {
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }

    @Override
    public void onDestroy() {
        // Closes the sockets and posts NONE so the UI learns the link is gone.
        stopAllThread();
        super.onDestroy();
    }

    /**
     * 处理一个完整的数据包
     */
    private void handlePackage(List<GearEntity> entities) {
        // -1 means the frame has no poor-signal item.
        int noise = -1;
        boolean hasESense = false;
        for (GearEntity entity : entities) {
            // Every item, including ones with an empty value, goes to AppreciationUtil before the
            // empty check.
            AppreciationUtil.getInstance().onEventAsync(entity);
            if (entity.value == null || entity.value.length == 0) {
                continue;
            }
            switch (entity.code) {
                case CODE_POOR_SIGNAL:
                    // Masked to 0-255, so a raw byte 0xC8 reads as 200, not -56.
                    noise = entity.value[0] & 0xFF;
                    break;
                case CODE_ATTENTION:
                    mAtt = entity.value[0] & 0xFF;
                    hasESense = true;
                    break;
                case CODE_MEDITATION:
                    mMed = entity.value[0] & 0xFF;
                    hasESense = true;
                    break;
                case CODE_ASIC_EEG:
                    // 8 个频段，每个 3 字节大端
                    int[] powers = new int[entity.value.length / 3];
                    for (int i = 0; i < powers.length; i++) {
                        powers[i] = ((entity.value[3 * i] & 0xFF) << 16) | ((entity.value[3 * i + 1] & 0xFF) << 8)
                                | (entity.value[3 * i + 2] & 0xFF);
                    }
                    // Sent as soon as it is seen, apart from the single signal or eSense message
                    // sent after the loop.
                    send(BTConstants.MESSAGE_ASIC_EEG, 0, 0, powers);
                    break;
            }
        }
        // 界面收到信号质量后会接着按 arg1/arg2 更新专注度/放松度，所以一并带上，一个包只发一次
        if (noise >= 0) {
            // Example: a frame with poor signal 0 and attention 60 posts one what 6 message with
            // obj 0, arg1 60 and arg2 the last meditation, and no what 3 follows.
            send(BTConstants.MESSAGE_UPDATE_EEG_SIGNAL_QUALITY, mAtt, mMed, noise);
        } else if (hasESense) {
            // Only when the frame had no signal item, so the UI gets at most one values update per
            // frame.
            send(BTConstants.MESSAGE_UPDATE_EEG_VALUES, mAtt, mMed, null);
        }
    }

    /**
     * An int passed as obj is autoboxed, so signal quality arrives in Message.obj as an Integer.
     */
    private void send(int what, int arg1, int arg2, Object obj) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }

    /**
     * Opens the socket off the main thread because BluetoothSocket.connect blocks until it
     * succeeds or fails.
     */
    private class ConnectThread extends Thread {
        private final BluetoothDevice mDevice;
        private BluetoothSocket mSocket;
        /**
         * Set by cancel before the socket is closed, so the IOException caused by that close is
         * not reported as a failure.
         */
        private volatile boolean mCanceled;

        ConnectThread(BluetoothDevice device) {
            mDevice = device;
        }

        @Override
        public void run() {
            try {
                mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // 搜索会拖慢连接
                if (adapter != null) {
                    adapter.cancelDiscovery();
                }
                // Blocks; cancel() closing the socket from another thread makes it throw.
                mSocket.connect();
            } catch (IOException e) {
                Log.e(TAG, "connect fail", e);
                closeSocket(mSocket);
                // A canceled attempt ends quietly, because the code that canceled it sets the
                // state itself.
                if (!mCanceled) {
                    sendToast("Unable to connect device");
                    setState(BTConstants.BLUETOOTH_STATE_NONE);
                }
                return;
            }
            // Checked under the service lock, which cancelThreads also runs under: either cancel
            // came first and the socket is closed here, or connected() runs and the socket passes
            // to the new thread.
            synchronized (BluetoothUtilService.this) {
                if (mCanceled) {
                    closeSocket(mSocket);
                    return;
                }
                connected(mSocket);
            }
        }

        void cancel() {
            mCanceled = true;
            closeSocket(mSocket);
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket mSocket;
        private InputStream mIn;
        private OutputStream mOut;
        private volatile boolean mCanceled;
        private final DataParseUtil mParser = new DataParseUtil();

        ConnectedThread(BluetoothSocket socket) {
            mSocket = socket;
            try {
                mIn = socket.getInputStream();
                mOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "socket streams", e);
            }
        }

        @Override
        public void run() {
            // Bytes not yet parsed stay at the start of buffer and new reads append after them;
            // length counts the valid bytes.
            byte[] buffer = new byte[1024];
            int length = 0;
            try {
                while (!mCanceled) {
                    int n = mIn.read(buffer, length, buffer.length - length);
                    // read returns -1 when the stream ends; this is treated like an I/O error so
                    // the lost-connection path runs.
                    if (n < 0) {
                        throw new IOException("end of stream");
                    }
                    length += n;
                    length = parse(buffer, length);
                }
            } catch (IOException e) {
                // An exception after cancel() comes from the service's own close, so there is no
                // toast and no state change.
                if (!mCanceled) {
                    Log.e(TAG, "connection lost", e);
                    sendToast("Device connection was lost");
                    setState(BTConstants.BLUETOOTH_STATE_NONE);
                }
            }
        }

        /**
         * 从缓冲中取出完整的数据包处理，剩下不完整的部分移到开头，返回剩下的长度
         */
        private int parse(byte[] buffer, int length) {
            int i = 0;
            // Stops while fewer than three bytes remain from i, since the length byte at i+2 must
            // be readable.
            while (i + 2 < length) {
                if (buffer[i] != DataParseUtil.SYNC || buffer[i + 1] != DataParseUtil.SYNC) {
                    i++;
                    continue;
                }
                // A frame is the length byte's value plus 4 bytes; a length byte of 0x20 gives a
                // 36-byte frame.
                int frameLength = (buffer[i + 2] & 0xFF) + 4;
                // An oversized length is taken as a false header: skip one byte and keep
                // searching.
                if (frameLength > BTConstants.PACKAGE_UNIT_LENGTH) {
                    i++;
                    continue;
                }
                // The frame has not fully arrived yet. For example, with 10 bytes buffered and a
                // 12-byte frame at 0, all 10 bytes are kept for the next read.
                if (i + frameLength > length) {
                    break;
                }
                byte[] frame = new byte[frameLength];
                System.arraycopy(buffer, i, frame, 0, frameLength);
                List<GearEntity> entities = mParser.parseGearData(frame, frameLength);
                if (entities == null) {
                    // 校验失败，从下一个字节重新找包头
                    i++;
                    continue;
                }
                handlePackage(entities);
                // Continue right after the whole frame.
                i += frameLength;
            }
            // Moves what is left (a partial frame or up to two bytes) to index 0; its length
            // becomes the new fill level.
            System.arraycopy(buffer, i, buffer, 0, length - i);
            return length - i;
        }

        void write(byte[] data) {
            try {
                // Write failures are only logged, and the caller is not told.
                mOut.write(data);
            } catch (IOException e) {
                Log.e(TAG, "write fail", e);
            }
        }

        void cancel() {
            // Closing the socket also unblocks the pending read in run().
            mCanceled = true;
            closeSocket(mSocket);
        }
    }

    /**
     * Accepts null because a ConnectThread can be canceled before its socket is created.
     */
    private static void closeSocket(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close socket", e);
        }
    }
}
