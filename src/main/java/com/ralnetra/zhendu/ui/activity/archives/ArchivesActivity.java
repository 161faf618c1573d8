/*
 * Shows a list of archive entries for the current member. init wires the back image to close the
 * screen and asks ArchivesPresenter for the data; onResume asks again. The presenter passes the
 * result back through getArchives, which puts a fresh adapter and layout manager on the
 * RecyclerView each time.
 */
package com.ralnetra.zhendu.ui.activity.archives;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.adapter.ArchivesAdapter;
import com.ralnetra.zhendu.bean.ArchivesBean;
import com.evledor.baselibrary.base.BaseActivity;

import java.util.List;

public class ArchivesActivity extends BaseActivity<ArchivesPresenter, ArchivesView> implements ArchivesView {
    @BindView(R.id.iv_login_back)
    ImageView iv_login_back;
    @BindView(R.id.rv_ac_list)
    RecyclerView rv_ac_list;
    private String title;

    @Override
    public String setTitle() {
        return null;
    }

    /**
     * The Intent carries no extras, so the screen needs nothing from the caller.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ArchivesActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_archives_layout;
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @Override
    public void init() {
        // Each request's result replaces the rows set by the one before.
        mPresenter.getArchives();
        iv_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        mPresenter.getArchives();

    }

    /**
     * Builds a new adapter and layout manager on every call instead of updating the old ones. An
     * empty list shows no rows.
     */
    @Override
    public void getArchives(List<ArchivesBean> archives) {
        ArchivesAdapter archivesAdapter = new ArchivesAdapter(mActivity, archives);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rv_ac_list.setLayoutManager(linearLayoutManager);
        rv_ac_list.setAdapter(archivesAdapter);
    }
}
