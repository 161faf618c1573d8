/*
 * Inflates a fixed dialog-styled layout whose one button finishes the activity; it reads no intent
 * extras and returns no result.
 */
package com.ralnetra.zhendu.ui.activity.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.ralnetra.zhendu.R;

/**
 * 脑电设备信号不稳定的提示（对话框样式的页面，由 VipFragment 在其他页签时以新任务启动），点按钮关闭
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> finish());
    }
}
