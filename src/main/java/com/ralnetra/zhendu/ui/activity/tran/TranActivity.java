/*
 * Shows a page for the id passed under the ID extra. init asks the presenter for its data, and
 * onGetTrain puts the remind text and the title on screen and fills a banner with the image list.
 * The banner is released in onPause once the activity is finishing.
 */
package com.ralnetra.zhendu.ui.activity.tran;

import butterknife.BindView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.Tran;
import com.ralnetra.zhendu.imageLoader.GlideImageLoader;
import com.evledor.banner.Banner;
import com.evledor.baselibrary.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TranActivity extends BaseActivity<TranPresenter,TranView>implements TranView{
    public static final String ID="id";

    @BindView(R.id.banner)
    Banner mBanner;

    private int mId;
    @Override
    public int attachLayoutRes() {
        return R.layout.activiti_tran;
    }

    @Override
    public String setTitle() {
        return "";
    }

    @Override
    public void init() {
        // A missing extra gives 0, and that value is still sent to the presenter.
        mId = getIntent().getIntExtra(ID, 0);
        mPresenter.getTranList(mId);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()){
            mBanner.release();
        }
    }

    @Override
    public void onGetTrain(Tran tran) {
        setTvText(R.id.tv_msg,tran.getInfo().getRemind());
        initTitle(tran.getInfo().getTitle());
        List<String> mList=new ArrayList<>();
        for (int i = 0; i < tran.getImgs().size(); i++) {
            mList.add(tran.getImgs().get(i).getImg());
        }
        // Images are collected in list order, so the selected banner position maps to the same
        // index of tran.getImgs() for its caption. The banner turns every 4000 ms, keeps three
        // offscreen pages and shows no indicator.
        mBanner.setDataList(mList).setImageLoader(new GlideImageLoader()).setDelay(4000).setPageMargin(30).setOffscreenPageLimit(3).setIsHaveIndicate(false).setOnItemSelectListen(position -> {
            setTvText(R.id.tv_bannerTitle,tran.getImgs().get(position).getTitle());
        }).start();

    }
}
