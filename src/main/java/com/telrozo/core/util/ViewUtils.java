package com.telrozo.core.util;

import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ViewUtils {

    /**
     * Get if view 100% is visible
     */
    public static boolean isView100Visible(View view, NestedScrollView vScroll) {

        Rect scrollBounds = new Rect();
        vScroll.getDrawingRect(scrollBounds);

        float left = view.getY();
        float right = left + view.getHeight();

        // Uses strict comparisons, so a view touching either scroll edge counts as not fully
        // visible. getY is relative to the parent, so this assumes the view is a direct child of
        // the scroll content.
        if (scrollBounds.top < left && scrollBounds.bottom > right) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get if view 101 is visible
     */
    public static boolean isView101Visible(View view, NestedScrollView vScroll) {

        Rect scrollBounds = new Rect();
        vScroll.getDrawingRect(scrollBounds);

        float top = view.getY();
        float bottom = top + view.getHeight();

        if (scrollBounds.top < top && scrollBounds.bottom > bottom) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Determines if the view is shown and its full height is visible
     * @param view - View object to check
     * @return true if the visible part of the view is at least as tall as the view
     */
    public static boolean isCompletelyVisible(View view, NestedScrollView vScroll) {

        Rect scrollBounds = new Rect();
        vScroll.getHitRect(scrollBounds);

        // getLocalVisibleRect overwrites scrollBounds with the view's visible part, so the height
        // check compares that part with the view's full height.
        return view.isShown() &&
                view.getLocalVisibleRect(scrollBounds) &&
                scrollBounds.height() >= view.getHeight();
    }
}
