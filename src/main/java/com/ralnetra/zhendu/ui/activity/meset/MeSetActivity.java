/*
 * Settings screen that shows the cache size and app version, with rows to clear the cache, show a
 * version message, open About, and log out. It extends the face platform's BaseActivity, so it
 * sets its own layout and binds its views in onCreate. Clicks on all four rows reach mOnClick,
 * which switches on the view id.
 */
package com.ralnetra.zhendu.ui.activity.meset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.idl.face.platform.ui.BaseActivity;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.ui.view.OutLoginDialog;
import com.ralnetra.zhendu.util.CleanCacheUtil;
import com.evledor.baselibrary.util.AppUtils;
import com.evledor.baselibrary.util.ToastUtils;
import com.evledor.baselibrary.widght.TitleBar;

public class MeSetActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_set_huancun)
    TextView tvSetHuancun;
    @BindView(R.id.ll_set_qinchu_all)
    LinearLayout llSetQinchuAll;
    @BindView(R.id.tv_set_vs_text)
    TextView tvSetVsText;
    @BindView(R.id.ll_set_jiancha)
    LinearLayout llSetJiancha;
    @BindView(R.id.ll_set_guanyu_all)
    LinearLayout llSetGuanyuAll;
    @BindView(R.id.tv_set_out)
    TextView tvSetOut;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MeSetActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up required views
        // in the inflated content and throws if they are missing.
        setContentView(R.layout.activity_me_set);
        ButterKnife.bind(this);
        titleBar.setTitle("设置");
        tvSetVsText.setText("v" + AppUtils.getVersionName(this));
        // If computing the cache size throws, the stack trace is printed and the label keeps its
        // text from the layout.
        try {
            tvSetHuancun.setText(CleanCacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only these four ids are routed here, so the switch needs no default case.
     */
    @OnClick({R.id.ll_set_qinchu_all, R.id.ll_set_jiancha, R.id.tv_set_out, R.id.ll_set_guanyu_all})
    public void mOnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_set_qinchu_all:
            // The toast is shown before the size is recomputed. The label is then refreshed so it
            // shows the size after clearing.
            CleanCacheUtil.clearAllCache(this);
            ToastUtils.showShort(this, "清除成功");
            try {
                tvSetHuancun.setText(CleanCacheUtil.getTotalCacheSize(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
                break;
            case R.id.ll_set_jiancha:
                // No version check is performed; this row always shows the same message.
                ToastUtils.showShort(this, "当前已是最新版本");
                break;
            case R.id.ll_set_guanyu_all:
                AboutActivity.actionStart(this);
                break;
            case R.id.tv_set_out:
                // A new dialog is created on each tap. The screen finishes only when the dialog
                // calls its OnOut callback.
                OutLoginDialog outLoginDialog = new OutLoginDialog(this);
                outLoginDialog.setOnOut(new OutLoginDialog.OnOut() {
                    @Override
                    public void OnOut() {
                        finish();
                    }
                });
                outLoginDialog.show();
                break;
        }
    }

}
