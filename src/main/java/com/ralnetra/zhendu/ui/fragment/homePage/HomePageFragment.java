/*
 * Home screen. init asks HomePagePresenter for data, which comes back through onGetHomePage and
 * builds the vertical case list. Five entry views each open another activity, and both
 * material-pack entries open MatterKitActivity with a different type string.
 */
package com.ralnetra.zhendu.ui.fragment.homePage;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.HomePage;
import com.ralnetra.zhendu.ui.activity.elegant.ElegantActivity;
import com.ralnetra.zhendu.ui.activity.matterKit.MatterKitActivity;
import com.ralnetra.zhendu.ui.activity.record.RecordActivity;
import com.ralnetra.zhendu.ui.activity.scorecace.ScoreCaceActivity;
import com.ralnetra.zhendu.util.GlideUtil;
import com.evledor.baselibrary.base.BaseFragment;
import com.evledor.baselibrary.widght.GatherRecyclerView;
import com.evledor.compontwebview.ui.activity.WebViewActivity;

/**
 * 首页：天赋案例列表，以及顾问风采、成功案例、素材包（朋友圈分享/引流文章）、学习记录的入口
 */
public class HomePageFragment extends BaseFragment<HomePagePresenter, HomePageView> implements HomePageView {
    /**
     * Typed to CaseBean, yet its convert and click callbacks receive items untyped, hence the
     * casts below.
     */
    @BindView(R.id.gatherRecyclerView_case)
    GatherRecyclerView<HomePage.CaseBean> mCaseRecyclerView;

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void init() {
        // The only load call in this class; nothing here triggers a refresh.
        mPresenter.getHomePageData();
    }

    @OnClick({R.id.tv_home_elegant, R.id.tv_home_case, R.id.tv_home_friend, R.id.tv_home_article, R.id.tv_home_record})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_elegant:
                ElegantActivity.actionStart(mActivity);
                break;
            case R.id.tv_home_case:
                ScoreCaceActivity.actionStart(mActivity);
                break;
            // MatterKitActivity 只认 "朋友圈分享"，其他类型都显示引流文章
            case R.id.tv_home_friend:
                MatterKitActivity.actionStart(mActivity, "朋友圈分享");
                break;
            case R.id.tv_home_article:
                MatterKitActivity.actionStart(mActivity, "引流文章");
                break;
            case R.id.tv_home_record:
                RecordActivity.actionStart(mActivity);
                break;
        }
    }

    @Override
    public void onGetHomePage(HomePage homePage) {
        // With no case list, the method returns before building, so the list is left as it was and
        // no item callbacks are set.
        if (homePage.getCaseX() == null) return;
        // A case click opens its url in the compontwebview library's WebViewActivity imported
        // above, not the WebViewActivity in this app's ui.view package.
        mCaseRecyclerView.setDataList(homePage.getCaseX()).setRecyclerViewType(GatherRecyclerView.RecyclerView_v)
                .setItemLayoutId(R.layout.item_home_case)
                .setConvertView((holder, item) -> {
                    HomePage.CaseBean caseBean = (HomePage.CaseBean) item;
                    // The 5 is the corner radius GlideUtil uses for the rounded cover.
                    GlideUtil.setRoundNetWorkImage(holder.getView(R.id.iv_home_case), caseBean.getImg(), 5);
                    holder.setText(R.id.tv_home_case_title, caseBean.getTitle());
                })
                .setItemClickListen((v, position, item) ->
                        WebViewActivity.startWebView(mActivity, ((HomePage.CaseBean) item).getUrl()))
                .build();
    }
}
