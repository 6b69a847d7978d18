/*
 * VideoView that measures to the full size its parent offers and ignores the video's aspect ratio,
 * so the picture is stretched to fill the layout.
 */
package com.elnerix.gua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满布局的VideoView，不按视频比例缩放
 */
public class VideoFullScreen extends VideoView {

    public VideoFullScreen(Context context) {
        super(context);
    }

    public VideoFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a suggested size of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST
        // and 0 for UNSPECIFIED, so the view takes all the space offered instead of the size the
        // video asks for.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
