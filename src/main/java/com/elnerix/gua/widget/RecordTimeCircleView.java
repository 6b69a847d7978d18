/*
 * Draws recording progress as a ring of colored arcs: one arc per recorded clip, each followed by
 * a small gap arc, then the clip still being recorded, and a marker at the minimum duration until
 * that is reached. Callers first set the color resources and the min and max durations. They then
 * drive the view with setProgress for the live clip, clipComplete to close it, and deleteLast,
 * selectLast or releaseSelectLast to edit the recorded list. All lengths share the unit of
 * maxDuration, so a total equal to maxDuration fills the whole circle.
 */
package com.elnerix.gua.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.github.lzyzsd.circleprogress.R;
import com.github.lzyzsd.circleprogress.Utils;

import java.util.concurrent.CopyOnWriteArrayList;

public class RecordTimeCircleView extends View{

    private int innerBackgroundColor;
    private Paint innerPaint;
    private RectF innerRect;
    private Paint finishedPaint;
    private Paint unfinishedPaint;
    private int max;
    private int progress;

    private int durationColorRes;
    private int offsetColorRes;
    private int selectColorRes;
    private int baseColorRes;

    private int minDuration;
    private int maxDuration;

    private float finishedStrokeWidth;
    private float unfinishedStrokeWidth;
    /**
     * Field initializers run after the View superclass constructor, so getResources works here.
     * This is the size measureSize falls back to when the parent does not fix one.
     */
    private final int defaultDimenPx =(int) Utils.dp2px(getResources(), 1);
    private int startingDegree;

    /**
     * Recorded segments in draw order, as pairs of a clip followed by its gap, which clipComplete
     * appends together. deleteLast and selectLast rely on that pairing. Iterators over this list
     * see a snapshot of it.
     */
    private CopyOnWriteArrayList<DrawInfo> drawInfos = new CopyOnWriteArrayList<>();
    private DrawInfo currentDrawInfo = new DrawInfo();
    /**
     * Set by selectLast and cleared by releaseSelectLast or by the next setProgress.
     */
    private boolean selecting = false;
    private final float defaultStrokeWidth = Utils.dp2px(getResources(), 1);

    class DrawInfo{
        DrawType type = DrawType.DURATION;
        int length;
    }

    enum DrawType{
        OFFSET, DURATION, SELECT
    }

    public RecordTimeCircleView(Context context) {
        this(context, null);
    }

