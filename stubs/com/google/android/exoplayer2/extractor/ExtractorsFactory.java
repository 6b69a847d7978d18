// Stand-in for ExoPlayer's pre-2.10 ExtractorsFactory (com.google.android.exoplayer2.extractor.ExtractorsFactory).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
