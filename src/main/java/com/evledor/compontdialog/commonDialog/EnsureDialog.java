/*
 * Confirm dialog in which each button first dismisses the dialog and then reports onEnsure or
 * onCancel to the listener, if one is set. Views are found in init, which the base constructor
 * runs, so the chained setters work right after new. An outside tap does not close it.
 */
package com.evledor.compontdialog.commonDialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.evledor.compontdialog.base.BaseCenterDialog;

/**
 * 确认对话框：标题、内容、确定和可隐藏的取消按钮
 */
public class EnsureDialog extends BaseCenterDialog {

    /**
     * These fields have no initializers, so the values init stores during the super constructor
     * remain; adding an initializer would reset them afterward.
     */
    private TextView mTvTitle, mTvContent, mTvCancel, mTvEnsure;
    private OnClickListen mOnClickListen;

    public EnsureDialog(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        mTvTitle = findViewById(R.id.tv_ensure_title);
        mTvContent = findViewById(R.id.tv_ensure_content);
        mTvCancel = findViewById(R.id.tv_ensure_cancel);
        mTvEnsure = findViewById(R.id.tv_ensure_ok);
        mTvEnsure.setOnClickListener(v -> {
            // Dismissed first, so the dialog is already closing when the listener runs.
            dismiss();
            if (mOnClickListen != null) mOnClickListen.onEnsure();
        });
        mTvCancel.setOnClickListener(v -> {
            dismiss();
            if (mOnClickListen != null) mOnClickListen.onCancel();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ensure;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        // An outside tap is ignored, but the back key can still cancel the dialog, and then
        // neither callback runs.
        return false;
    }

    /**
     * 标题为空时不显示标题
     */
    public EnsureDialog setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public EnsureDialog setContent(String content) {
        mTvContent.setText(content);
        return this;
    }

    public EnsureDialog isCancelBtnVisibility(boolean isVisibility) {
        // Hiding cancel leaves only the confirm button.
        mTvCancel.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public EnsureDialog setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
        return this;
    }

    public interface OnClickListen {
        void onEnsure();

        void onCancel();
    }
}
