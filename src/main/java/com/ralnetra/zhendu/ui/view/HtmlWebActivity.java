/*
 * Activity that shows HTML content under a title bar, with a back button that finishes it.
 * actionStart packs the url and title extras; onCreate reads them back, putting the title in the
 * bar and handing the url extra to the WebView.
 */
package com.ralnetra.zhendu.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.ui.BaseActivity;
import com.ralnetra.zhendu.R;

public class HtmlWebActivity extends BaseActivity {

    private ImageView iv_login_back;
    private WebView web_html;
    private TextView tv_title;

    //跳转到H5页面
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, HtmlWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_web);
        iv_login_back = findViewById(R.id.iv_login_back);
        web_html      = findViewById(R.id.web_html);
        tv_title      = findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));
        iv_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The url extra is passed as the HTML content itself with an empty base URL, so the
        // WebView renders that string as markup instead of loading it as an address.
        web_html.loadDataWithBaseURL("",getIntent().getStringExtra("url"),"text/html","UTF-8","");
    }
}
