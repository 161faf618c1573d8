/*
 * Callbacks PlayMusicPresenter2 uses to push the loaded list, the chosen audio URL, its duration,
 * service status, archives and the selected position to the play screen.
 */
package com.ralnetra.zhendu.ui.activity.playMusic2;

import android.net.Uri;

import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Classify;
import com.evledor.baselibrary.base.BaseView;

import java.util.List;

public interface PlayMusicView2 extends BaseView {
    void onGetClassify(List<Classify> classifyList);
    /**
     * type is 1 when no override is set and 0 otherwise, and resId is the drawable chosen by
     * getVideo.
     */
    void onGetMp3(String mp3Url, String title,String classifyId,String category_id,int type,boolean verify,boolean verify_son,int resId);
    void onGetProgress(int duration, String time);
    void initProgress(int allTime, String time);
    void playCompletion();
    void onGetVideo(Uri videoUrl);
    void getMp3AllTime(String allTime);
    void serviceLog( boolean flag,String txt);
    /**
     * position is the index of the list item to select.
     */
    void getposition(int position);
    void getArchives(int is_son, List<ArchivesBean> archivesBeans);
}
