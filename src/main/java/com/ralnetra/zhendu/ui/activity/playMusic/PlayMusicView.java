/*
 * Callbacks the presenter uses to push to the screen: entry lists, the chosen audio URL with its
 * title, flags and background drawable, durations, the start position and archive data. The screen
 * implements these methods.
 */
package com.ralnetra.zhendu.ui.activity.playMusic;

import android.net.Uri;

import com.ralnetra.zhendu.bean.ArchivesBean;
import com.ralnetra.zhendu.bean.Classify;
import com.evledor.baselibrary.base.BaseView;

import java.util.List;

public interface PlayMusicView extends BaseView {
    /**
     * is_son is 1 for the self-chosen path and 0 for the parent-guided path.
     */
    void onGetMp3(String url, String title,int is_son,boolean verify,boolean verify_son,int backgroundImage);
    void getMp3AllTime(String allTime);
    void initProgress(int max, String allTime);
    void onGetProgress(int position, String allTime);
    void onGetClassify(List<Classify> list);
    void playCompletion();
    void onGetVideo(Uri uri);
    void getposition(int position);
    void getArchives(int is_son, List<ArchivesBean> data);

}
