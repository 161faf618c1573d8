/*
 * Lazily built, reusable loading dialog tied to one Context. show creates the dialog on first use
 * and shows it if hidden, dismiss hides it, and delectContext drops both references.
 */
package com.evledor.compontdialog.commonDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.ralnetra.zhendu.R;

/**
 * 请求时的加载框，页面销毁时调用 delectContext 释放页面
 */
public class LoadingDialog {

    private Context mContext;
    private Dialog mDialog;

    public LoadingDialog(Context context) {
        mContext = context;
    }

    public void show() {
        // Does nothing after delectContext or for a finishing Activity, where adding a window
        // would fail.
        if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.dialog_loading);
            // Only outside taps are blocked; the back key still cancels it.
            mDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated show calls while the dialog is visible do nothing.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void delectContext() {
        dismiss();
        // After this, show returns at once because mContext is null.
        mDialog = null;
        mContext = null;
    }
}
