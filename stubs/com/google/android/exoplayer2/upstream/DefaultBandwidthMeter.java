// Stand-in for ExoPlayer's pre-2.10 DefaultBandwidthMeter (com.google.android.exoplayer2.upstream.DefaultBandwidthMeter).
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
