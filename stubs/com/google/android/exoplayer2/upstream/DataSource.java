// Stand-in for ExoPlayer's pre-2.10 DataSource (com.google.android.exoplayer2.upstream.DataSource).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
