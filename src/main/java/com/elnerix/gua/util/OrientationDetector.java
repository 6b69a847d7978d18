/*
 * Wraps the system orientation sensor callback: each real angle reading is stored, and then the
 * optional listener is called without arguments, so the listener reads the angle back through
 * getOrientation. Readings only arrive after enable, inherited from the base class, is called.
 */
package com.elnerix.gua.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 屏幕旋转角度监听
 */
public class OrientationDetector extends OrientationEventListener {

    private int orientation;
    private OrientationChangedListener listener;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void setOrientationChangedListener(OrientationChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The last known angle, 0 to 359 degrees; 0 until the sensor reports.
     */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN arrives while the device lies flat; skipping it keeps the previous
        // angle instead of storing -1.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        this.orientation = orientation;
        if (listener != null) {
            listener.onOrientationChanged();
        }
    }

    public interface OrientationChangedListener {
        void onOrientationChanged();
    }
}
