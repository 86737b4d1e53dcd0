// A small stand-in for the AutoScrollViewPager library (cn.trinea.android.view.autoscrollviewpager),
// written for this project: only what the app calls, working for real.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that turns its pages on a timer: the first turn comes after the delay given to
 * startAutoScroll, then one every interval; after the last page it goes back to page 0.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean autoScroll;
    private boolean stoppedByDetach;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts turning the pages: the first turn after delayTimeInMills, then every interval.
     */
    public void startAutoScroll(int delayTimeInMills) {
        autoScroll = true;
        stoppedByDetach = false;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, delayTimeInMills);
    }

    /**
     * Time between two turns, in milliseconds; it applies from the next turn on.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a timer that a detach stopped.
        if (autoScroll && stoppedByDetach) {
            stoppedByDetach = false;
            handler.postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pager off screen stops turning, so its timer does not outlive the screen.
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            stoppedByDetach = true;
        }
        super.onDetachedFromWindow();
    }
}
