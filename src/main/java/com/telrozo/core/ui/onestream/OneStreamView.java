/*
 * Strokes an oval the size of the view on every onDraw, with a line one density-independent pixel
 * wide.
 */
package com.telrozo.core.ui.onestream;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.telrozo.core.R;

/**
 * The orbit drawn behind one team badge of the One Stream animation: an oval outline that fills
 * the badge's wrapper, on whose edge OneStreamAnimation places the badge.
 */
public class OneStreamView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final RectF oval = new RectF();

    public OneStreamView(Context context) {
        this(context, null);
    }

    public OneStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // One density-independent pixel: a density of 2.0 gives a 2 px line.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.one_stream_orbit));
        // Fills the wrapper it is added to, which sizes the oval.
        setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the path, so insetting by half its width keeps the whole line
        // inside the view. A 100×60 view with a 2 px stroke draws the oval in (1,1)–(99,59).
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(oval, paint);
    }
}
