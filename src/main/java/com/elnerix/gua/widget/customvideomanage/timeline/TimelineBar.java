/*
 * Couples a SeekBar-based thumbnail strip to a player for effect editing. While resumed, a
 * main-looper runnable polls the player every 50 ms and pushes the position and fraction to the
 * ThumbnailView. User drags are turned into times and passed to the seek listener. Effect ranges
 * become colored views inside the strip's parent, placed by time across the strip width.
 * setThumbnailView must be called before overlays can be added or updates shown.
 */
package com.elnerix.gua.widget.customvideomanage.timeline;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效编辑的时间轴：播放时刷新进度，拖动进度条时回调跳转，并在进度条下标出已加的特效区间(时间均为µs)
 */
public class TimelineBar {
    private static final long TICK_MS = 50;
    private final long duration;
    private final TimelinePlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private ThumbnailView thumbnailView;
    private TimelineBarSeekListener seekListener;
    private int displayWidth;
    /**
     * Starts paused, so nothing polls until resume or restart is called.
     */
    private boolean pausing = true;
    /**
     * The last position seen by a poll or a drag. A polled position earlier than this is read as
     * the player having looped.
     */
    private long lastPosition;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            // Reposts itself only while playing, and pause also removes a tick that is already
            // queued.
            if (!pausing) handler.postDelayed(this, TICK_MS);
        }
    };

    public TimelineBar(long duration, TimelinePlayer player) {
        this.duration = duration;
        this.player = player;
    }

    public void setThumbnailView(ThumbnailView view) {
        thumbnailView = view;
        view.getThumbnailView().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && seekListener != null) {
                    // Only user moves report seeks; programmatic setProgress changes are ignored.
                    lastPosition = timeOf(seekBar);
                    seekListener.onTimelineBarSeek(lastPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    lastPosition = timeOf(seekBar);
                    seekListener.onTimelineBarSeekFinish(lastPosition);
                }
            }
        });
    }

    private long timeOf(SeekBar seekBar) {
        // Multiplying before dividing keeps precision: duration 10,000,000, progress 250 and max
        // 1000 give 2,500,000. A max of 0 gives 0.
        return seekBar.getMax() > 0 ? duration * seekBar.getProgress() / seekBar.getMax() : 0;
    }

    public void setBarSeekListener(TimelineBarSeekListener listener) {
        seekListener = listener;
    }

    public void setTimelineBarDisplayWidth(int width) {
        displayWidth = width;
        for (Overlay overlay : overlays) {
            layoutOverlay(overlay);
        }
    }

    public void pause() {
        pausing = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        pausing = false;
        // Removing first keeps a repeated resume from starting a second tick chain, which would
        // poll twice as often.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /**
     * 从头开始计时
     */
    public void restart() {
        lastPosition = 0;
        resume();
    }

    public void stop() {
        pause();
        lastPosition = 0;
    }

    public boolean isPausing() {
        return pausing;
    }

    private void update() {
        if (thumbnailView == null) return;
        long position = player.getCurrDuration();
        // 到结尾或播放器已从头循环，视为播放完
        if (position >= duration || position < lastPosition) {
            lastPosition = 0;
            // The strip is shown full and finishPlay is called; the tick keeps running unless
            // paused.
            thumbnailView.updateDuration(duration, 1f);
            thumbnailView.finishPlay();
            return;
        }
        lastPosition = position;
        // For example, position 2,500,000 of 10,000,000 gives a fraction of 0.25.
        thumbnailView.updateDuration(position, duration > 0 ? position / (float) duration : 0);
    }

    /**
     * 在进度条下方标出[startTime, startTime + length)，返回标记的View
     */
    public View addOverlay(long startTime, long length, int color) {
        if (thumbnailView == null) return null;
        ViewGroup parent = thumbnailView.getThumbnailParentView();
        Overlay overlay = new Overlay(new View(parent.getContext()), startTime, length);
        overlay.view.setBackgroundColor(color);
        // Index 0 puts the mark beneath the parent's other children. The zero width is replaced by
        // layoutOverlay.
        parent.addView(overlay.view, 0, new ViewGroup.MarginLayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        overlays.add(overlay);
        layoutOverlay(overlay);
        return overlay.view;
    }

    public void removeOverlay(View view) {
        for (int i = 0; i < overlays.size(); i++) {
            if (overlays.get(i).view == view) {
                // If the view is not found, nothing changes.
                overlays.remove(i);
                ((ViewGroup) view.getParent()).removeView(view);
                return;
            }
        }
    }

    private void layoutOverlay(Overlay overlay) {
        // Before layout the parent width can be 0. The mark then sits at the left edge with width
        // 1 until setTimelineBarDisplayWidth lays it out again.
        int width = displayWidth > 0 ? displayWidth : thumbnailView.getThumbnailParentView().getWidth();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) overlay.view.getLayoutParams();
        lp.leftMargin = duration > 0 ? (int) (width * overlay.start / duration) : 0;
        // With width 1000px, duration 10,000,000, start 2,000,000 and length 500,000, the margin
        // is 200 and the width 50. The floor of 1 keeps a very short effect visible.
        lp.width = duration > 0 ? Math.max(1, (int) (width * overlay.length / duration)) : 0;
        overlay.view.setLayoutParams(lp);
    }

    private static class Overlay {
        final View view;
        final long start, length;

        Overlay(View view, long start, long length) {
            this.view = view;
            this.start = start;
            this.length = length;
        }
    }

    public interface TimelinePlayer {
        long getCurrDuration();

        float seekbarRate();
    }

    public interface ThumbnailView {
        SeekBar getThumbnailView();

        ViewGroup getThumbnailParentView();

        void updateDuration(long currDuration, float rate);

        void finishPlay();
    }

    public interface TimelineBarSeekListener {
        void onTimelineBarSeek(long currentTime);

        void onTimelineBarSeekFinish(long currentTime);
    }
}
