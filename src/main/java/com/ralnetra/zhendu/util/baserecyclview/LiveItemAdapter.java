/*
 * Binds LiveItem rows into a list whose row layout depends on the item's type. The constructor
 * maps types to layouts, and convert fills each row from the item's CoursBean. Carousel rows load
 * the avatar and banner images, start auto-play and wire five category buttons to PeopleActivity.
 * Classify rows get a horizontal nested list, and recommend rows get a two-column grid.
 */
package com.ralnetra.zhendu.util.baserecyclview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.adapter.GoodItmeAdapter;
import com.ralnetra.zhendu.adapter.HorListAdapter;
import com.ralnetra.zhendu.imageLoader.GlideImageLoader;
import com.ralnetra.zhendu.ui.activity.people.PeopleActivity;
import com.evledor.banner.Banner;
import com.evledor.baselibrary.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveItemAdapter extends BaseMultiItemQuickAdapter<LiveItem, BaseViewHolder> {
    /**
     * All type-to-layout mappings are registered here, so each one exists before the first row is
     * created.
     */
    public LiveItemAdapter(List data) {
        super(data);

        //第一个参数为布局type，第二个为布局资源id 在这里进行绑定
        addItemType(LiveItem.FIRST_TYPE, R.layout.cours_data_1);
        addItemType(LiveItem.SECOND_TYPE, R.layout.cours_data_2);
        addItemType(LiveItem.NORMAL_TYPE, R.layout.cours_data_3);
        addItemType(LiveItem.HENAD_TYPE, R.layout.cours_data_4);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final LiveItem item) {
        // 通过helper.getItemViewType()来判断布局类型，进行对应的数据填充。
        switch (helper.getItemViewType()) {
            case LiveItem.FIRST_TYPE:
                Banner banner = helper.getView(R.id.banner);

                ImageView imageView = helper.getView(R.id.iv_me_head_img);
                // The avatar URL is read from the shared-preferences key "headimgurl", defaulting
                // to an empty string. CircleCrop crops the image to a circle.
                Glide.with(mContext).load(SharedUtils.get("headimgurl","")).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
                List<String> bannerImgs = new ArrayList<>();
                // Only the img field of each banner entry is copied, in order. An empty banner
                // list gives the carousel an empty list.
                for (int i = 0; i < item.getData().getBanner().size(); i++) {
                    bannerImgs.add(item.getData().getBanner().get(i).getImg());
                }
                onInitBanner(bannerImgs, banner);
                // Auto-play is started after the carousel is configured, and again each time this
                // row is bound.
                banner.startAutoPlay();

                helper.getView(R.id.ll_cours_xuezhi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All five listeners differ only in the label string passed to
                        // PeopleActivity.actionStart.
                        PeopleActivity.actionStart(mContext, "学者");
                    }
                });
                helper.getView(R.id.ll_cours_shizhe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PeopleActivity.actionStart(mContext, "思者");
                    }
                });
                helper.getView(R.id.ll_cours_xinzhe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PeopleActivity.actionStart(mContext, "行者");
                    }
                });
                helper.getView(R.id.ll_cours_yinzhe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PeopleActivity.actionStart(mContext, "赢者");
                    }
                });
                helper.getView(R.id.ll_cours_dezhe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PeopleActivity.actionStart(mContext, "德者");
                    }
                });
                break;
            case LiveItem.SECOND_TYPE:
                // A new layout manager and adapter are built on every bind. A recycled row
                // therefore shows the current item's classify list, not an earlier one.
                RecyclerView rvHor = helper.getView(R.id.rv_cours_2);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                final HorListAdapter horListAdapter = new HorListAdapter(mContext, item.getData().getClassify());
                rvHor.setLayoutManager(linearLayoutManager);
                rvHor.setAdapter(horListAdapter);
                break;

            case LiveItem.NORMAL_TYPE:
                RecyclerView rcv_1 = helper.getView(R.id.rv_cours_3_good);
                // A span count of 2 lays recommend items out in two columns. For example, five
                // items take three rows.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                final GoodItmeAdapter goodItemAdapter = new GoodItmeAdapter(mContext, item.getData().getRecommend());
                rcv_1.setLayoutManager(gridLayoutManager);
                rcv_1.setAdapter(goodItemAdapter);

                break;

        }

    }

    /**
     * All settings are applied before start(), which comes last in the chain. Pages change every
     * 4000 ms, and three offscreen pages are kept on each side. The click callback is empty.
     */
    public void onInitBanner(List<String> bannerImgs, Banner tvBanner) {
        tvBanner.setDataList(bannerImgs)
                .setImageLoader(new GlideImageLoader())
                .setDelay(4000)
                .setOnItemClickListen(i -> {

                })
                .setOffscreenPageLimit(3)
                .start();
    }


}
