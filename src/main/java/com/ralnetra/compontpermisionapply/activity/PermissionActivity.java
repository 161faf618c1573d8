/*
 * Checks the requested permissions, asks only for those not yet granted, and reports to the static
 * callback. It calls onPermissionGranted when nothing needed asking or all were allowed; otherwise
 * it makes one call for the first refused permission. Every path ends in finishRequest, which
 * clears the callback and closes the activity.
 */
package com.ralnetra.compontpermisionapply.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有界面的权限申请页：申请 intent 里的权限，把结果交给回调后关闭
 */
public class PermissionActivity extends Activity {

    public static final String PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 100;
    /**
     * Static so CSPPermisson can set it before the activity exists; cleared after each request so
     * the callback is not held afterwards.
     */
    private static PermissionCallback mCallback;

    public interface PermissionCallback {
        /**
         * 全部允许
         */
        void onPermissionGranted();

        /**
         * 被拒绝且不再询问
         */
        void onPermissonReject(String permission);

        /**
         * 被拒绝，应向用户说明为何需要
         */
        void shouldShowRational(String rationalPermisson);
    }

    public static void setCallback(PermissionCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(PERMISSIONS);
        List<String> needRequest = new ArrayList<>();
        // A missing extra counts as nothing to request and goes straight to granted.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    needRequest.add(permission);
                }
            }
        }
        if (needRequest.isEmpty()) {
            onGranted();
            return;
        }
        // The result arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, needRequest.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops at the first refused permission; other refusals in the same result are not
        // reported.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (mCallback != null) {
                    // true means the user refused but can still be asked again; false covers a
                    // refusal with "don't ask again".
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        mCallback.shouldShowRational(permissions[i]);
                    } else {
                        mCallback.onPermissonReject(permissions[i]);
                    }
                }
                // Finishes even without a callback, so the activity with no layout does not stay
                // on top.
                finishRequest();
                return;
            }
        }
        onGranted();
    }

    private void onGranted() {
        if (mCallback != null) mCallback.onPermissionGranted();
        finishRequest();
    }

    private void finishRequest() {
        mCallback = null;
        finish();
    }
}
