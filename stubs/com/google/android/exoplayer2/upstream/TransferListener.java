// Stand-in for ExoPlayer's pre-2.10 TransferListener (com.google.android.exoplayer2.upstream.TransferListener).
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
