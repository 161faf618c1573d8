/*
 * Screen that shows either a web address or an HTML string, chosen by intent extras that the two
 * startWebView helpers set. init reads the extras and enables JavaScript. It also keeps link
 * navigation inside the WebView, feeds load progress to the progress bar, and fills the title bar
 * from the page when no title was passed. A non-empty URL takes precedence; otherwise the content
 * string is loaded as HTML. Back steps through the WebView history before it leaves the screen.
 */
package com.evledor.compontwebview.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.compontwebview.widght.ColorProgressBar;

/**
 * 网页：传 url 打开网址，或传标题和 html 内容显示内容
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Extra keys shared by the start helpers, setTitle and init.
     */
    public static final String CONTENT = "content";
    public static final String TITLE = "title";
    public static final String URL = "url";
    private String mUrl, mContent, mTitle;
    private ColorProgressBar mProgressBar;
    private WebView mWebView;

    public static void startWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    public static void startWebView(Context context, String title, String content) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Empty values are left out, so the receiving side reads null for them.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(TITLE, title);
        }
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(CONTENT, content);
        }
        context.startActivity(intent);
    }

    @Override
    public String setTitle() {
        // Null when only a URL was passed, because the one-argument helper puts no title extra.
        return getIntent().getStringExtra(TITLE);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init() {
        mUrl = getIntent().getStringExtra(URL);
        mContent = getIntent().getStringExtra(CONTENT);
        // mTitle only decides whether the page's own title replaces it.
        mTitle = getIntent().getStringExtra(TITLE);
        mProgressBar = findViewById(R.id.pb);
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有传标题时用网页的标题
                if (TextUtils.isEmpty(mTitle)) {
                    setTvText(R.id.tv_title, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                // Hidden from 99 on: 98 keeps the bar visible, while 99 and 100 hide it.
                mProgressBar.setVisibility(newProgress >= 99 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps every followed link
                // inside this screen.
                view.loadUrl(url);
                return true;
            }
        });
        if (TextUtils.isEmpty(mUrl)) {
            // No base URL is given, so the content is shown as UTF-8 HTML with relative links left
            // unresolved.
            mWebView.loadDataWithBaseURL(null, mContent, "text/html", "utf-8", null);
        } else {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through pages opened by links first; only with no history left does the
        // screen close.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
