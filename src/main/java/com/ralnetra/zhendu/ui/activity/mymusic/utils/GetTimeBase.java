package com.ralnetra.zhendu.ui.activity.mymusic.utils;

/**
 * EventBus event: the length in ms of the track being played, for the seek bar.
 */
public class GetTimeBase {

    /**
     * Milliseconds as an int, the unit MusicUtil.formatTime expects.
     */
    private int time;

    public GetTimeBase(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
