/*
 * Builder for a permission request. with() captures the context, permisson and callback store the
 * inputs, and request() hands the callback to PermissionActivity through a static setter, then
 * starts that activity with the permission names in the intent. Only one callback is held at a
 * time, so a new request replaces the callback of one still running.
 */
package com.ralnetra.compontpermisionapply;

import android.content.Context;
import android.content.Intent;

import com.ralnetra.compontpermisionapply.activity.PermissionActivity;

/**
 * 权限申请：CSPPermisson.with(context).permisson(...).callback(...).request()
 * 由 PermissionActivity 去申请，结果回调给 callback
 */
public class CSPPermisson {

    private final Context mContext;
    private String[] mPermissions;
    private PermissionActivity.PermissionCallback mCallback;

    private CSPPermisson(Context context) {
        mContext = context;
    }

    public static CSPPermisson with(Context context) {
        return new CSPPermisson(context);
    }

    public CSPPermisson permisson(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public CSPPermisson callback(PermissionActivity.PermissionCallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        // Stored before the start so it is in place when PermissionActivity's onCreate runs.
        PermissionActivity.setCallback(mCallback);
        Intent intent = new Intent(mContext, PermissionActivity.class);
        intent.putExtra(PermissionActivity.PERMISSIONS, mPermissions);
        if (!(mContext instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
