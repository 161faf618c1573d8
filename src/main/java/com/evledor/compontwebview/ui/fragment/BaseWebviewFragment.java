/*
 * Hosts a WebView inside a fragment. The view is inflated and set up once: JavaScript is turned
 * on, link navigation is routed to the subclass's overrideUrlLoading, and either getUrl() or the
 * HTML from getContent() is loaded before init() runs. Later onCreateView calls return the same
 * view, first detached from any old parent.
 */
package com.evledor.compontwebview.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.ralnetra.zhendu.R;

/**
 * 显示网页的 Fragment：getUrl() 不为空时打开网址，否则显示 getContent() 的 html。
 * 子类不带泛型参数，所以不继承 BaseFragment（它按泛型参数创建 Presenter）
 */
public abstract class BaseWebviewFragment extends Fragment {

    /**
     * Created on the first onCreateView and kept for the fragment's life, so the page is not
     * reloaded when the view is created again.
     */
    private View mFragmentView;

    public abstract String getUrl();

    public abstract String getContent();

    /**
     * 网页内跳转，返回 true 表示子类已处理
     */
    public abstract boolean overrideUrlLoading(WebView view, String url);

    public abstract void init();

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_base_webview, container, false);
            ButterKnife.bind(this, mFragmentView);
            WebView webView = mFragmentView.findViewById(R.id.webview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return overrideUrlLoading(view, url);
                }
            });
            // A non-null getUrl() wins. getContent() is only read when the URL is null, and is
            // loaded as UTF-8 HTML with a null base URL.
            if (getUrl() != null) {
                webView.loadUrl(getUrl());
            } else {
                webView.loadDataWithBaseURL(null, getContent(), "text/html", "utf-8", null);
            }
            // Runs after loading has started, and only on the first creation of the view.
            init();
        }
        // A reused view may still be attached to the previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is removed first.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }
}
