// Stand-in for ExoPlayer's pre-2.10 BandwidthMeter (com.google.android.exoplayer2.upstream.BandwidthMeter).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
