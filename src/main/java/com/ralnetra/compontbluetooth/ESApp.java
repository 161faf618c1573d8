/*
 * Application subclass that sets up the EEG SDKs when the process starts and holds shared values:
 * a double-checked singleton, attention and meditation values, and a Bluetooth connection state
 * code. onCreate installs the system-created instance as the singleton, initializes
 * AppreciationUtil with the application context, and points ESAlgoSDKB at a folder under the app's
 * files directory.
 */
package com.ralnetra.compontbluetooth;

import android.app.Application;

import com.ralnetra.compontbluetooth.utils.AppreciationUtil;
import com.ralnetra.compontbluetooth.utils.BTConstants;
import com.welnelix.esalgosdkb.ESAlgoSDKB;

import java.io.File;

public class ESApp extends Application {
    public static final float DEFAULT_BLINK_THRESHOLD_RATIO = 1.0f;
    public  static final String CONFIG_FILE_NAME = "eeg_config";
    public static final String KEY_BLINK_THRESHOLD_RATIO = "eeg_key_blink_ratio";

    public int attValue;
    public int medValue;

    /**
     * volatile is needed for the double-checked lock, so other threads never see a partly built
     * instance.
     */
    private static volatile ESApp mESApp;
    /**
     * Starts at BLUETOOTH_STATE_NONE, the code the handler maps to "none".
     */
    private int bluetoothConnectionState = BTConstants.BLUETOOTH_STATE_NONE;

    /**
     * 双检锁单例模式
     * @return 返回ESApp单例
     */
    public static ESApp getInstance() {
        if (mESApp == null) {
            synchronized (ESApp.class) {
                if (mESApp == null) {
                    // Only before the system-created application's onCreate: an instance made
                    // here has no base context, and onCreate replaces it.
                    mESApp = new ESApp();
                }
            }
        }
        return mESApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces any instance made earlier by getInstance with the system-created one, so later
        // callers get a context-backed application.
        mESApp = this;
        // 初始化SDK
        AppreciationUtil.getInstance().initSDK(getApplicationContext());
        // 专注度/放松度算法的用户数据目录，不建目录就没有 profile，也就算不出结果
        ESAlgoSDKB.init(getFilesDir().getAbsolutePath() + File.separator + "ESAlgoSDKB");
    }

    public int getAttValue() {
        return attValue;
    }

    synchronized public void setAttValue(int value) {
        this.attValue = value;
    }

    public int getMedValue() {
        return medValue;
    }

    synchronized public void setMedValue(int value) {
        this.medValue = value;
    }

    public int getBluetoothConnectionState() {
        return bluetoothConnectionState;
    }

    public void setBluetoothConnectionState(int bluetoothConnectionState) {
        this.bluetoothConnectionState = bluetoothConnectionState;
    }
}
