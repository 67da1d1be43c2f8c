package com.telrozo.core.livematch;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ListView;

import com.telrozo.core.SMApplicationCore;

@Deprecated
public class SMLiveMatchActionWormCollapsableListView extends ListView {
    /**
     * Starts at the fully expanded height of 174dp in pixels, so the worm has a size before the
     * first draw reports one.
     */
    private int wormHeight = (int) (174 * SMApplicationCore.getScreenDensity());
    public static final int DEFAULT_WORM_HEIGHT = 174;
    private WormHeightListener listener = null;

    public SMLiveMatchActionWormCollapsableListView(Context context) {
        super(context);
    }

    public SMLiveMatchActionWormCollapsableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SMLiveMatchActionWormCollapsableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(WormHeightListener listener) {
        this.listener = listener;
    }

    public int getWormHeight() {
        return wormHeight;
    }

    /**
     * Converts dp to pixels from the default display's density. For example, 50dp at density 2
     * gives 100px. The result is truncated, not rounded.
     */
    public static int getPixelsForDip(Context ctx, int dip) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        float scale = metrics.density;
        return (int) ((float) dip * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The height is recomputed on every draw, so the worm follows the scroll frame by frame.
        int currentListItem = getFirstVisiblePosition();
        if (currentListItem == 0) {
            if (getChildAt(0) != null) {
                // While the first row is visible, the height is 174dp plus how far the row's top
                // sits past 50dp. At density 2 with the row top at 100px, that is 348 + (100 -
                // 100) = 348. With the row top at 0 it is 248.
                wormHeight = (int) (174 * SMApplicationCore.getScreenDensity() + (getChildAt(0).getTop()
                        - 50 * SMApplicationCore.getScreenDensity()));
            }

        } else {
            // Once the first row has scrolled out of view, the worm stays collapsed at 50dp.
            wormHeight = (int) (50 * SMApplicationCore.getScreenDensity());
        }

        if (listener != null) {
            // At the top of the list the offset is 0, because the height change already carries
            // the scroll.
            int getTop = currentListItem
                    != 0 ? (int) (getChildAt(0).getTop() - 50 * SMApplicationCore.getScreenDensity()) : 0;
            listener.setWormHeight(wormHeight, currentListItem, getTop);
        }
    }

    /**
     * Interface used for communication between worm view and list to transmit worm height (which is highest when
     * the list is at its top and 50dp once scrolled past the first item)
     */
    public interface WormHeightListener {

        /**
         * @param wormHeight      height of worm that should be drawn
         * @param currentListItem current item at the top of the list adapter currently visible on screen
         * @param top             top offset value of the list offset to make the scroll super smooth
         */
        void setWormHeight(int wormHeight, int currentListItem, int top);
    }
}
