/*
 * Presenter for the service screen: it fetches the screen's data through the Api and gives it to
 * the view along with a seven-day sign-in list built from it, posts sign-ins, and plays the first
 * audio entry from that data. The fetched Service is kept in mService, so beginPlay can only play
 * after getServiceFragmentData has succeeded. Playback uses one MediaPlayer that is prepared
 * asynchronously, and mPrepared records when preparation has finished. A background thread then
 * polls the playback position once a second until onDestroy sets mIsDestory. When either request's
 * onError runs, the user is logged out and LoginActivity opens, with the stored mobile kept.
 */
package com.ralnetra.zhendu.ui.fragment.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.Day;
import com.ralnetra.zhendu.bean.Service;
import com.ralnetra.zhendu.bean.Sign;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.ralnetra.zhendu.util.FormatDuration;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServicePresenter extends BasePresenter<ServiceView> {

    private MediaPlayer mMediaPlayer;
    private Service mService;

    /**
     * 是否已经销毁
     */
    private boolean mIsDestory;

    /**
     * 播放器是否已准备好
     */
    private boolean mPrepared;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is set first so that the progress thread's loop exits on its next check.
        mIsDestory = true;

        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        // The player is cleared and marked unprepared, so playOrPause would build a new player and
        // changePlayStatus would not call start.
        mMediaPlayer = null;
        mPrepared = false;
    }

    /**
     * 获取服务页数据
     */
    public void getServiceFragmentData() {
        addSubscribe(createApi(Api.class)
                .getServiceFragmentData()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .filter(response -> response.getData() != null)
                .subscribe(new BaseOnNext<Service>(mView) {
                    @Override
                    public void callBack(Service data) {
                        mView.onGetServiceData(data);

                        mView.onSelectDay(getGatherRecyclerViewData(data));
                        // The data is stored for beginPlay, which reads the audio list from it.
                        mService = data;
                    }

                    @Override
                    public void onError() {
                        // Logging out clears stored data. The mobile is read first and
                        // written back afterwards so the login screen can reuse it.
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }

    /**
     * 根据签到数据生成七天的签到列表
     */
    public List<Day> getGatherRecyclerViewData(Service data) {
        // This casts the view to ServiceFragment, and that fragment's activity supplies the string
        // resource used in each day label.
        Context context = ((ServiceFragment) mView).getActivity();
        List<Day> dayBeans = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            Day dayBean = new Day();
            dayBean.setDay(i + context.getString(R.string.tian));

            // The first sign_day entries are marked selected. With sign_day 3, days 1 to 3 are
            // selected and days 4 to 7 are not; a value of 0 selects none.
            if (i <= data.getSign_day()) {
                dayBean.setSelect(true);
            }
            // Each day takes its score from the numbered getter of the sign data that matches it,
            // so day 1 uses get_$1 and day 7 uses get_$7.
            switch (i) {
                case 1:
                    dayBean.setAddScroe(data.getSign_data().get_$1());
                    break;

                case 2:
                    dayBean.setAddScroe(data.getSign_data().get_$2());
                    break;

                case 3:
                    dayBean.setAddScroe(data.getSign_data().get_$3());
                    break;

                case 4:
                    dayBean.setAddScroe(data.getSign_data().get_$4());
                    break;

                case 5:
                    dayBean.setAddScroe(data.getSign_data().get_$5());
                    break;

                case 6:
                    dayBean.setAddScroe(data.getSign_data().get_$6());
                    break;

                case 7:
                    dayBean.setAddScroe(data.getSign_data().get_$7());
                    break;
            }
            dayBean.setIndex(i);
            dayBeans.add(dayBean);
        }
        return dayBeans;
    }


    public void sign() {
        addSubscribe(createApi(Api.class)
                .sign(SharedUtils.getMemberId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<Sign>(mView) {
                    @Override
                    public void callBack(Sign data) {
                        mView.onSign(data);
                    }

                    @Override
                    public void onError() {
                        // This is the same logout path as in getServiceFragmentData: the mobile is
                        // kept through the logout, and LoginActivity replaces this activity.
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst", false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }

    /**
     * 开始播放第一个音频
     */
    public void beginPlay() {
        // Nothing happens until service data with at least one audio entry has been loaded, and
        // only the first entry is played.
        if (null != mService && null != mService.getAudio() && mService.getAudio().size() > 0) {
            try {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(mService.getAudio().get(0).getUrl());
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(player -> {
                    // This marks the player ready so changePlayStatus can resume it. Playback
                    // starts at once, the view receives the total duration in milliseconds, and
                    // the polling thread begins.
                    mPrepared = true;
                    player.start();

                    mView.initProgress(player.getDuration());
                    getProgress();
                });
                mMediaPlayer.setOnCompletionListener(player -> {
                    mView.playCompletion();
                });
            } catch (IOException e) {
                // If setting the data source fails, the player is released and cleared, so a later
                // playOrPause tries again from the start.
                e.printStackTrace();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * 得到播放的进度
     */
    private void getProgress() {
        // The position is polled once a second off the main thread. An update goes to the UI
        // thread only when the position has changed since the last poll, so a paused or stalled
        // player sends nothing.
        new Thread(() -> {
            try {
                int cur;
                int last = 0;
                int total = mMediaPlayer.getDuration();
                while (!mIsDestory) {
                    if (mMediaPlayer.isPlaying()) {
                        cur = mMediaPlayer.getCurrentPosition();
                        if (last != cur) {
                            int progress = cur;
                            // For example, a total of 180000 and a current position of 60000 give
                            // "-" followed by FormatDuration of 120000.
                            String leftTime = "-" + FormatDuration.format(total - cur);
                            mActivity.runOnUiThread(() ->
                                    mView.onGetProgress(progress, leftTime));
                        }
                        last = cur;
                    }
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                // Any exception, including an interrupt during sleep, ends the polling thread.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 改变播放状态
     */
    public boolean changePlayStatus() {
        // Returns the new state: false after pausing, true after starting. A player still
        // preparing starts itself once prepared; without a player nothing plays.
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            return false;
        } else {
            if (mPrepared) {
                mMediaPlayer.start();
            }
            return null != mMediaPlayer;
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // This does nothing when there is no player or the player is not playing.
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * This returns false when no player exists, which includes before the first play and after
     * onDestroy.
     */
    public boolean isPlayIng() {
        if (null != mMediaPlayer) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Without a player, this starts loading the first audio and returns true even if beginPlay
     * created nothing because no audio was loaded. Otherwise it toggles playback through
     * changePlayStatus.
     */
    public boolean playOrPause() {
        if (null == mMediaPlayer) {
            beginPlay();
            return true;
        } else {
            return changePlayStatus();
        }
    }
}
