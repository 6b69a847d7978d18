/*
 * Adapter for the strip of video thumbnails. Each item is a timestamp, spaced evenly over the
 * video, and its image is loaded through FrameExtractor. maxDuration of video fills one screen
 * width with 8 items, and longer videos get proportionally more. Item widths come from the layout
 * params set here, which HorizontalListView reads.
 */
package com.elnerix.gua.widget.customvideomanage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 裁剪页底部的视频缩略图：每maxDuration的视频占一屏宽的8张图
 */
public class CutVideoImageAdapter extends BaseAdapter {
    private static final int FRAMES_PER_SCREEN = 8;
    private Context context;
    private long duration;//ms
    private int count;
    private int itemWidth, itemHeight;
    private FrameExtractor frameExtractor;

    public CutVideoImageAdapter(Context context, long duration, int maxDuration, FrameExtractor frameExtractor) {
        this.context = context;
        this.duration = duration;
        this.frameExtractor = frameExtractor;
        // Videos no longer than maxDuration still get 8 items. Example: duration 45000 ms with
        // maxDuration 15000 gives 24 items, three screens wide.
        count = duration <= maxDuration ? FRAMES_PER_SCREEN : (int) (FRAMES_PER_SCREEN * duration / maxDuration);
        // An eighth of the screen width, so 8 items span the screen.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / FRAMES_PER_SCREEN;
        // 60dp in pixels. Frames are scaled to this height.
        itemHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Long getItem(int position) {
        // The item's timestamp in ms. Example: duration 10000 with 8 items gives 3750 for position
        // 3.
        return duration * position / count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // HorizontalListView takes the width from these params. The height is replaced there
            // with MATCH_PARENT.
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        frameExtractor.loadFrame(imageView, getItem(position), itemWidth, itemHeight);
        return imageView;
    }
}
