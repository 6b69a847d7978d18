// Stand-in for ExoPlayer's pre-2.10 MediaSource (com.google.android.exoplayer2.source.MediaSource).
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
