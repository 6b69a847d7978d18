/*
 * Moves a ViewPager one page forward every 3 seconds while started, wrapping from the last page
 * back to the first, through a Runnable that posts itself again. A touch down pauses it, and
 * lifting or cancelling restarts the full interval. Detaching removes the pending Runnable, and
 * reattaching resumes it if start was called and stop was not.
 */
package com.elnerix.gua.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager，按住时暂停
 */
public class BannerViewPager extends ViewPager {
    private static final long INTERVAL = 3000;
    private boolean started;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // With 4 pages, page 3 goes to (3 + 1) % 4 = 0. With fewer than two pages nothing
                // moves, but the Runnable keeps rescheduling.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
        // Removing before posting keeps repeated start calls from queueing two Runnables, which
        // would turn pages twice per interval.
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL);
    }

    public void stop() {
        started = false;
        removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (started) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(nextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(nextPage);
                postDelayed(nextPage, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // started is left as it is so that onAttachedToWindow can resume the timer.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) start();
    }
}
