/*
 * Part of the EEG headset stand-in: Robolectric's bindService creates no service, so this makes the
 * app's two headset services (EEGBluetoothService for UMindLite, BluetoothUtilService for UMind)
 * and registers their binders, as Android would hand them to the app's bindService calls.
 */
package headset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.example.yy.bleupdateshowresult.bluetooth.EEGBluetoothService;
import com.ralnetra.compontbluetooth.esdevice.BluetoothUtilService;

import org.robolectric.Robolectric;

public final class HeadsetServices {

    private HeadsetServices() {
    }

    public static void register(Application app) {
        register(app, EEGBluetoothService.class);
        register(app, BluetoothUtilService.class);
    }

    private static void register(Application app, Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, type), service.onBind(intent));
    }
}
