/*
 * Gets one location fix and then closes itself. onCreate first tries the last known location of
 * each enabled provider, and otherwise asks the network provider for a single update. Either way
 * onLocation stores latitude and longitude in the MyLocation singleton, sends what 0 to every
 * handler registered with MessageManager, and finishes.
 */
package com.evledor.modulelocation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 定位一次：结果存入 MyLocation，再发 what = 0，然后关闭
 */
public class LocationActivity extends Activity {

    /**
     * Sent as the message's what to registered handlers.
     */
    private static final int LOCATION_OK = 0;
    private LocationManager mLocationManager;

    public static void startLocation(Activity activity) {
        activity.startActivity(new Intent(activity, LocationActivity.class));
    }

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // The first enabled provider with a cached fix is used at once, and no update is
            // requested.
            for (String provider : mLocationManager.getProviders(true)) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocation(last);
                    return;
                }
            }
            // With a null Looper the callback is delivered on the calling thread's looper, here
            // the main thread.
            mLocationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, mListener, null);
        } catch (SecurityException | IllegalArgumentException e) {
            // 没有定位权限或没有网络定位
            e.printStackTrace();
            // Without permission or a network provider the activity closes without sending any
            // message, so registered handlers hear nothing.
            finish();
        }
    }

    private void onLocation(Location location) {
        // Coordinates are written before the message goes out, so a handler reading MyLocation
        // sees the new values.
        MyLocation.getInstance().latitude = location.getLatitude();
        MyLocation.getInstance().longitude = location.getLongitude();
        MessageManager.getInstance().sendMessage(LOCATION_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so an update that comes after the activity closes does not
        // reach it, including when it closes before the single update arrives.
        mLocationManager.removeUpdates(mListener);
    }
}
