// Stand-in for ExoPlayer's com.google.android.exoplayer2.upstream.DataSource: the app only names
// its Factory type.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
