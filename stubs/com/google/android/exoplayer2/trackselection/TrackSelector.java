// Stand-in for ExoPlayer's pre-2.10 TrackSelector (com.google.android.exoplayer2.trackselection.TrackSelector).
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
