/*
 * Plain GLSurfaceView used for the recording preview. The code that records sets its renderer.
 */
package com.elnerix.gua.widget.customvideomanage;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * 录制预览的画面，由录制器设置渲染
 */
public class CustomGlSurfaceView extends GLSurfaceView {

    public CustomGlSurfaceView(Context context) {
        super(context);
    }

    public CustomGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
