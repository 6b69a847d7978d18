/*
 * Draws a trim range over a track: two thumb bitmaps at pixel positions leftX and rightX, coloured
 * edges between them, dimmed masks outside them, and an optional playback marker. A touch-down
 * picks a thumb mode, moves shift that thumb, and adjustThumbs enforces the minimum gap, the right
 * limit and edge snapping. notifyChange then clamps to the padding, converts pixels into values on
 * a 0..maxValue scale through updateValues, and reports them to the listener. Every pixel
 * conversion uses getWidth(), so reset waits for the first window-focus change before placing the
 * thumbs.
 */
package com.elnerix.gua.widget.customvideomanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elnerix.gua.R;
import com.elnerix.gua.util.PageRelatedUtil;

public class VideoSliceSeekBar extends View {
    /**
     * LEFT/RIGHT mean the touch landed on the thumb or on its inner side, and moves place the
     * thumb's origin at the finger. MORE_LEFT/MORE_RIGHT mean the touch landed outside the thumb's
     * origin, and moves shift the thumb by the finger's delta.
     */
    enum SELECT_THUMB {
        SELECT_THUMB_NONE, SELECT_THUMB_LEFT, SELECT_THUMB_MORE_LEFT, SELECT_THUMB_RIGHT, SELECT_THUMB_MORE_RIGHT
    }

    private SELECT_THUMB selectedThumb;
    private static final int DRAW_MARGIN = 5;
    private static String TAG = "VideoSliceSeekBar";
    private Paint paint;
    private SELECT_THUMB defaultThumb = SELECT_THUMB.SELECT_THUMB_NONE;

    /**
     * Extra pixels beyond a thumb's width that still count as touching it on ACTION_DOWN.
     */
    private static final int TOUCH_SLOP = 50;

    private float leftValue, rightValue;
    private int progressBarHeight;
    /**
     * Scale of the reported values, where value = maxValue * x / (width - thumb width).
     */
    private float maxValue = 100;
    private int progressHeight = 0;

    private int minSliceWidth;
    /**
     * Minimum gap between the thumbs in value units; minSliceWidth holds the same gap in pixels.
     */
    private int minProgressDiff = 25;
    /**
     * leftX and rightX are the left edges of the thumb bitmaps in view pixels. During a drag,
     * lastTouchX keeps the ACTION_DOWN position, while dragStartX is the anchor for delta moves.
     */
    private int leftX, rightX, thumbMaxRightX, lastTouchX, sliceThumbPadding = 0, maxWidth, dragStartX;
    private static int EDGE_GAP = 20;
    private boolean initialized, sliceBlocked, rightInitialized;

    private int leftThumbResId = R.mipmap.video_sweep_left;
    private int rightThumbResId = R.mipmap.video_sweep_right;
    private int progressResId = R.mipmap.video_play_progress;
    private int trackColorResId = R.color.color_232A42;
    private int selectedColorResId = R.color.color_ffcc00;
    private int thumbPadding,  trackHeight;
    private Bitmap leftThumb, rightThumb, progressBitmap;
    private static final int BAR_HEIGHT = 10;
    private boolean valueChanged = false;

    private int thumbHalfWidth;

    private float frameProgress;
    private boolean frameProgressVisible;

    private void init(Context context) {
        paint = new Paint();
        leftThumb = BitmapFactory.decodeResource(getResources(), leftThumbResId);
        rightThumb = BitmapFactory.decodeResource(getResources(), rightThumbResId);
        progressBitmap = BitmapFactory.decodeResource(getResources(), progressResId);

        // The cast requires an Activity context. maxWidth, which is the window width minus 30dp,
        // becomes the default right limit in reset.
        maxWidth = PageRelatedUtil.getWindowsWidth((Activity) context) - PageRelatedUtil.dp2px(context, 30.0F);
        trackHeight = PageRelatedUtil.dp2px(context, 57.0F);

        leftThumb = Bitmap.createBitmap(leftThumb, 0, 0, leftThumb.getWidth(), leftThumb.getHeight(), null, false);
        rightThumb = Bitmap.createBitmap(rightThumb, 0, 0, rightThumb.getWidth(), rightThumb.getHeight(), null, false);
        progressBitmap = Bitmap.createBitmap(progressBitmap, 0, 0, progressBitmap.getWidth(), progressBitmap.getHeight(), null, false);

        invalidate();
    }

