/*
 * Hosts a SurfaceView that fills the frame and sends a SimpleExoPlayer's video to it. setPlayer
 * takes the surface from the previous player before giving it to the new one, and keeps the screen
 * on only while a player is set.
 */
package com.elnerix.gua.widget.CustomVideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * 播放器画面：铺满的SurfaceView，播放期间保持亮屏
 */
public class SimpleExoPlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusable(true);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Setting the same player again does nothing, so its surface is not taken away and handed
        // back.
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            // The old player loses this surface, so it stops drawing here once another player
            // takes over.
            this.player.setVideoSurface(null);
        }
        this.player = player;
        if (player != null) {
            player.setVideoSurfaceView(surfaceView);
        }
        // Passing null clears the keep-screen-on flag.
        setKeepScreenOn(player != null);
    }
}
