/*
 * Lazily created singleton that checks permissions against an activity. If every one is already
 * granted, it calls passPermissons at once. Otherwise it requests only the missing ones with code
 * 100, and the system delivers the answer to that activity's onRequestPermissionsResult.
 */
package com.ralnetra.zhendu.ui.activity.mymusic.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请: asks for the permissions not yet granted; when all are granted already, says so at once.
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE = 100;

    private static PermissionsUtils instance;

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // With CAMERA granted and RECORD_AUDIO not, missing ends as [RECORD_AUDIO] and only
            // that is requested.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
