/*
 * About screen that shows the app version and two text links. Each link asks the presenter to
 * fetch a document by numeric id and open it under a title. The generic parameters bind
 * AboutPresenter and AbaoutView, and mPresenter comes from BaseActivity.
 */
package com.ralnetra.zhendu.ui.activity.meset;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.baselibrary.util.AppUtils;

public class AboutActivity extends BaseActivity<AboutPresenter, AbaoutView> implements AbaoutView {


    @BindView(R.id.tv_about_vs)
    TextView tvAboutVs;
    @BindView(R.id.tv_login_xieyi)
    TextView tvLoginXieyi;
    @BindView(R.id.tv_login_zhenchi)
    TextView tvLoginZhenchi;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // The version name gets a "v" prefix, so 1.2.0 is shown as v1.2.0.
        tvAboutVs.setText("v" + AppUtils.getVersionName(this));
        tvLoginXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and title go straight to gethtml. The title is used only for the web page
                // opened after a successful request.
                mPresenter.gethtml(55,"用户协议");
            }
        });
        tvLoginZhenchi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.gethtml(56,"隐私政策");
            }
        });
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    public String setTitle() {
        // Returns the text that the base class shows as this screen's title.
        return "关于真度";
    }
}
