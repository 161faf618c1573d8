/*
 * Shows a full-screen, single-column list of consultation videos, each row with a name and an
 * inline player. init asks ElegantPresenter for the data, and the presenter calls back onGetCours.
 * That method builds the GatherRecyclerView and wires each row's player through initvieo. The
 * video manager is shared, so the lifecycle overrides pause, resume and clear it along with the
 * activity.
 */
package com.ralnetra.zhendu.ui.activity.elegant;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.ConsultBean;
import com.ralnetra.zhendu.ui.activity.course.ListGSyVideoVIew;
import com.evledor.baselibrary.base.BaseActivity;
import com.evledor.baselibrary.widght.GatherRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

public class ElegantActivity extends BaseActivity<ElegantPresenter, ElegantView> implements ElegantView {

    @BindView(R.id.gatherRecyclerView_zxkt)
    GatherRecyclerView<ConsultBean> mOnLineCourseRecyclerView;
    @BindView(R.id.iv_login_back)
    ImageView iv_login_back;
    private String title;

    /**
     * Takes no arguments, because the screen fetches its own data in init.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, ElegantActivity.class));
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_elegant_layout;
    }

    @Override
    public void init() {
        // Starts the request first; the results arrive later through onGetCours.
        mPresenter.getConsultvideo();
        iv_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void onGetCours(List<ConsultBean> results) {
        // Builds a vertical, one-column list from the results. Each row puts the name into
        // home_elegant_title and hands its player view and bean to initvieo. Row clicks do
        // nothing.
        mOnLineCourseRecyclerView
                .setDataList(results)
                .setRecyclerViewType(GatherRecyclerView.RecyclerView_v)
                .setColumn(1)
                .setItemLayoutId(R.layout.elegant_item_layout)
                .setConvertView((holder, o) -> {
                    ConsultBean result = (ConsultBean) o;
                    holder.setText(R.id.home_elegant_title, result.getTruename());
                    ListGSyVideoVIew videoVIew = holder.getView(R.id.home_elegant_video);
                    initvieo(videoVIew, result);
                })
                .setItemClickListen((view, i, o) -> {
                })
                .build();
    }

    /**
     * Gives a row's player a cover image, loaded with Glide from the same URL as the video. It
     * then sets the player up with that URL, caching on and an empty title. The fullscreen button
     * opens a fullscreen window with both flags false.
     */
    public void initvieo(ListGSyVideoVIew listGSyVideoVIew, ConsultBean result) {
        //增加封面
        ImageView imageView = new ImageView(mActivity);
        Glide.with(mActivity).load(result.getVideo()).into(imageView);
        listGSyVideoVIew.setThumbImageView(imageView);
        listGSyVideoVIew.setUp(result.getVideo(), true, "");
        listGSyVideoVIew.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listGSyVideoVIew.startWindowFullscreen(mActivity, false, false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video manager is global, so playback follows the activity: it pauses here and
        // resumes in onResume.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the player's default cache on exit, since rows are set up with caching on.
        GSYVideoManager.clearAllDefaultCache(this);
    }

}
