// Stand-in for ExoPlayer's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter: the app
// only passes one to DefaultDataSourceFactory.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
