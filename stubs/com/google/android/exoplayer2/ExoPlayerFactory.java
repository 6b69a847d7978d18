// Stand-in for ExoPlayer's pre-2.10 factory (com.google.android.exoplayer2.ExoPlayerFactory).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        // Ignores both arguments, unlike ExoPlayer, which builds its renderers and track selection
        // from them.
        return new SimpleExoPlayer();
    }
}
