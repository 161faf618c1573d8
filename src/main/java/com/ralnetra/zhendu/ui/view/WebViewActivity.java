package com.ralnetra.zhendu.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.ui.BaseActivity;
import com.ralnetra.zhendu.R;

/**
 * Loads a web page by URL under a title bar with a back button; HtmlWebActivity is its twin for
 * an HTML string.
 */
public class WebViewActivity extends BaseActivity {

    private ImageView iv_login_back;
    private WebView web_view;
    private TextView tv_title;

    //跳转到H5页面
    public static void actionStart(Context context, String url, String title) {
        // onCreate reads both extras under the keys "url" and "title". The keys must stay in step.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        iv_login_back = findViewById(R.id.iv_login_back);
        web_view      = findViewById(R.id.web_view);
        tv_title      = findViewById(R.id.tv_title);
        // The title comes from the caller, not from the page's own title.
        tv_title.setText(getIntent().getStringExtra("title"));
        iv_login_back.setOnClickListener(view -> finish());
        // Set before loadUrl so scripts already run on the first page load.
        web_view.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of the system browser.
        web_view.setWebViewClient(new WebViewClient());
        // Loads only the url passed in actionStart.
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }
}
