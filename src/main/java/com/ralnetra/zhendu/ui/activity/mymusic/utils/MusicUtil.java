package com.ralnetra.zhendu.ui.activity.mymusic.utils;

import java.util.Locale;

/**
 * 音乐工具: time labels of the player.
 */
public class MusicUtil {

    /**
     * Milliseconds as "mm:ss" (minutes keep counting past 60).
     */
    public static String formatTime(int ms) {
        // e.g. 3725000 ms -> 3725 s -> "62:05". Leftover milliseconds are dropped.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
