/*
 * Centered confirm dialog for logging out. Cancel only dismisses; ok clears the session through
 * SharedUtils, opens LoginActivity, closes the dialog and notifies the OnOut listener.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;
import android.content.Intent;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.evledor.baselibrary.util.SharedUtils;
import com.evledor.compontdialog.base.BaseCenterDialog;

public class OutLoginDialog extends BaseCenterDialog {
    private OnOut monOut;

    public OutLoginDialog(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        findViewById(R.id.tv_out_quxiao).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_out_ok).setOnClickListener(v -> {
            // The stored mobile is read before logout and written back after, so
            // it survives it and the login screen can refill it.
            String mobile = SharedUtils.get("mobile", "");
            SharedUtils.logout(getContext());
            // Written after logout, so isFirst ends up false whatever logout did to it.
            SharedUtils.put("isFirst", false);
            SharedUtils.put("mobile", mobile);

            // Login is started before the dialog is dismissed and before OnOut runs. setOnOut must
            // be called before the user taps ok, because the listener is called without a null
            // check.
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            dismiss();
            monOut.OnOut();
        });
    }

    public void setOnOut(OnOut onOut) {
        this.monOut = onOut;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_out_layout;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        return false;
    }

    public interface OnOut {
        void OnOut();
    }
}
