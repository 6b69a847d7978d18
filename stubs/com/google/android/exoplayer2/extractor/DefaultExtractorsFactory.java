// Stand-in for ExoPlayer's pre-2.10 DefaultExtractorsFactory (com.google.android.exoplayer2.extractor.DefaultExtractorsFactory).
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}
