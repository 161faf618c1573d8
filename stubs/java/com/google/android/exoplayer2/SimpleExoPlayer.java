// Stand-in for ExoPlayer's com.google.android.exoplayer2.SimpleExoPlayer: the app only keeps a
// field of this type and releases it; the player here is a MediaPlayer.
package com.google.android.exoplayer2;

import android.media.MediaPlayer;

public class SimpleExoPlayer {

    private final MediaPlayer player = new MediaPlayer();

    public void release() {
        player.release();
    }
}
