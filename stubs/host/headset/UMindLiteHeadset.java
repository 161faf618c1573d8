/*
 * Stand-in for the BLE "UMindLite" EEG headset (no device here): plays the headset's GATT side over
 * Robolectric's Bluetooth shadows. After the app's connectGatt it offers one service (fff0) with a
 * write characteristic (fff1) and a notify characteristic (fff2, with its 0x2902 descriptor),
 * reports the link up, confirms the notification descriptor, answers the check-version command
 * with a version frame, and then streams EEG frames built from the samples its caller gives.
 * Notifications go to the app's GATT callback the way Android delivers them.
 */
package headset;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class UMindLiteHeadset {

    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final byte[] CHECK_VERSION = {(byte) 0xAA, (byte) 0xAA, 0x08, 0x51, 0x02, 0x00, 0x01, (byte) 0xAB};
    public static final byte[] OPEN_EEG = {(byte) 0xAA, (byte) 0xAA, 0x08, 0x40, 0x02, 0x00, 0x01, (byte) 0xBC};

    private final BluetoothDevice device;
    private final String version;
    private final byte[] id;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    /** version: 4 ASCII characters such as "V1.2"; id: the 12 id bytes. */
    public UMindLiteHeadset(String name, String address, String version, byte[] id) {
        device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        this.version = version;
        this.id = id;
    }

    public BluetoothDevice device() {
        return device;
    }

    /**
     * Answers the app's latest connectGatt: services, link up, notifications on, and the version
     * reply once the app asks for it. Returns false when the app has not called connectGatt.
     */
    public boolean accept() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        if (gatts.isEmpty()) {
            return false;
        }
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        BluetoothGattDescriptor cccd = new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        notify.addDescriptor(cccd);
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        // link up: the app discovers the services and picks its characteristics
        shadowOf(gatt).notifyConnection(device.getAddress());
        // the headset confirms the notification descriptor once discovery is done
        cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        callback().onDescriptorWrite(gatt, cccd, BluetoothGatt.GATT_SUCCESS);
        if (Arrays.equals(lastCommand(), CHECK_VERSION)) {
            notifyValue(versionFrame());
        }
        return true;
    }

    /** The last command the app wrote. */
    public byte[] lastCommand() {
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    /** AA AA 1E 52 1C, 12 bytes, the 4-character version, the 12 id bytes, checksum. */
    public byte[] versionFrame() {
        byte[] payload = new byte[30];
        payload[0] = 0x52;
        payload[1] = 28;
        for (int i = 0; i < 4; i++) {
            payload[14 + i] = (byte) version.charAt(i);
        }
        System.arraycopy(id, 0, payload, 18, 12);
        return Frames.frame(payload);
    }

    /** One notification carrying these bytes. */
    public void notifyValue(byte[] value) {
        notify.setValue(value);
        callback().onCharacteristicChanged(gatt, notify);
    }

    /**
     * Streams the samples as EEG frames of perFrame samples each (with signal quality), split into
     * notifications of at most mtu bytes, as the radio delivers them.
     */
    public void streamEeg(int[] samples, int perFrame, int quality, int mtu) {
        byte[] bytes = Frames.rawFrames(samples, perFrame, quality);
        for (int start = 0; start < bytes.length; start += mtu) {
            notifyValue(Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + mtu)));
        }
    }

    private BluetoothGattCallback callback() {
        return shadowOf(gatt).getGattCallback();
    }
}
