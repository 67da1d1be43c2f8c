/*
 * Animates two shared overlay bitmaps across the view, one drifting diagonally and one moving
 * sideways along the top. startAnimation fixes the view's size from its layout params, sets start
 * positions and speeds, and posts a tick that invalidates the view every 20 ms. Each onDraw then
 * advances both overlays by the time elapsed since the previous frame. stopAnimation removes the
 * tick and stops the drawing.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.telrozo.core.R;

import java.lang.ref.WeakReference;

/**
 * SM Flag Overlay animated view
 *
 */

public class SMFlagOverlayView extends View {
    /**
     * Decoded once in init and shared by every instance.
     */
    static Bitmap overlay;
    static Bitmap verticalOverlay;
    float overlayPosXDiagonal, overlayPosYDiagonal, overlayPosXVertical, velocityXDiagonal, velocityYDiagonal, velocityXVertical;
    /**
     * Created without a looper argument, it posts to the looper of the thread that builds the
     * view.
     */
    Handler mHandler = new Handler();
    boolean anim = false;
    public Runnable mTick = new AnimUpdater(this);
    private long mAnimStartTime;
    private float diagonalWindSpeed = 0.00025f, horizontalWindSpeed = 0.00015f;

    public SMFlagOverlayView(Context context) {
        super(context);
        init();
    }

    public SMFlagOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SMFlagOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (overlay == null) {
            overlay = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_diag);
        }
        if (verticalOverlay == null) {
            verticalOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_vert);
        }
    }

    public void startAnimation() {
        mAnimStartTime = System.currentTimeMillis();
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);

        // Layout params must be set before this call, and their width and height are taken as
        // exact sizes.
        int fullWidthSpec = MeasureSpec.makeMeasureSpec(getLayoutParams().width, MeasureSpec.EXACTLY);
        int fullHeightSpec = MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY);

        measure(fullWidthSpec, fullHeightSpec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        System.out.println("Width = " + getMeasuredWidth() + "          Height = " + getMeasuredHeight());

        // Start the animation at a negative position so the image isn't visible
        overlayPosXDiagonal = 0 - overlay.getWidth();
        overlayPosYDiagonal = 52 - overlay.getHeight();

        // Speeds are in pixels per millisecond and scale with the view, so a 1000-pixel-wide view
        // moves the diagonal overlay 0.25 px/ms, which is 5 pixels per 20 ms tick.
        velocityXDiagonal = getMeasuredWidth() * diagonalWindSpeed;
        velocityYDiagonal = getMeasuredHeight() * diagonalWindSpeed;
        System.out.println("Initial Position: 0");

        // Start animation of vertical flag
        overlayPosXVertical = getMeasuredWidth() - overlay.getWidth();
        velocityXVertical = getMeasuredWidth() * horizontalWindSpeed;

        anim = true;
    }

    void stopAnimation() {
        mHandler.removeCallbacks(mTick);
        anim = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (anim) {
            long currentTime = System.currentTimeMillis();
            long timePassed = currentTime - mAnimStartTime;
            // Measuring from the previous frame ties the movement to elapsed time rather than to
            // how often frames arrive.
            mAnimStartTime = currentTime;

            overlayPosXDiagonal += velocityXDiagonal * timePassed;
            overlayPosYDiagonal += velocityYDiagonal * timePassed;

            overlayPosXVertical += velocityXVertical * timePassed;

            // Once past the right edge, the diagonal overlay restarts with its bottom-right corner
            // at the view's bottom-right corner.
            if (overlayPosXDiagonal > getMeasuredWidth()) {
                overlayPosXDiagonal = getMeasuredWidth() - overlay.getWidth();
                overlayPosYDiagonal = getMeasuredHeight() - overlay.getHeight();
            }

            // The sideways overlay restarts right-aligned, using the diagonal bitmap's width.
            if (overlayPosXVertical > getMeasuredWidth()) {
                overlayPosXVertical = getMeasuredWidth() - overlay.getWidth();
            }

            canvas.drawBitmap(overlay, overlayPosXDiagonal, overlayPosYDiagonal, null);

            // Draw the vertical flag
            canvas.drawBitmap(verticalOverlay, overlayPosXVertical, 0, null);
        }
    }

    // Holds the view weakly and redraws it every 20 ms while it is alive
    private static class AnimUpdater implements Runnable {
        private WeakReference<SMFlagOverlayView> view;

        public AnimUpdater(SMFlagOverlayView cmp) {
            view = new WeakReference<>(cmp);
        }

        @Override
        public void run() {
            // The reference is cleared once the view is collected, which ends the loop;
            // stopAnimation ends it by removing the pending post.
            if (view.get() != null) {
                view.get().invalidate();
                view.get().mHandler.postDelayed(this, 20);
            }
        }
    }
}
