/*
 * Loads a list of play items, picks an audio URL for each selection, and reports results to a
 * PlayMusicView2. getClassify fetches the list on a worker thread, stores it in mClassifyList, and
 * selects item 0. clickItem, clickItemtext and getMp3 then resolve URLs from that list, using the
 * saved "tanlentType" value or an override string held in mytanlentTypepatriarch. Two Rx requests
 * report a service status and archives. changePlayStatus drives a VideoView that must first be
 * supplied through setVideoView.
 */
package com.ralnetra.zhendu.ui.activity.playMusic2;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.AddVideoMp3Base;
import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Classify;
import com.ralnetra.zhendu.bean.ServiceLogBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.modle.BaseOnNext1;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.ralnetra.zhendu.util.MediaPlayWrap;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PlayMusicPresenter2 extends BasePresenter<PlayMusicView2> {
    private List<Classify> mClassifyList;
    /**
     * Index last chosen by clickItem; clickItemtext resolves this same position again.
     */
    private int mCurrPlayPosition;
    private VideoView mVideoView;
    private Uri mCurrVideo;
    /**
     * An empty string means no override, so getMp3 falls back to the saved "tanlentType" value.
     */
    private String mytanlentTypepatriarch = "";
    private int type = 1;
    /**
     * Both flags are true only for the first getMp3 call that reaches the view, and every later
     * call passes false.
     */
    boolean verify = true;
    boolean verify_son = true;

    private static OkHttpClient client = new OkHttpClient();


    public void getClassify(String url_list) {

        Log.e("serviceLogBean",  "----url---" + url_list);
        showLoading();
        // OkHttp's execute() blocks, so the request runs on a new thread rather than on the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request request = new Request.Builder().url(url_list).get().build();
                    Response response = new OkHttpClient().newCall(request).execute();

                    String result = response.body().string();

                    // Code 2 ends the session below; any other code proceeds to read the data
                    // lists.
                    AddVideoMp3Base addVideoMp3Base = JSON.parseObject(result, AddVideoMp3Base.class);

                    // Code 2: session is no longer valid, log out but keep the saved mobile
                    if (addVideoMp3Base.getCode() == 2) {

                            // the mobile is read before logout and written back
                            // afterwards, so the login screen can refill it.
                            String mobile = SharedUtils.get("mobile", "");

                            SharedUtils.logout(mActivity);
                            SharedUtils.put("isFirst", false);
                            SharedUtils.put("mobile", mobile);
                            mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                            mActivity.finish();
                            return;

                    }

                    // The lists are turned back into JSON text and parsed again so they come out
                    // as typed Classify objects.
                    List<Classify> list = JSON.parseArray(JSON.toJSONString(addVideoMp3Base.getData().getLists()), Classify.class);

                    if (list != null) {
                        // An empty list closes the screen, as a null list does below, so nothing
                        // is selected.
                        if (list.size() == 0) {
                            if (mActivity != null) {
                                mActivity.finish();
                            }
                        } else {
                            mClassifyList = list;
                            // Item 0 starts selected; its URL is resolved from the saved type only
                            // and its duration is requested.
                            mClassifyList.get(0).setSelect(true);
                            mView.onGetClassify(list);
                            // getMp3AllTime also dismisses the loading indicator shown at the
                            // start of this method.
                            getMp3AllTime(getMp3Url(0));
                            mView.getposition(0);
                        }
                    } else {
                        if (mActivity != null) {
                            mActivity.finish();
                        }
                    }

                    Log.e("AddVideoMp3Base:", JSON.toJSONString(list));

                } catch (IOException e) {
                    e.printStackTrace();
                    dismissLoading();
                }


            }
        }).start();
    }


    private void initVideo(Uri videoUrl) {
        // Playback starts as soon as the video is prepared.
        mVideoView.setOnPreparedListener(mp -> mVideoView.start());
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Reloading the URI prepares the video again, which fires the prepared listener
                // and restarts playback, so the video loops.
                mVideoView.setVideoURI(mCurrVideo);
                Log.e("mVideoView", "mVideoView---------循环播放");

                //播放完一遍后播放的程序，重复播放则重新调用一次控件的代码
            }

        });

        try {
            Log.e("mVideoView", "mVideoView---------");
            mVideoView.setVideoURI(videoUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setVideoView(VideoView videoView) {
        mVideoView = videoView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The VideoView reference is dropped so the presenter no longer refers to the screen's
        // view.
        mVideoView = null;


    }


    public int getVideo(int position) {
        // The default background is p1, and p2 is used only when the item's url contains "2.mp4"
        // but not "1.mp4". The video field is checked instead only when url is null. For example
        // "a/1.mp4" keeps p1 and "a/2.mp4" gives p2. An empty list, no list, or a position past
        // the end gives audio_bg.
        int num = R.drawable.p1;
        if (mClassifyList != null && mClassifyList.size() > 0 && position <= mClassifyList.size() - 1) {
            Classify classify = mClassifyList.get(position);


            if (classify.getUrl() != null) {
                if (!classify.getUrl().contains("1.mp4")) {
                    if (classify.getUrl().contains("2.mp4")) {
                        num = R.drawable.p2;
                    }
                }
            } else {
                if (classify.getVideo() != null) {
                    if (!classify.getVideo().contains("1.mp4")) {
                        if (classify.getVideo().contains("2.mp4")) {
                            num = R.drawable.p2;
                        }
                    }
                }
            }

        } else {
            num = R.drawable.audio_bg;

        }

        return num;
    }

    /**
     * Returns "" when no list is loaded and null for a position past the end, without calling the
     * view in either case. Otherwise the URL is chosen from one of five fields, and any type value
     * that matches none of the four named strings falls to the virtue URL.
     */
    public String getMp3(int position) {
        if (mClassifyList != null) {
            if (position > mClassifyList.size() - 1) {
                return null;
            } else {
                String url;
                Classify classify = mClassifyList.get(position);
                String tanlentType = SharedUtils.get("tanlentType", "");
                type = 1;
                // No override: the saved type picks the URL, and the view is told type 1.
                if (mytanlentTypepatriarch.equals("")) {
                    if (mActivity.getString(R.string.sz).equals(tanlentType)) {
                        url = classify.getThink_url();
                    } else if (mActivity.getString(R.string.xz).equals(tanlentType)) {
                        url = classify.getLearn_url();
                    } else if (mActivity.getString(R.string.yz).equals(tanlentType)) {
                        url = classify.getWin_url();
                    } else if (mActivity.getString(R.string.xz1).equals(tanlentType)) {
                        url = classify.getLine_url();
                    } else {
                        url = classify.getVirtue_url();
                    }
                    // getVideo(position) supplies the drawable id the view shows for this item.
                    mView.onGetMp3(url, classify.getTitle(), classify.getId() + "", classify.getCategory(), 1, verify, verify_son, getVideo(position));
                    verify_son = false;
                    verify = false;

                } else {
                    // With an override set, the item with this fixed title still follows the saved
                    // type, while all other items follow the override; both report type 0.
                    if (classify.getTitle().equals("天赋之门")) {
                        if (mActivity.getString(R.string.sz).equals(tanlentType)) {
                            url = classify.getThink_url();
                        } else if (mActivity.getString(R.string.xz).equals(tanlentType)) {
                            url = classify.getLearn_url();
                        } else if (mActivity.getString(R.string.yz).equals(tanlentType)) {
                            url = classify.getWin_url();
                        } else if (mActivity.getString(R.string.xz1).equals(tanlentType)) {
                            url = classify.getLine_url();
                        } else {
                            url = classify.getVirtue_url();
                        }
                        mView.onGetMp3(url, classify.getTitle(), classify.getId() + "", classify.getCategory(), 0, verify, verify_son, getVideo(position));
                        verify_son = false;
                        verify = false;

                    } else {
                        if (mActivity.getString(R.string.sz).equals(mytanlentTypepatriarch)) {
                            url = classify.getThink_url();
                        } else if (mActivity.getString(R.string.xz).equals(mytanlentTypepatriarch)) {
                            url = classify.getLearn_url();
                        } else if (mActivity.getString(R.string.yz).equals(mytanlentTypepatriarch)) {
                            url = classify.getWin_url();
                        } else if (mActivity.getString(R.string.xz1).equals(mytanlentTypepatriarch)) {
                            url = classify.getLine_url();
                        } else {
                            url = classify.getVirtue_url();
                        }
                        mView.onGetMp3(url, classify.getTitle(), classify.getId() + "", classify.getCategory(), 0, verify, verify_son, getVideo(position));
                        verify_son = false;
                        verify = false;

                    }


                }

                return url;
            }
        } else {
            return "";
        }
    }

    /**
     * Same mapping as getMp3 but with the saved type only and no view callback. It needs a loaded
     * list and a position inside it.
     */
    public String getMp3Url(int position) {
        Classify classify = mClassifyList.get(position);
        String url;
        String tanlentType = SharedUtils.get("tanlentType", "");
        if (mActivity.getString(R.string.sz).equals(tanlentType)) {
            url = classify.getThink_url();
        } else if (mActivity.getString(R.string.xz).equals(tanlentType)) {
            url = classify.getLearn_url();
        } else if (mActivity.getString(R.string.yz).equals(tanlentType)) {
            url = classify.getWin_url();
        } else if (mActivity.getString(R.string.xz1).equals(tanlentType)) {
            url = classify.getLine_url();
        } else {
            url = classify.getVirtue_url();
        }
        return url;
    }

    public void getMp3AllTime(String url) {
        Log.e("getMp3AllTime", "url:" + url);
        MediaPlayWrap mediaPlayWrap = MediaPlayWrap.getInstant();
        // Duration is reported to the view later through the callback, and the mView null check
        // covers a view released before that.
        dismissLoading();
        mediaPlayWrap.getAllTime(url, allTime -> {
            if (mView != null)
                mView.getMp3AllTime(allTime);
        });
        // The shared player is paused right after the duration request, so the request alone does
        // not leave audio playing.
        mediaPlayWrap.pause();

    }


    /**
     * Stores the position and override before resolving, so clickItemtext can repeat the same
     * choice later. It always returns true.
     */
    public boolean clickItem(int position, String tanlentTypepatriarch) {
        mCurrPlayPosition = position;
        mytanlentTypepatriarch = tanlentTypepatriarch;
        getMp3(mCurrPlayPosition);
        return true;
    }

    /**
     * With a non-empty override, the first item whose title equals title is reported; if none
     * matches, nothing is reported. An empty override reports position 0. Every path returns true.
     */
    public boolean clickItemjiazhang(String title, String tanlentTypepatriarch) {
        if (!tanlentTypepatriarch.equals("")) {
            for (int i = 0; i < mClassifyList.size(); i++) {
                if (mClassifyList.get(i).getTitle().equals(title)) {
                    mView.getposition(i);
                    return true;
                }
            }
        } else {
            mView.getposition(0);
        }

        return true;
    }

    /**
     * The argument is ignored; the last clicked position is resolved again with the current
     * override.
     */
    public boolean clickItemtext(String s) {
        getMp3(mCurrPlayPosition);
        return true;
    }


    /**
     * Starts or pauses only when the video is not already in the requested state, and returns
     * isPlay unchanged. setVideoView must have been called first.
     */
    public boolean changePlayStatus(boolean isPlay) {
        if (isPlay) {
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
            }
        } else {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
        }
        return isPlay;
    }


    public void ServiceLog() {
        addSubscribe(
                createApi(Api.class)
                        .servicelog()
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(transformerForLoading())
                        .subscribe(new BaseOnNext<ServiceLogBean>(mView) {
                            @Override
                            public void callBack(ServiceLogBean serviceLogBean) {
                                // Status "0" or "5" is reported as true and every other status as
                                // false, with the raw status passed along.
                                if (serviceLogBean.getStatus_type().equals("0") | serviceLogBean.getStatus_type().equals("5")) {
                                    mView.serviceLog(true, serviceLogBean.getStatus_type());
                                } else {
                                    mView.serviceLog(false, serviceLogBean.getStatus_type());
                                }
                                Log.e("serviceLogBean", "----:---" + serviceLogBean.getStatus_type());

                            }

                            // Any error here logs the user out, keeping the saved mobile as
                            // getClassify does.
                            @Override
                            public void onError() {
                                // The mobile is read before logout and written back afterwards, as
                                // in getClassify.
                                String mobile = SharedUtils.get("mobile", "");

                                SharedUtils.logout(mActivity);
                                SharedUtils.put("isFirst", false);
                                SharedUtils.put("mobile", mobile);
                                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                                mActivity.finish();
                            }
                        })
        );
    }

    public void getArchives(int is_son) {
        addSubscribe(createApi(Api.class)
                .getArchives(SharedUtils.getMemberId(), SharedUtils.getToken())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext1<List<ArchivesBean>>(mView) {
                    @Override
                    public void callBack(List<ArchivesBean> archivesBeans) {
                        // is_son is passed back unchanged, so the view can match the result to its
                        // request.
                        mView.getArchives(is_son, archivesBeans);
                    }

                    @Override
                    public void onError() {

                    }
                }));
    }


}