    public RecordTimeCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTimeCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        arcRect = new RectF();
        innerRect = new RectF();

        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DonutProgress,
                defStyleAttr, 0);

        initByAttributes(attributes);
        attributes.recycle();

        // Needed again after initByAttributes, because its setMax and setProgress calls invalidate
        // and so build the paints while the stroke widths are still zero.
        initPainters();
    }

    protected void initPainters() {
        finishedPaint = new Paint();
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setAntiAlias(true);
        finishedPaint.setStrokeWidth(finishedStrokeWidth);

        unfinishedPaint = new Paint();
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setColor(innerBackgroundColor);
        unfinishedPaint.setAntiAlias(true);
        unfinishedPaint.setStrokeWidth(unfinishedStrokeWidth);

        innerPaint = new Paint();
        innerPaint.setColor(innerBackgroundColor);
        innerPaint.setAntiAlias(true);

    }

    private float getProgressAngle() {
        return getProgress() / max * 360;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Stores the value as the live clip's length in maxDuration units and redraws; with
     * maxDuration 15000, a value of 3000 draws a 72 degree arc.
     */
    public void setProgress(int progress) {
        // Setting new progress ends a pending selection of the first selected segment
        if(selecting)
            for(DrawInfo info : drawInfos){
                if(info.type == DrawType.SELECT){
                    info.type = DrawType.DURATION;
                    selecting = false;
                    break;
                }
            }
        // onDraw always paints the live clip in the duration color; the type only matters once
        // clipComplete moves this object into drawInfos.
        currentDrawInfo.type = DrawType.DURATION;
        currentDrawInfo.length = progress;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Zero or negative values are ignored and the previous max stays.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getStartingDegree() {
        return startingDegree;
    }

    public void setStartingDegree(int startingDegree) {
        this.startingDegree = startingDegree;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureSize(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the given size. UNSPECIFIED gets the 1dp default, and AT_MOST gets the
        // smaller of that default and the limit, so the view stays tiny unless the layout gives it
        // an exact size.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = defaultDimenPx;
            if (mode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, size);
            }
        }
        return result;
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_instance", super.onSaveInstanceState());
        bundle.putInt("max", getMax());
        bundle.putInt("starting_degree", getStartingDegree());
        bundle.putFloat("progress", getProgress());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Each getter falls back to the current field when its key is absent; initPainters
            // then applies whatever values result.
            finishedStrokeWidth = bundle.getFloat("finished_stroke_width", finishedStrokeWidth);
            unfinishedStrokeWidth = bundle.getFloat("unfinished_stroke_width", unfinishedStrokeWidth);
            innerBackgroundColor = bundle.getInt("inner_background_color", innerBackgroundColor);
            initPainters();
            // A missing or zero max reads as 0, which setMax ignores.
            setMax(bundle.getInt("max"));
            setStartingDegree(bundle.getInt("starting_degree"));
            setProgress(bundle.getInt("progress"));
            super.onRestoreInstanceState(bundle.getParcelable("saved_instance"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    private RectF arcRect;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by the wider stroke width on every side so that strokes centered on it
        // stay inside the view.
        float delta = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);
        arcRect.set(delta, delta, getWidth() - delta, getHeight() - delta);
        int startLength = 0;
        for(int i=0;i<drawInfos.size();i++) {
            DrawInfo d = drawInfos.get(i);
            // Colors are looked up from resource ids at draw time, so setColor must have supplied
            // valid ids before any segment exists.
            switch (d.type){
                case OFFSET:
                    finishedPaint.setColor(getResources().getColor(offsetColorRes));
                    break;
                case DURATION:
                    finishedPaint.setColor(getResources().getColor(durationColorRes));
                    break;
                case SELECT:
                    finishedPaint.setColor(getResources().getColor(selectColorRes));
                    break;
            }
            // This reduces to d.length / maxDuration * 360. For example, with maxDuration 15000 a
            // 3000 clip sweeps 72 degrees, and its gap of 15000 / 400 = 37 sweeps about 0.89
            // degrees. Angle 270 is twelve o'clock on a Canvas, so segments run clockwise from the
            // top. maxDuration must be positive.
            float angle = (startLength + d.length) / (float) maxDuration * 360 - startLength / (float) maxDuration * 360;
            canvas.drawArc(arcRect, 270 + startLength / (float) maxDuration * 360, angle, false, finishedPaint);
            startLength += d.length;
        }


        // The live clip continues from the end of the recorded segments and is skipped while its
        // length is zero.
        if (currentDrawInfo != null && currentDrawInfo.length !=0) {
            finishedPaint.setColor(getResources().getColor(durationColorRes));
            float angle = (startLength + currentDrawInfo.length) / (float) maxDuration * 360 - startLength / (float) maxDuration * 360;
            canvas.drawArc(arcRect, 270 + startLength / (float) maxDuration * 360, angle, false, finishedPaint);
        }

        // Marks the minimum duration while it has not been reached
        if(currentDrawInfo.length + startLength < minDuration){
            finishedPaint.setColor(getResources().getColor(offsetColorRes));
            // The marker's length is maxDuration / 200 in integer division. With minDuration 3000
            // and maxDuration 15000 it starts at 270 + 72 = 342 and sweeps 3075 / 15000 * 360 - 72
            // = 1.8 degrees.
            float offsetAngle = (minDuration + maxDuration / 200) / (float) maxDuration * 360 - minDuration / (float) maxDuration * 360;
            canvas.drawArc(arcRect, 270 + minDuration / (float) maxDuration * 360, offsetAngle, false, finishedPaint);
        }
    }

    /**
     * Sets the color resources of the arc segments.
     */
    public void setColor(int duration, int select, int offset, int base){
        // These are resource ids, not color values.
        durationColorRes = duration;
        selectColorRes = select;
        offsetColorRes = offset;
        baseColorRes = base;
    }

    /**
     * Neither setter redraws; the new values show on the next invalidate.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void clipComplete(){
        // The live object itself is appended, so a fresh one replaces it below; otherwise the next
        // setProgress would change the stored clip.
        drawInfos.add(currentDrawInfo);
        DrawInfo offset = new DrawInfo();
        // Integer division: 37 for a maxDuration of 15000, and zero, meaning no visible gap, when
        // maxDuration is below 400.
        offset.length = maxDuration / 400;
        offset.type = DrawType.OFFSET;
        drawInfos.add(offset);
        currentDrawInfo = new DrawInfo();
        invalidate();
    }

    public void deleteLast(){
        // Removes the trailing gap and then its clip. With fewer than two entries nothing is
        // removed, but the view still redraws.
        if(drawInfos.size() >= 2){
            drawInfos.remove(drawInfos.size()-1);
            drawInfos.remove(drawInfos.size()-1);
        }
        invalidate();
    }

    public void selectLast(){
        if(drawInfos.size() >= 2){
            // Index size - 2 is the last recorded clip, because the final entry is its gap.
            drawInfos.get(drawInfos.size()-2).type = DrawType.SELECT;
            invalidate();;
            selecting = true;
        }
    }

    public void releaseSelectLast(){
        if(drawInfos.size() >= 2){
            drawInfos.get(drawInfos.size()-2).type = DrawType.DURATION;
            invalidate();;
            selecting = false;
        }
    }

    protected void initByAttributes(TypedArray attributes) {
        // Attribute indices within R.styleable.DonutProgress
        setMax(attributes.getInt(1, 100));
        setProgress(attributes.getInt(0, 0));
        finishedStrokeWidth = attributes.getDimension(4, defaultStrokeWidth);
        unfinishedStrokeWidth = attributes.getDimension(5, defaultStrokeWidth);
        startingDegree = attributes.getInt(15, 0);
        innerBackgroundColor = attributes.getColor(11, 0);
    }

    @Override
    public void invalidate() {
        // Rebuilds all three paints on every invalidate, so new stroke widths or inner color take
        // effect on the next draw.
        initPainters();
        super.invalidate();
    }

}
