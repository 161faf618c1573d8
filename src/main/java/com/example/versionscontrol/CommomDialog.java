/*
 * Shows an update prompt with the given text. The OK button opens the download URL with an
 * ACTION_VIEW intent, and the cancel button dismisses the dialog and calls the Quxiao callback.
 * When mustFlag equals "1" the update is forced: the cancel button is hidden, back does not close
 * the dialog, and OK leaves it on screen.
 */
package com.example.versionscontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralnetra.zhendu.R;

/**
 * 版本更新对话框：显示更新内容，"立即更新" 用浏览器打开下载地址；
 * mustFlag 为 "1" 时是强制更新，没有取消按钮也不能关闭
 */
public class CommomDialog extends Dialog {

    private final Context mContext;
    private final String mDownloadUrl;
    private final String mContent;
    private final String mMustFlag;
    private final Quxiao mQuxiao;

    public interface Quxiao {
        void Quxiao();
    }

    public CommomDialog(Context context, String downloadUrl, String content, String mustFlag, Quxiao quxiao) {
        super(context);
        mContext = context;
        mDownloadUrl = downloadUrl;
        mContent = content;
        mMustFlag = mustFlag;
        mQuxiao = quxiao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_commom);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any value other than "1", including null, means an optional update.
        boolean must = "1".equals(mMustFlag);
        setCancelable(!must);
        // Touching outside never closes the dialog, even for optional updates; only the cancel
        // button or back does.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_update_content)).setText(mContent);
        TextView tvCancel = findViewById(R.id.tv_update_cancel);
        tvCancel.setVisibility(must ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(v -> {
            dismiss();
            // The callback is optional and runs after the dialog is already dismissed.
            if (mQuxiao != null) mQuxiao.Quxiao();
        });
        findViewById(R.id.tv_update_ok).setOnClickListener(v -> {
            // 强制更新时对话框不关闭
            if (!must) dismiss();
            // Runs even when the dialog stays up, so in forced mode the user comes back to the
            // same dialog.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl)));
        });
    }
}
