// Stand-in for ExoPlayer's com.google.android.exoplayer2.SimpleExoPlayer: the app only declares a
// field of this type and releases it when set.
package com.google.android.exoplayer2;

public class SimpleExoPlayer {

    /**
     * Does nothing here; ExoPlayer's release frees the player's resources.
     */
    public void release() {
    }
}
