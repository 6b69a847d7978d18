/*
 * A RelativeLayout subclass with only the two standard constructors; it adds no behaviour, so it
 * measures and lays out exactly like RelativeLayout.
 */
package com.elnerix.gua.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 视频条目的根布局，双击点赞的动画加在其中
 */
public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
