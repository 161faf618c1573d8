/*
 * Dialog for picking a device during a scan. The constructor builds the list, the cancel button
 * and the listeners. The caller feeds found devices through addDevice and switches the searching
 * indicator with setSearching and setSearchFinish. Item clicks and cancelling are reported through
 * the single OnClickDeviceListen, which can be set any time after construction because each
 * callback checks it when called.
 */
package com.ralnetra.compontbluetooth.dialog;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnetra.compontbluetooth.R;
import com.ralnetra.compontbluetooth.adapter.DeviceListAdapter;

/**
 * 选择脑电设备的对话框：列出已配对和搜索到的设备，点一项回调 onClickItem（由调用方关闭），
 * 取消（按钮或返回键）回调 onCancel
 */
public class SelectDeviceDialog extends Dialog {

    private DeviceListAdapter mAdapter;
    private View mSearchingView;
    private TextView mSearchStateTv;
    private OnClickDeviceListen mOnClickDeviceListen;

    public SelectDeviceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_device);
        // Outside touches are ignored, so cancelling only comes from the button or the back key.
        setCanceledOnTouchOutside(false);
        mSearchingView = findViewById(R.id.pb_searching);
        mSearchStateTv = findViewById(R.id.tv_search_state);
        mAdapter = new DeviceListAdapter(getLayoutInflater());
        ListView listView = findViewById(R.id.lv_devices);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnClickDeviceListen != null) {
                    // The position maps directly to the adapter's list. The dialog stays open, and
                    // the caller decides when to close it.
                    mOnClickDeviceListen.onClickItem(mAdapter.getDevice(position));
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel() rather than dismiss() so the cancel listener below fires, giving
                // the button and the back key the same path.
                cancel();
            }
        });
        // Not called on a plain dismiss(), so closing the dialog after a selection does not report
        // a cancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnClickDeviceListen != null) {
                    mOnClickDeviceListen.onCancel();
                }
            }
        });
    }

    public void setOnClickDeviceListen(OnClickDeviceListen onClickDeviceListen) {
        mOnClickDeviceListen = onClickDeviceListen;
    }

    public void addDevice(BluetoothDevice device) {
        mAdapter.addDevice(device);
        // The adapter does not notify itself, so the list refreshes only here; a duplicate address
        // still causes a refresh that changes nothing.
        mAdapter.notifyDataSetChanged();
    }

    public void setSearching() {
        mSearchingView.setVisibility(View.VISIBLE);
        mSearchStateTv.setText(R.string.eeg_searching);
    }

    /**
     * GONE rather than INVISIBLE, so the progress view no longer takes up space.
     */
    public void setSearchFinish() {
        mSearchingView.setVisibility(View.GONE);
        mSearchStateTv.setText(R.string.eeg_search_finish);
    }

    public interface OnClickDeviceListen {
        void onClickItem(BluetoothDevice bluetoothDevice);

        void onCancel();
    }
}
