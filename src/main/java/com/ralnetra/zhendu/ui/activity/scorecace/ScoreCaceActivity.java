/*
 * Shows the case list taken from the home-page data. init asks the presenter to load it, and when
 * the presenter calls back onInitGetScoreCace the GatherRecyclerView is set up as a vertical list
 * of image-and-title rows. Tapping a row opens that case's URL in WebViewActivity. The back image
 * closes the screen, and onDestroy clears the video player's default cache.
 */
package com.ralnetra.zhendu.ui.activity.scorecace;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.HomePage;
import com.ralnetra.zhendu.util.GlideUtil;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.baselibrary.widght.GatherRecyclerView;
import com.evledor.compontwebview.ui.activity.WebViewActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

public class ScoreCaceActivity extends BaseActivity<ScoreCacePresenter, ScoreCaceView> implements ScoreCaceView {

    @BindView(R.id.gatherRecyclerView_zxkt)
    GatherRecyclerView<HomePage.CaseBean> mGetScoreCaceRecyclerView;
    @BindView(R.id.iv_login_back)
    ImageView iv_login_back;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ScoreCaceActivity.class));
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_elegant_layout;
    }

    @Override
    public void init() {
        // Only the request starts here; the list is built later, when the presenter calls
        // onInitGetScoreCace.
        mPresenter.getHomePage();
        iv_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cache clearing runs after super.onDestroy and uses this activity as the context.
        GSYVideoManager.clearAllDefaultCache(this);
    }

    @Override
    public void onInitGetScoreCace(List<HomePage.CaseBean> data) {
        // Each call configures the list and build() applies the settings. The item layout must
        // hold the iv_tfal and title views used below.
        mGetScoreCaceRecyclerView.setDataList(data).setRecyclerViewType(GatherRecyclerView.RecyclerView_v)
                .setItemLayoutId(R.layout.item_tfal)
                .setConvertView((viewHolder, item) -> {
                    // The binder receives the item untyped, so it is cast back to CaseBean.
                    HomePage.CaseBean newsListDataBean = (HomePage.CaseBean) item;
                    GlideUtil.setNetWorkImage(viewHolder.getView(R.id.iv_tfal), newsListDataBean.getImg());
                    viewHolder.setText(R.id.title,newsListDataBean.getTitle());
                })
                .setItemClickListen((v, position, item) -> {
                    HomePage.CaseBean gameHomeBean = (HomePage.CaseBean) item;
                    // mActivity comes from the base activity and serves as the launch context.
                    WebViewActivity.startWebView(mActivity, gameHomeBean.getUrl());
                }).build();
    }
}
