// Stand-in for ExoPlayer's pre-2.10 playback error (com.google.android.exoplayer2.ExoPlaybackException).
package com.google.android.exoplayer2;

/**
 * Carries only a message, while ExoPlayer's exception is built through factory methods that also
 * record an error type and cause.
 */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
