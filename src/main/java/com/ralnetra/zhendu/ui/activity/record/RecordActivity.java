/*
 * Full-screen record page opened through actionStart. It supplies its own layout, asks the base
 * activity for no title bar, and in init makes the back image close the screen.
 */
package com.ralnetra.zhendu.ui.activity.record;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralnetra.zhendu.R;
import com.evledor.baselibrary.base.BaseActivity;

public class RecordActivity extends BaseActivity<RecordPresenter, RecordView> implements RecordView {
    @BindView(R.id.rv_record_view)
    RecyclerView rv_record_view;
    @BindView(R.id.iv_login_back)
    ImageView iv_login_back;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, RecordActivity.class));
    }

    @Override
    public String setTitle() {
        // A null title fits the screen because isHaveTitleBar returns false.
        return null;
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_record;
    }

    @Override
    public void init() {
        iv_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes only this activity and returns to whatever started it.
                finish();
            }
        });
    }
}
