/*
 * Backs a ListView of Bluetooth devices. addDevice appends a device unless one with the same
 * address is already listed, and getView shows each row's name and address. Callers must call
 * notifyDataSetChanged after adding, as SelectDeviceDialog does.
 */
package com.ralnetra.compontbluetooth.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnetra.compontbluetooth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表：每行显示设备名和地址，同一地址只列一次
 */
public class DeviceListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Kept in the order found; positions match ListView rows, which is why getItemId returns the
     * position.
     */
    private List<BluetoothDevice> mDevices = new ArrayList<>();

    public DeviceListAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void addDevice(BluetoothDevice device) {
        // 扫描时同一设备会多次广播，按地址去重
        for (BluetoothDevice d : mDevices) {
            // Matching is by address, so the first object seen for an address is kept and later
            // ones are dropped.
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        mDevices.add(device);
    }

    public BluetoothDevice getDevice(int position) {
        return mDevices.get(position);
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; both text views are rewritten below, so no text
        // from an earlier row remains.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_eeg_device, parent, false);
        }
        // getName() can be null for a device that has not reported a name, and the row then shows
        // empty text.
        BluetoothDevice device = mDevices.get(position);
        ((TextView) convertView.findViewById(R.id.device_name_tv)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.device_address_tv)).setText(device.getAddress());
        return convertView;
    }
}
