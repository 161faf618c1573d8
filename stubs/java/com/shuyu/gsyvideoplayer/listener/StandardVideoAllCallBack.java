// Stand-in for GSYVideoPlayer 2.x's com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack:
// the player's events; each gets the played url and the title (objects[0]), objects[1] = the player.
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {

    /** 准备好，开始播放 */
    void onPrepared(String url, Object... objects);

    /** 点了开始键（从头播放） */
    void onClickStartIcon(String url, Object... objects);

    /** 出错状态下点了开始键（重新播放） */
    void onClickStartError(String url, Object... objects);

    /** 播放中点了暂停 */
    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    /** 暂停中点了继续 */
    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);

    /** 拖动了进度条 */
    void onClickSeekbar(String url, Object... objects);

    void onClickSeekbarFullscreen(String url, Object... objects);

    /** 播放完 */
    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onQuitSmallWidget(String url, Object... objects);

    void onEnterSmallWidget(String url, Object... objects);

    /** 画面上滑动调了音量 */
    void onTouchScreenSeekVolume(String url, Object... objects);

    /** 画面上横向滑动调了进度 */
    void onTouchScreenSeekPosition(String url, Object... objects);

    /** 画面上滑动调了亮度 */
    void onTouchScreenSeekLight(String url, Object... objects);

    /** 播放出错 */
    void onPlayError(String url, Object... objects);

    /** 点了封面（开始播放） */
    void onClickStartThumb(String url, Object... objects);

    /** 播放中点了画面空白处（显示/隐藏控制栏） */
    void onClickBlank(String url, Object... objects);

    void onClickBlankFullscreen(String url, Object... objects);
}
