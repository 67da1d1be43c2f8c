/*
 * Gates the pager's own touch handling on one flag so swiping can be turned off while
 * setCurrentItem keeps working.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off with setIsLocked(true); pages can still be
 * changed from code and through the tabs.
 */
public class LockableViewPager extends ViewPager {

    private boolean isLocked;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked the pager never intercepts, so the touch stays with the child under the
        // finger.
        return !isLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked the pager consumes no touch events, so a drag never moves the pages.
        return !isLocked && super.onTouchEvent(ev);
    }
}
