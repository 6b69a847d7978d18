// Stand-in for ExoPlayer's pre-2.10 DefaultTrackSelector (com.google.android.exoplayer2.trackselection.DefaultTrackSelector).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class DefaultTrackSelector extends TrackSelector {
    /**
     * Ignores the meter, which ExoPlayer's selector uses for adaptive track choice.
     */
    public DefaultTrackSelector(BandwidthMeter bandwidthMeter) {
    }
}
