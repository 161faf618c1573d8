/*
 * Centered dialog with a single share button that forwards to the CallBack. It stays open after
 * the tap and can be cancelled by touching outside.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;

import com.ralnetra.zhendu.R;
import com.evledor.compontdialog.base.BaseCenterDialog;

public class PublishFriendCircleDialog extends BaseCenterDialog {
    private CallBack mCallBack;

    public PublishFriendCircleDialog(Context context) {
        super(context);

    }

    @Override
    public void init() {
        super.init();
        // Nothing dismisses here, so closing after sharing is up to the callback.
        findViewById(R.id.qfpyq).setOnClickListener(v -> {
            if (mCallBack != null)
                mCallBack.share();
        });

    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_publish_friend_circle;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        return true;
    }

    public interface CallBack {
        void share();

    }
}
