/*
 * Draws 27 index labels spaced evenly down the view and reports the label under the finger on down
 * and move, but only when it changes. The chosen label is highlighted, and lifting or cancelling
 * clears the highlight without a callback.
 */
package com.elnerix.gua.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条，手指按下或滑到某个字母时回调该字母
 */
public class QuickLocationBar extends View {
    /**
     * The array order decides both the draw order and which label a touch height maps to.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangedListener listener;
    /**
     * -1 means no label is highlighted.
     */
    private int choose = -1;

    public QuickLocationBar(Context context) {
        this(context, null);
    }

    public QuickLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        // Scaling by scaledDensity makes the text 11sp, following the user's font size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLitterChangedListener(OnTouchLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF6E51CC : 0xFF666666);
            // The baseline sits about half the text size below each slot's centre; with slot
            // height 40 and text size 22 it lands at 40 * i + 31.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + (itemHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 gives 20 px per label, so y = 45 gives index 2, "C". Dragging past
        // the bottom, or well above the top, gives indexes outside 0 to 26, which the check below
        // ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Comparing with choose keeps moves within one label from calling the listener
                // again.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) listener.touchLetterChanged(LETTERS[index]);
                    invalidate();
                }
                // Returning true for down makes the following moves and the release come here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchLetterChangedListener {
        void touchLetterChanged(String letter);
    }
}
