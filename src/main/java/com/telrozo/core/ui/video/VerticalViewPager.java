/*
 * Turns the horizontal ViewPager into a vertical one. Before the base pager sees each touch event,
 * its X and Y are swapped and scaled to the view's proportions, and a page transformer cancels the
 * horizontal slide and moves pages along Y instead. isSwipeAllowed stores the Y of each down event
 * in initialYValue and rejects later move events that go downward from it. Both touch handlers
 * check it before forwarding.
 */
package com.telrozo.core.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telrozo.core.R;

import timber.log.Timber;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new DefaultTransformer());
    }

    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Example: in a 1080x1920 view, a touch at (540, 480) becomes x = 480/1920*1080 = 270 and
        // y = 540/1080*1920 = 960, so vertical travel reaches the pager as horizontal travel.
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!isSwipeAllowed(ev)) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(ev));
        // A second swap maps the point back exactly (x goes to y·w/h and back to x), so children
        // receive the original coordinates when the pager does not intercept.
        swapTouchEvent(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (!isSwipeAllowed(ev)) {
            return false;
        }

        return super.onTouchEvent(swapTouchEvent(ev));
    }


    float initialYValue = 0;

    private boolean isSwipeAllowed(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_POINTER_DOWN) {
            initialYValue = event.getY();
            return true;
        }

        if (event.getAction()==MotionEvent.ACTION_MOVE) {
            try {
                float direction = event.getY() - initialYValue;
                if (direction > 0) {
                    // downward drags are not handled by the pager
                    return false;
                }
            }
            catch(Exception ex) { Timber.e(ex); }
        }
        return true;
    }

    public class DefaultTransformer implements ViewPager.PageTransformer {

        @SuppressLint("NewApi")
        @Override
        public void transformPage(View page, float position) {
            View imgVideo = page.findViewById(R.id.img_video);
            View rootVideoView = page.findViewById(R.id.brightcove_video_view);

            // position is the page's offset in pages from the current page. Pages at -0.8 or
            // beyond are hidden, pages up to 0 fade linearly, and pages ahead get alpha 1.4 -
            // position, e.g. 0.9 at 0.5.
            if (position <= -0.8f) { //[-Infinity,-0.8]
                page.setAlpha(0f);
                page.setVisibility(View.GONE);
            } else if (position <= 0) { //[-0.8,0]
                page.setVisibility(View.VISIBLE);
                page.setAlpha(1.0f + position);
            } else { //(0,+Infinity]
                page.setVisibility(View.VISIBLE);
                page.setAlpha(1.4f - position);
                if (position <= 1f) {
                    // The video image on an incoming page is raised by up to 200 px, e.g. 100 px
                    // at position 0.5.
                    imgVideo.setTranslationY((-200f * position));
                }
            }

            // The X offset cancels the pager's own horizontal scroll, and the Y offset places the
            // page one height per position away, which produces the vertical slide.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }
}
