/*
 * Course detail screen with a video player at the top and Introduction, Directory and Comments
 * tabs below, filled from the course fetched by id. init requests the course. getCoursedetail then
 * either claims an unbought free course, which leads to a fresh fetch through getisbuy, or builds
 * the tabs and asks for the first lesson's media. getMediaBean sets the player's cover and
 * address, and lesson events posted on EventBus load other lessons the same way. The last media
 * address is kept so onPause can decide whether to pause the shared player.
 */
package com.ralnetra.zhendu.ui.activity.coursedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.CourseDetailBean;
import com.ralnetra.zhendu.bean.MediaBean;
import com.ralnetra.zhendu.ui.activity.course.MyGSyVideoVIew;
import com.ralnetra.zhendu.ui.fragment.coursecomment.CourseCommentFragment;
import com.ralnetra.zhendu.ui.fragment.coursedirectory.CourseDirectoryFragment;
import com.ralnetra.zhendu.ui.fragment.courseintroduce.CourseIntroduceFragment;
import com.ralnetra.zhendu.ui.view.CourseBuytDialog;
import com.evledor.baselibrary.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseDetaitActivity extends BaseActivity<CpurseDetaitPresenter, CourseDetaitView> implements CourseDetaitView {

    @BindView(R.id.tl_tabs)
    TabLayout tl_tabs;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.mVideoView)
    MyGSyVideoVIew standardGSYVideoPlayer;
    /**
     * fragments and titles are parallel lists that the pager adapter reads by position; only
     * getCoursedetail appends to them.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Last play address from getMediaBean; it stays empty until the first media arrives, so
     * onPause does not pause before then.
     */
    private String alyutl="";

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    /**
     * The id selects the course to fetch, and imgurl is the cover shown before media loads and for
     * videos whose address is not mp4.
     */
    public static void actionStart(Context context, String id,String url) {
        Intent intent = new Intent(context, CourseDetaitActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("imgurl",url);
        context.startActivity(intent);
    }


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_course_detait_layout;
    }

    @Override
    public void init() {

        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        makeStatusBarTransparent(this);


        initvideo();



        mPresenter.getCoursedetail(getIntent().getStringExtra("id"));
        Log.e("imgurl",getIntent().getStringExtra("imgurl"));
        ImageView imageView=new ImageView(mActivity);
        Glide.with(mActivity).load(getIntent().getStringExtra("imgurl")).into(imageView);
        standardGSYVideoPlayer.setThumbImageView(imageView);

        // Registered here and unregistered in onDestroy; lesson events arrive in GetVideoDetait.
        EventBus.getDefault().register(this);
    }

    public void initvideo() {

        standardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseDetaitActivity.this.onBackPressed();
            }
        });
        standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                standardGSYVideoPlayer.startWindowFullscreen(mActivity, false, false);
            }
        });

    }


    public void setVideoThumb(String coverURL,String url) {
        //增加封面
        ImageView imageView=new ImageView(mActivity);
        // A play address containing mp4 uses the cover from the media response; any other address
        // keeps the cover passed to actionStart.
        if (url.contains("mp4")){
            Glide.with(mActivity).load(coverURL).into(imageView);
        }else {
            Glide.with(mActivity).load(getIntent().getStringExtra("imgurl")).into(imageView);
        }
        standardGSYVideoPlayer.setThumbImageView(imageView);
        // true asks the player to cache while playing; onDestroy clears the default cache.
        standardGSYVideoPlayer.setUp(url,true, "");

    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Returns true when a fullscreen window was open and has been closed, so the first back
        // press only leaves fullscreen.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        standardGSYVideoPlayer.setStandardVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only an mp4 address pauses the shared player, while onResume resumes it whatever the
        // address.
        if (alyutl.contains("mp4")){
            GSYVideoManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    public static void makeStatusBarTransparent(Activity activity) {
        // Before KitKat nothing changes. From Lollipop the layout extends under a transparent
        // status bar with stable insets; on KitKat only the translucent status flag is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            View decorView = window.getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            visibility |= option;
            window.getDecorView().setSystemUiVisibility(visibility);

            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void getCoursedetail(CourseDetailBean bean) {
        //0 未购买 1 已购买
        if (bean.getBuy()==0){
            //价格为0.00即免费，直接领取
            if (bean.getCourse().getPrice().equals("0.00")){
                mPresenter.postbuycourse(getIntent().getStringExtra("id"));
                return;
            }else {
                //去购买
                CourseBuytDialog courseBuytDialog = new CourseBuytDialog(mActivity);
                // The buy dialog is shown, but the tabs and first lesson are still set up below.
                courseBuytDialog.show();
            }
        }
        // Only the first lesson's media is fetched here; later lessons load through
        // GetVideoDetait.
        if (bean.getAudio().size()>0)
            mPresenter.getgetmedia(String.valueOf(bean.getAudio().get(0).getId()));
        fragments.add(CourseIntroduceFragment.getInstance(bean.getCourse().getContent()));
        // The directory gets the full lesson list as JSON and a free or paid label, decided by the
        // same 0.00 test.
        fragments.add(CourseDirectoryFragment.getInstance(JSON.toJSONString(bean.getAudio()), bean.getCourse().getPrice().equals("0.00") ? "免费" : "付费"));
        fragments.add(CourseCommentFragment.getInstance(String.valueOf(bean.getCourse().getId())));
        titles.add("介绍");
        titles.add("目录");
        titles.add("评论");
        vp_content.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tl_tabs.setupWithViewPager(vp_content);
    }


    @Override
    public void getMediaBean(MediaBean bean) {
        // Only the first play entry is used, so the response needs at least one; its address is
        // stored for onPause before setVideoThumb runs.
        alyutl=bean.getPlayInfoList().getPlayInfo().get(0).getPlayURL();
        setVideoThumb(bean.getVideoBase().getCoverURL(),bean.getPlayInfoList().getPlayInfo().get(0).getPlayURL());
    }

    @Override
    public void getisbuy() {
        mPresenter.getCoursedetail(getIntent().getStringExtra("id"));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GetVideoDetait(CourseDetailBean.AudioBean audioBean){
        // Runs on the main thread and loads the posted lesson's media, which replaces the player's
        // cover and address in getMediaBean.
        mPresenter.getgetmedia(String.valueOf(audioBean.getId()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        standardGSYVideoPlayer.release();
        GSYVideoManager.clearAllDefaultCache(this);
    }
}
