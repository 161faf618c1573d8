/*
 * Centered, non-cancelable dialog with a title line and one confirm button. The confirm button
 * calls copy on the CallBack if one is set, then always dismisses.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.evledor.compontdialog.base.BaseCenterDialog;

public class PayVipDialog extends BaseCenterDialog {
    private CallBack mCallBack;
    private TextView tv_queding,tv_video_vip;

    public PayVipDialog(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        tv_queding=findViewById(R.id.tv_queding);
        tv_video_vip=findViewById(R.id.tv_video_vip);
        findViewById(R.id.tv_queding).setOnClickListener(v -> {
            if (mCallBack != null)
                mCallBack.copy();
            dismiss();
        });
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }
    /**
     * Uses the view found in init, so it must be called after init has run.
     */
    public void SetTitle(String title){
        tv_video_vip.setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_dialog_vip_pay_layout;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        return false;
    }

    public interface CallBack {
        void copy();
        void pyq();
        void wx();
    }
}
