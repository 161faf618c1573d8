/*
 * Drives the audio player screen: it loads a column's audio entries, chooses which URL of an entry
 * to play, and reports each choice to the view and to the server. getClassify must finish first,
 * because it fills mClassifyList, which every later lookup reads. Once loaded, it marks entry 0 as
 * selected, measures that entry's duration through the shared MediaPlayWrap, and tells the view
 * which position to start from. Each selection goes through clickItem and then getMp3, which maps
 * a talent string to one of the entry's five URLs, posts two listen logs and calls onGetMp3. A
 * "code 2" response or a failed request logs the user out, keeping the saved mobile, and opens
 * LoginActivity.
 */
package com.ralnetra.zhendu.ui.activity.playMusic;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.VideoView;

import com.ralnetra.zhendu.R;
import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Classify;
import com.ralnetra.zhendu.bean.ServiceLogBean;
import com.ralnetra.zhendu.modle.Api;
import com.ralnetra.zhendu.modle.BaseOnNext1;
import com.ralnetra.zhendu.ui.activity.login.LoginActivity;
import com.ralnetra.zhendu.util.MediaPlayWrap;
import com.evledor.baselibrary.base.BaseOnNext;
import com.evledor.baselibrary.base.BaseOnNextList;
import com.evledor.baselibrary.base.BasePresenter;
import com.evledor.baselibrary.util.RxUtils;
import com.evledor.baselibrary.util.SharedUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PlayMusicPresenter extends BasePresenter<PlayMusicView> {
    /**
     * One static client is shared by every presenter instance and every log request.
     */
    private static OkHttpClient client = new OkHttpClient();
    private List<Classify> mClassifyList;

    /**
     * Set again as the video source each time playback completes.
     */
    private Uri mCurrVideo;
    private VideoView mVideoView;
    /**
     * Both flags start true, are passed to the view by each onGetMp3 call, and are then set to
     * false, so only the first report after loading carries them as true.
     */
    boolean verify = true;
    boolean verify_son = true;
    /**
     * The last position given to clickItem, which clickItemtext plays again.
     */
    private int mCurrPlayPosition;
    /**
     * Set only by clickItem and starts as null, so getMp3 needs clickItem to have run first. An
     * empty value makes getMp3 and the logs use the stored "tanlentType" instead.
     */
    private String mytanlentTypepatriarch;
    /**
     * The column id as text, posted as study_column_id in each audio log.
     */
    private String study_column_id = "";

    //获取音频列表
    public void getClassify(int columnId, int is_son, final String totleName, String tanlentTypepatriarch) {
        Log.e("getClassify", "id:" + columnId);
        Log.e("getClassify", "mytanlentTypepatriarch:" + tanlentTypepatriarch);
        Log.e("getClassify", "getMemberId:" + SharedUtils.getMemberId());
        // Column 11 clears both flags before loading, so the first onGetMp3 for this column
        // reports them as false.
        if (columnId == 11){
            verify = false;
            verify_son = false;
        }
        study_column_id = columnId + "";
        showLoading();
        // The filter below passes a response on only when its list is non-empty, so callBack can
        // read get(0) without a check.
        addSubscribe(createApi(Api.class).getClassify(columnId, is_son)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .filter(classifyBeanBaseResponseList -> {
                    // Code 2 logs the user out but keeps the saved mobile, so the
                    // login screen can fill it in again; the list is still checked below.
                    if (classifyBeanBaseResponseList.getCode() == 2) {
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst",false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                    List<Classify> data = classifyBeanBaseResponseList.getData();
                    if (data != null && data.size() > 0) {
                        return true;
                    } else {
                        // An empty or missing list closes the screen after a toast, and nothing
                        // reaches the view.
                        showShortToast(R.string.zwsj);
                        mActivity.finish();
                    }
                    return false;
                })
                .subscribe(new BaseOnNextList<Classify>(mView) {
            @Override
            public void callBack(List<Classify> data) {
                // The order matters here: the list must be stored before getMp3Url and
                // clickItemjiazhang read it, and getMp3AllTime is what dismisses the loading shown
                // above.
                mClassifyList = data;
                mClassifyList.get(0).setSelect(true);
                mView.onGetClassify(data);
                getMp3AllTime(getMp3Url(0));
                clickItemjiazhang(totleName,tanlentTypepatriarch);

            }

            @Override
            public void onError() {
                // Any request error is treated like an expired session: the user is logged out but
                // the mobile is saved again, and the login screen opens.
                String mobile = SharedUtils.get("mobile", "");
                SharedUtils.logout(mActivity);
                SharedUtils.put("isFirst",false);
                SharedUtils.put("mobile", mobile);
                mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                mActivity.finish();
            }
        }));

    }

    /**
     * 初始化视频
     *
     * @param file 视频文件
     */
    private void initVideo(Uri file) {
        // Playback starts as soon as the video is prepared. On completion the source is reset to
        // mCurrVideo, which prepares it again and so starts it again.
        mVideoView.setOnPreparedListener(mediaPlayer -> mVideoView.start());
        mVideoView.setOnCompletionListener(mediaPlayer -> mVideoView.setVideoURI(mCurrVideo));
        try {
            mVideoView.setVideoURI(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideoView(VideoView videoView) {
        this.mVideoView = videoView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is dropped here, so changePlayStatus must not be called after destroy.
        mVideoView = null;
    }

    /**
     * 根据所选音频，返回背景图资源
     */
    public int getVideo(int position) {
        // The result is p1 by default. It is p2 when the entry's url (or its video if the url is
        // null) contains "2.mp4" but not "1.mp4", for example "a2.mp4" gives p2 and "a1.mp4" gives
        // p1. It is audio_bg when the list is empty or the position is past its end.
        int video = R.drawable.p1;
        if (mClassifyList != null && mClassifyList.size() > 0 && position <= mClassifyList.size() - 1) {
            Classify classify = mClassifyList.get(position);
            if (classify.getUrl() != null?!classify.getUrl().contains("1.mp4") && classify.getUrl().contains("2.mp4"):classify.getVideo() != null &&!classify.getVideo().contains("1.mp4") && classify.getVideo().contains("2.mp4")){
                video = R.drawable.p2;
            }
        } else {
            video = R.drawable.audio_bg;
        }
        return video;
    }

    /**
     * 根据所选音频的position，返回音频链接
     */
    public String getMp3(int position) {

        // The result stays "" when the list has not loaded, and is null when the position is past
        // the end. In both cases no log is sent and the view is not called.
        String mp3 = "";
        if (mClassifyList != null) {
            if (position > mClassifyList.size() - 1) {
                mp3 = null;
            } else {
                Classify classify = mClassifyList.get(position);//数据源
                String m_path_son = SharedUtils.get("tanlentType","");
                // Both listen logs are sent for every valid selection, before the URL is chosen.
                sendlistenlog(classify.getTitle(),String.valueOf(classify.getId()));
                // There are three branches. An empty talent uses the stored talent and reports
                // is_son 1. A non-empty talent with an entry titled "天赋之门" still uses the stored
                // talent but reports is_son 0. Any other entry uses the passed talent with is_son
                // 0.
                if (mytanlentTypepatriarch.equals("")){
                    // The four string resources pick the think, learn, win or line URL. Any other
                    // value, including an empty stored talent, falls through to the virtue URL.
                    if (mActivity.getString(R.string.sz).equals(m_path_son)) {//思
                        mp3 = classify.getThink_url();
                    } else if (mActivity.getString(R.string.xz).equals(m_path_son)) {//学
                        mp3 = classify.getLearn_url();
                    } else if (mActivity.getString(R.string.yz).equals(m_path_son)) {//悦
                        mp3 = classify.getWin_url();
                    } else if (mActivity.getString(R.string.xz1).equals(m_path_son)) {//性
                        mp3 = classify.getLine_url();
                    } else {//理，悟
                        mp3 = classify.getVirtue_url();
                    }
                    mView.onGetMp3(mp3, classify.getTitle(),1,verify,verify_son,getVideo(position));
                    verify_son = false;
                    verify = false;
                }else {
                    if (classify.getTitle().equals("天赋之门")) {
                        if (mActivity.getString(R.string.sz).equals(m_path_son)) {//思
                            mp3 = classify.getThink_url();
                        } else if (mActivity.getString(R.string.xz).equals(m_path_son)) {//学
                            mp3 = classify.getLearn_url();
                        } else if (mActivity.getString(R.string.yz).equals(m_path_son)) {//悦
                            mp3 = classify.getWin_url();
                        } else if (mActivity.getString(R.string.xz1).equals(m_path_son)) {//性
                            mp3 = classify.getLine_url();
                        } else {//理，悟
                            mp3 = classify.getVirtue_url();
                        }
                        mView.onGetMp3(mp3, classify.getTitle(),0,verify,verify_son,getVideo(position));
                        verify_son = false;
                        verify = false;
                    } else {
                        if (mActivity.getString(R.string.sz).equals(mytanlentTypepatriarch)) {//思
                            mp3 = classify.getThink_url();
                        } else if (mActivity.getString(R.string.xz).equals(mytanlentTypepatriarch)) {//学
                            mp3 = classify.getLearn_url();
                        } else if (mActivity.getString(R.string.yz).equals(mytanlentTypepatriarch)) {//悦
                            mp3 = classify.getWin_url();
                        } else if (mActivity.getString(R.string.xz1).equals(mytanlentTypepatriarch)) {//性
                            mp3 = classify.getLine_url();
                        } else {//理，悟
                            mp3 = classify.getVirtue_url();
                        }
                        mView.onGetMp3(mp3, classify.getTitle(), 0, verify, verify_son, getVideo(position));
                        verify_son = false;
                        verify = false;
                    }
                }
            }
        }
        return mp3;
    }

    /**
     * 根据所选音频的position，返回音频链接
     */
    public String getMp3Url(int position) {

        String mp3 = "";
        // This uses the same mapping as getMp3, but only from the stored talent, with no log and
        // no view call. The list must be loaded and the position in range.
        Classify classify = mClassifyList.get(position);//数据源
        String m_path_son = SharedUtils.get("tanlentType","");
        if (mActivity.getString(R.string.sz).equals(m_path_son)) {//思
            mp3 = classify.getThink_url();
        } else if (mActivity.getString(R.string.xz).equals(m_path_son)) {//学
            mp3 = classify.getLearn_url();
        } else if (mActivity.getString(R.string.yz).equals(m_path_son)) {//悦
            mp3 = classify.getWin_url();
        } else if (mActivity.getString(R.string.xz1).equals(m_path_son)) {//性
            mp3 = classify.getLine_url();
        } else {//理，悟
            mp3 = classify.getVirtue_url();
        }
        return mp3;
    }

    /**
     * 音频所有时间
     *
     * @param url mp3链接
     */
    public void getMp3AllTime(String url) {
        Log.e("getMp3AllTime", "url:" + url);
        MediaPlayWrap player = MediaPlayWrap.getInstant();
        // This callback dismisses the loading shown by getClassify. mView is checked because the
        // result can arrive after the view has been detached.
        player.getAllTime(url, mc -> {
            dismissLoading();
            if (mView != null) {
                mView.getMp3AllTime(mc);
            }
        });
        player.pause();
    }

    public boolean clickItem(int position, String totleName) {
        // The talent is stored before getMp3 runs, because getMp3 calls equals on it. The method
        // always returns true.
        mCurrPlayPosition = position;
        mytanlentTypepatriarch = totleName;
        getMp3(mCurrPlayPosition);
        return true;
    }
    //家长引导进来
    public boolean clickItemjiazhang(String totleName,String tanlentTypepatriarch) {
        // With a non-empty talent, the view gets the first index whose title equals totleName, and
        // is told nothing if no title matches. Example: titles [A, B], totleName B gives
        // getposition(1). With an empty talent it always gets 0.
        if (!tanlentTypepatriarch.equals("")) {
            for (int i = 0; i < mClassifyList.size(); i++) {
                if (mClassifyList.get(i).getTitle().equals(totleName)) {
                    mView.getposition(i);
                    break;
                }
            }
        }else {
            mView.getposition(0);
        }
        return true;
    }

    public boolean clickItemtext(String totleName) {
        // This repeats the last clickItem selection and sends new logs, so clickItem must have
        // been called before.
        getMp3(mCurrPlayPosition);
        return true;
    }

    public boolean changePlayStatus(boolean play) {
        // start and pause are called only when the state would change. The requested state is
        // returned unchanged, and setVideoView must have been called first.
        if (play) {
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
            }
        } else {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
        }
        return play;
    }

    /**
     * The entry title is posted as "title"; the first request ignores the server's reply and any
     * failure.
     */
    private void sendlistenlog(String title,String classify_id) {
        FormBody body = new  FormBody.Builder()
                .add("title", title)
                .build();
        Request request = new Request.Builder()
                .url("https://m.app-server.example/app/study/listenlog")
                .addHeader("token", SharedUtils.getToken())
                .addHeader("uid", SharedUtils.getMemberId())
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });

        Log.e("Response","study_column_id："+study_column_id);
        Log.e("Response","study_classify_id："+classify_id);
        Log.e("Response","talent："+(mytanlentTypepatriarch.equals("")?SharedUtils.get("tanlentType",""):mytanlentTypepatriarch));
        // The talent posted here follows the same rule as getMp3: the passed value if non-empty,
        // otherwise the stored "tanlentType".
        FormBody body1 = new  FormBody.Builder()
                .add("study_column_id", study_column_id)
                .add("study_classify_id", classify_id)
                .add("talent", (mytanlentTypepatriarch.equals("")?SharedUtils.get("tanlentType",""):mytanlentTypepatriarch))
                .build();

        Request request1 = new Request.Builder()
                .url("https://m.app-server.example/app/study/addaudiolog")
                .addHeader("token", SharedUtils.getToken())
                .addHeader("uid", SharedUtils.getMemberId())
                .post(body1)
                .build();

        client.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only this second reply is read and logged. A failure is ignored.
                Log.e("Response","新增记录："+response.body().string());
            }
        });
    }

    public void ServiceLog(){
        // The result is only logged. An error logs the user out like getClassify does.
        addSubscribe(createApi(Api.class).servicelog()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext<ServiceLogBean>(mView) {
                    @Override
                    public void callBack(ServiceLogBean serviceLogBean) {
                        Log.e("serviceLogBean","----:---"+serviceLogBean.getStatus_type());
                    }

                    @Override
                    public void onError() {
                        String mobile = SharedUtils.get("mobile", "");
                        SharedUtils.logout(mActivity);
                        SharedUtils.put("isFirst",false);
                        SharedUtils.put("mobile", mobile);
                        mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                        mActivity.finish();
                    }
                }));
    }

    public void getArchives(int position) {
        // Archives are fetched with the stored member id and token, and the position is passed
        // unchanged as the view's first argument. Errors are ignored.
        addSubscribe(createApi(Api.class).getArchives(SharedUtils.getMemberId(),SharedUtils.getToken())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(transformerForLoading())
                .subscribe(new BaseOnNext1<List<ArchivesBean>>(mView) {
                    @Override
                    public void callBack(List<ArchivesBean> archivesBeans) {
                        mView.getArchives(position,archivesBeans);
                    }

                    @Override
                    public void onError() {

                    }
                }));
    }

}
