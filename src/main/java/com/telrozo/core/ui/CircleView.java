/*
 * Draws one circle centred in the area left inside the padding, its radius half the shorter side;
 * setCircleColor and onDraw share the single Paint.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle, as large as fits the view's padded bounds, in the colour set by
 * setCircleColor (grey until then).
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
    }

    public void setCircleColor(int color) {
        paint.setColor(color);
        // Forces a redraw so the new colour shows without waiting for another layout pass.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 100 by 60 view with 10 px padding on each side gives w 80 and h 40, so the
        // radius is 20 with the centre at (50, 30).
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, paint);
    }
}
