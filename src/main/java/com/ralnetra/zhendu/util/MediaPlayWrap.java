package com.ralnetra.zhendu.util;

import android.media.MediaPlayer;

import com.ralnetra.zhendu.ui.activity.mymusic.utils.MusicUtil;

/**
 * 音频时长: one shared MediaPlayer that prepares an mp3 only to learn its length.
 */
public class MediaPlayWrap {

    private static MediaPlayWrap instant;

    private MediaPlayer mMediaPlayer;
    private boolean mPrepared;

    public interface AllTimeCallBack {
        /**
         * The length as "mm:ss"; "00:00" when the file cannot be read.
         */
        void allTime(String time);
    }

    /**
     * One shared instance, so at most one player is prepared at a time.
     */
    public static synchronized MediaPlayWrap getInstant() {
        if (instant == null) {
            instant = new MediaPlayWrap();
        }
        return instant;
    }

    /**
     * Prepares url and reports its length. Always calls back once, also on failure, because the
     * callers hide their loading state there.
     */
    public void getAllTime(String url, AllTimeCallBack callBack) {
        // The earlier player is released before a new one is made, so only the latest url is ever
        // prepared.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // This is cleared before the new player exists, so pause() never touches a player that is
        // still preparing.
        mPrepared = false;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            callBack.allTime(MusicUtil.formatTime(mp.getDuration()));
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            callBack.allTime(MusicUtil.formatTime(0));
            // Returning true marks the error as handled, so no completion callback follows it.
            return true;
        });
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw for an unreadable url. The caller still gets "00:00" once.
            callBack.allTime(MusicUtil.formatTime(0));
        }
    }

    /**
     * Pauses the shared player if it is playing; before it is prepared there is nothing to pause.
     */
    public void pause() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }
}
