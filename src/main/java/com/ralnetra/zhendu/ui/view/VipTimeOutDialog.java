/*
 * Centered notice using dialog_vip_time_all_layout. Its one wired action, tapping tv_dialog_out,
 * dismisses it. isCanCanceledOnTouchOutside returns false.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;

import com.ralnetra.zhendu.R;
import com.evledor.compontdialog.base.BaseCenterDialog;

/**
 * VIP过期
 */
public class VipTimeOutDialog extends BaseCenterDialog {

    public VipTimeOutDialog(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        findViewById(R.id.tv_dialog_out).setOnClickListener((view) -> dismiss());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip_time_all_layout;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        return false;
    }
}
