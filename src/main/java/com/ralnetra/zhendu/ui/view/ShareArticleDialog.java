/*
 * Bottom dialog that shows a title and an HTML preview and offers three share actions. Each share
 * view calls its CallBack method if one is set and then dismisses. The close and back views only
 * dismiss.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnetra.zhendu.R;
import com.evledor.compontdialog.base.BaseBottomDialog;

/**
 * 分享文章
 */
public class ShareArticleDialog extends BaseBottomDialog {
    private CallBack mCallBack;
    private WebView mWebView;

    public ShareArticleDialog(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();

        // Kept in a field so setWebView can load into it; setWebView needs init to have run first,
        // or this field is still null.
        mWebView = findViewById(R.id.webview);

        findViewById(R.id.guanbi).setOnClickListener(v -> dismiss());
        findViewById(R.id.rl_back).setOnClickListener(v -> dismiss());
        findViewById(R.id.wxhy).setOnClickListener(v -> {
           // The dialog closes whether or not a callback was registered.
           if (null != mCallBack) mCallBack.wx();
           dismiss();
        });

        findViewById(R.id.wxpyq).setOnClickListener(v -> {
            if (null != mCallBack) mCallBack.pyq();
            dismiss();
        });

        findViewById(R.id.fzlj).setOnClickListener(v -> {
            if (null != mCallBack) mCallBack.copy();
            dismiss();
        });

    }

    public void setCallBack(CallBack callBack){
        mCallBack = callBack;
    }

    public void setWebView(String data){
        // Loads the string as UTF-8 HTML with no base URL and no history URL.
        mWebView.loadDataWithBaseURL(null,data, "text/html",  "utf-8", null);
    }

    public void setTitle(String title){
        TextView textView = findViewById(R.id.tv_title);
        textView.setText(title);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_article;
    }

    @Override
    public boolean isCanCanceledOnTouchOutside() {
        return false;
    }

    public interface CallBack{
        void wx();

        void pyq();

        void copy();
    }
}