    public VideoSliceSeekBar(Context context) {
        super(context);
        init(context);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoSliceSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Runs only once. Before layout getWidth() is 0, which would make progressToPx return 0.
        if (!initialized) {
            initialized = true;
            reset();
        }
    }

    private void reset() {
        if (leftThumb.getHeight() > getHeight()) {
            getLayoutParams().height = leftThumb.getHeight();
        }
        thumbHalfWidth = leftThumb.getWidth() / 2;
        // Example: width 1000 and a 40px-wide thumb give a 960px track, so 9.6px per unit; with
        // minProgressDiff 25 and no padding this is 240px.
        minSliceWidth = progressToPx(minProgressDiff) - 2 * sliceThumbPadding;

        selectedThumb = SELECT_THUMB.SELECT_THUMB_NONE;
        // rightValue is still 0 here, so this call fails its gap check and leftX stays at its
        // default 0. The next call then sets rightX to the full track.
        setLeftProgress(0);
        setRightProgress(100);
        setThumbMaxSliceRightx(maxWidth);
        invalidate();
    }

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(float leftThumb, float rightThumb, int thumb);
        void onSeekStart();
        void onSeekEnd();
    }

    private SeekBarChangeListener seekBarChangeListener;

    public void setSeekBarChangeListener(SeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    public void setFrameProgress(float progress) {
        frameProgress = progress;
        invalidate();
    }

    public void showFrameProgress(boolean show) {
        frameProgressVisible = show;
    }

    /**
     * Returns true when it forced a clamp, and the caller then keeps dragStartX instead of
     * advancing it. The minimum-gap rule fires only when the gap is already at or below
     * minSliceWidth and the finger is on the near side of the down position. Example: leftX 0,
     * minSliceWidth 240, right thumb dragged to 200 gives rightX 240.
     */
    private boolean adjustThumbs(int touchedX) {
        //可滑动的空间有限，超过限制把进度改为最小或最大
        boolean rightMoreMinDiff = (rightX - leftX <= minSliceWidth && selectedThumb == SELECT_THUMB.SELECT_THUMB_MORE_RIGHT && touchedX <= lastTouchX);
        boolean leftMoreMinDiff = (rightX - leftX <= minSliceWidth && selectedThumb == SELECT_THUMB.SELECT_THUMB_MORE_LEFT && touchedX >= lastTouchX);
        boolean rightMinDiff = (rightX - leftX <= minSliceWidth && selectedThumb == SELECT_THUMB.SELECT_THUMB_RIGHT && touchedX <= lastTouchX);
        boolean leftMinDiff = (rightX - leftX <= minSliceWidth && selectedThumb == SELECT_THUMB.SELECT_THUMB_LEFT && touchedX >= lastTouchX);
        if (rightMinDiff || leftMinDiff || rightMoreMinDiff || leftMoreMinDiff) {
            if (selectedThumb == SELECT_THUMB.SELECT_THUMB_RIGHT || selectedThumb == SELECT_THUMB.SELECT_THUMB_MORE_RIGHT) {
                rightX = leftX + minSliceWidth;
            } else if (selectedThumb == SELECT_THUMB.SELECT_THUMB_LEFT || selectedThumb == SELECT_THUMB.SELECT_THUMB_MORE_LEFT) {
                leftX = rightX - minSliceWidth;
            }
            return true;
        } else if (touchedX > thumbMaxRightX && (selectedThumb == SELECT_THUMB.SELECT_THUMB_RIGHT || selectedThumb == SELECT_THUMB.SELECT_THUMB_MORE_RIGHT)) {
            rightX = thumbMaxRightX;
            return true;
        } else {
            // Snaps a thumb onto the track end when it comes within EDGE_GAP pixels of it.
            if (rightX >= (getWidth() - thumbHalfWidth * 2 - EDGE_GAP)) {
                rightX = getWidth() - (thumbHalfWidth * 2);
            }
            if (leftX < EDGE_GAP) {
                leftX = 0;
            }
            return false;
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = leftX;    //左边滑块左上角的位置，即绘图时滑块的x坐标
        int right = rightX;  //右边滑块左上角的位置，即绘图时滑块的x坐标

        //设置被选滑块和进度条的颜色
        paint.setColor(getResources().getColor(selectedColorResId));
        //选中区域的上下两条边
        canvas.drawRect(left + leftThumb.getWidth() - DRAW_MARGIN, 0, right + DRAW_MARGIN, BAR_HEIGHT, paint);
        canvas.drawRect(left + leftThumb.getWidth() - DRAW_MARGIN, leftThumb.getHeight() - BAR_HEIGHT, right + DRAW_MARGIN, leftThumb.getHeight(), paint);

        //初始化没有选中的进度条颜色
        paint.setColor(getResources().getColor(trackColorResId));
        // Alpha 229 of 255 keeps the masks nearly opaque.
        paint.setAlpha(229);

        //画左右两边未选中的遮罩
        canvas.drawRect(0, 0, left + DRAW_MARGIN, trackHeight, paint);
        canvas.drawRect(right + rightThumb.getWidth() - DRAW_MARGIN, 0, getWidth(), trackHeight, paint);

        //画左右滑块
        canvas.drawBitmap(leftThumb, left, 0, paint);
        canvas.drawBitmap(rightThumb, right, 0, paint);

        //画播放进度
        if (frameProgressVisible) {
            // frameProgress is a fraction of the track, centred on the marker bitmap. Example:
            // width 1000, 20px half-thumb, 0.5 progress and a 10px bitmap give 480 - 5 = 475. The
            // marker is then capped at the right thumb's right edge.
            float realLeft = frameProgress * (getWidth() - 2 * thumbHalfWidth) - progressBitmap.getWidth() / 2;
            float sliderLeft = (realLeft > (right + 2 * thumbHalfWidth)) ? (right + 2 * thumbHalfWidth): realLeft;
            canvas.drawBitmap(progressBitmap, sliderLeft, 0, paint);  
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes all touches, so a blocked bar cannot be dragged.
        if (sliceBlocked) {
            return true;
        }
        int touchX = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The left test comes first, so the left thumb wins when both thumbs are in reach.
                // A touch that fits neither test leaves selectedThumb unchanged.
                if (touchX <= leftX + thumbHalfWidth * 2 + TOUCH_SLOP) {
                    if (touchX >= leftX) {
                        selectedThumb = SELECT_THUMB.SELECT_THUMB_LEFT;
                    } else {
                        selectedThumb = SELECT_THUMB.SELECT_THUMB_MORE_LEFT;
                    }
                } else if (touchX >= rightX - thumbHalfWidth * 2 - TOUCH_SLOP) {
                    if (touchX <= rightX) {
                        selectedThumb = SELECT_THUMB.SELECT_THUMB_RIGHT;
                    } else {
                        selectedThumb = SELECT_THUMB.SELECT_THUMB_MORE_RIGHT;
                    }
                }

                lastTouchX = touchX;
                dragStartX = touchX;

                if (null != seekBarChangeListener) {
                    seekBarChangeListener.onSeekStart();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedThumb == SELECT_THUMB.SELECT_THUMB_LEFT) {
                    leftX = touchX;
                } else if (selectedThumb == SELECT_THUMB.SELECT_THUMB_RIGHT) {
                    rightX = touchX;
                } else if (selectedThumb == SELECT_THUMB.SELECT_THUMB_MORE_RIGHT) {
                    rightX += touchX - dragStartX;
                } else if (selectedThumb == SELECT_THUMB.SELECT_THUMB_MORE_LEFT) {
                    leftX += touchX - dragStartX;
                }

                if (!adjustThumbs(touchX)) {
                    dragStartX = touchX;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With lastTouchX equal to touchX, the check below never fires on up or cancel, so
                // the final clamp is not reported to the listener.
                lastTouchX = touchX;
                adjustThumbs(touchX);
                selectedThumb = SELECT_THUMB.SELECT_THUMB_NONE;
                if (null != seekBarChangeListener) {
                    seekBarChangeListener.onSeekEnd();
                }
                break;
            default:
                break;
        }

        // On ACTION_DOWN this never fires. During moves it fires whenever the finger is away from
        // the down position.
        if (touchX != lastTouchX) {
            valueChanged = true;
            notifyChange();
        }
        return true;
    }

    private void notifyChange() {
        // Keeps both thumbs within [sliceThumbPadding, width - sliceThumbPadding].
        if (leftX < sliceThumbPadding) {
            leftX = sliceThumbPadding;
        }
        if (rightX < sliceThumbPadding) {
            rightX = sliceThumbPadding;
        }
        if (leftX > getWidth() - sliceThumbPadding) {
            leftX = getWidth() - sliceThumbPadding;
        }
        if (rightX > getWidth() - sliceThumbPadding) {
            rightX = getWidth() - sliceThumbPadding;
        }
        invalidate();

        // Values are recomputed only when a listener is set. Without one, getLeftProgress,
        // getRightProgress and the setters' gap checks use stale values.
        if (null != seekBarChangeListener) {
            updateValues();
            // Only touch moves set valueChanged, so the progress setters update the values without
            // calling SeekBarValueChanged. The third argument is 0 for the left thumb, 1 for the
            // right and 2 for none.
            if (valueChanged) {
                if (selectedThumb == SELECT_THUMB.SELECT_THUMB_LEFT || selectedThumb == SELECT_THUMB.SELECT_THUMB_MORE_LEFT) {
                    seekBarChangeListener.SeekBarValueChanged(leftValue, rightValue, 0);
                } else if (selectedThumb == SELECT_THUMB.SELECT_THUMB_RIGHT || selectedThumb == SELECT_THUMB.SELECT_THUMB_MORE_RIGHT) {
                    seekBarChangeListener.SeekBarValueChanged(leftValue, rightValue, 1);
                } else {
                    seekBarChangeListener.SeekBarValueChanged(leftValue, rightValue, 2);
                }
            }
        }
        valueChanged = false;
    }

    private void updateValues() {
        int sliderWidth = getWidth();
        // Leaves the values unchanged before layout, avoiding a division by zero.
        if (sliderWidth == 0) {
            return;
        }
        // Example: leftX 240 on a 960px track with maxValue 100 gives 25.
        leftValue = maxValue * leftX / (getWidth() - 2 * thumbHalfWidth);
        rightValue = maxValue * rightX / (getWidth() - 2 * thumbHalfWidth);
    }

    private int progressToPx(int progress) {
        // Inverse of updateValues, truncated to whole pixels.
        return (int) (((float) (getWidth() - 2 * thumbHalfWidth) / (float) maxValue) * progress);
    }

    /**
     * 公开方法
     *
     * @param progress 开始为移动的进度
     */
    public void setLeftProgress(int progress) {
        // The progress is accepted only if it stays minProgressDiff below the current right value;
        // notifyChange still runs either way.
        if (progress <= rightValue - minProgressDiff) {
            leftX = progressToPx(progress);
        }
        notifyChange();
    }

    /**
     * 公开方法，进度条移动
     *
     * @param progress 结束为移动的进度
     */
    public void setRightProgress(int progress) {
        if (progress >= leftValue + minProgressDiff) {
            rightX = progressToPx(progress);
            if (!rightInitialized) {
                rightInitialized = true;
            }
        }
        notifyChange();
    }

    public float getLeftProgress() {
        return leftValue;
    }

    public float getRightProgress() {
        return rightValue;
    }

    public void setProgress(int left, int right) {
        // Checks the requested pair against each other, not against the current values.
        if ((right - left) >= minProgressDiff) {
            leftX = progressToPx(left);
            rightX = progressToPx(right);
        }
        notifyChange();
    }

    public void setSliceBlocked(boolean command) {
        sliceBlocked = command;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        // Does not move the thumbs or recompute minSliceWidth. The values change on the next
        // notifyChange.
        this.maxValue = maxValue;
    }

    public void setProgressMinDiff(int minDiff) {
        this.minProgressDiff = minDiff;
        // Unlike reset, this does not subtract the thumb padding. It also needs a laid-out width,
        // or the gap becomes 0.
        minSliceWidth = progressToPx(minDiff);
    }

    public void setProgressHeight(int progressHeight) {
        this.progressHeight = this.progressHeight / 2;
        this.invalidate();
    }

    public void setThumbSlice(Bitmap thumb) {
        // Replaces only the left thumb. reset then recomputes thumbHalfWidth and restores the full
        // range.
        this.leftThumb = thumb;
        reset();
    }

    public void setThumbPadding(int padding) {
        // Takes effect on the next notifyChange clamp; minSliceWidth picks up the padding only in
        // reset.
        this.sliceThumbPadding = padding;
        this.invalidate();

    }

    public void setThumbMaxSliceRightx(int maxRightx) {
        // adjustThumbs compares this limit with the finger position while the right thumb is
        // dragged; reset sets it to maxWidth.
        this.thumbMaxRightX = maxRightx;
    }

}
