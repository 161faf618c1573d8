/*
 * Pairs a scanned Bluetooth device with its signal strength, the key Utils.insertIntoList orders
 * by.
 */
package com.example.yy.bleupdateshowresult.entity;

import android.bluetooth.BluetoothDevice;

public class MainDeviceEntity {
    public BluetoothDevice device;
    public int rssi;

    public MainDeviceEntity(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }
}
