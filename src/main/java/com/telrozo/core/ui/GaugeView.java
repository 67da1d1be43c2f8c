/*
 * Draws a square gauge: five coloured wedges across the upper half circle, hollowed into a thin
 * ring, and a needle from the centre whose angle follows value. onDraw paints the arcs first and
 * the needle over them. Both steps share one Paint, which drawArcSegments resets so the needle's
 * stroke settings don't carry into the wedges.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.R;
import com.telrozo.core.util.UIUtils;

public class GaugeView extends View {
    static final int SEGMENT_COUNT = 5;
    static final int DIVIDER_SIZE = 1;
    static final int[] COLORS = {R.color.arc_dark1, R.color.arc_dark2, R.color.arc_dark3, R.color.arc_dark4, R.color.arc_dark5};
    public static final String[] COLORS_PREFIX = {"ff", "cc", "99", "66", "33"};

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int width, height, dp11, dp7;
    double value;
    String color;

    public GaugeView(Context context, double value, String color) {
        super(context);
        this.width = context.getResources().getDimensionPixelSize(R.dimen.gauge_width);
        // Height equals width, so the arc rectangle is square and the arcs are circular.
        this.height = width;
        this.value = value;
        this.color = color;
        this.dp11 = UIUtils.getPixelsForDip(context, 11);
        this.dp7 = UIUtils.getPixelsForDip(context, 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArcSegments(canvas);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.gauge_line));
        paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 2));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        float x1 = (float) (width / 2);
        float x2 = (float) (width - dp11);
        float y1 = (float) (height / 2);
        float y2 = (float) (height / 2);

        // Needle rotated around the centre by value (0..1) across the upper half circle
        double angle = 360 - (180 - (value * 180));
        float[] pts = {x1, y1, x2, y2};
        Matrix matrix = new Matrix();
        matrix.setRotate((float) angle, x1, y1);
        matrix.mapPoints(pts);

        canvas.drawLine(pts[0], pts[1], pts[2], pts[3], paint);
        // Draws a 3dp hub in the needle colour, then a smaller dot in the background colour inside
        // it, using DIVIDER_SIZE as a dp size.
        canvas.drawCircle((float) (width / 2), (float) (height / 2), UIUtils.getPixelsForDip(getContext(), 3), paint);
        paint.setColor(getResources().getColor(R.color.main_background));
        canvas.drawCircle((float) (width / 2), (float) (height / 2), UIUtils.getPixelsForDip(getContext(), DIVIDER_SIZE), paint);
    }

    private void drawArcSegments(Canvas canvas) {
        RectF rectF = new RectF(0, 0, width, height);
        paint.reset();
        paint.setAntiAlias(true);
        // 35 degree segments separated by 1 degree gaps
        for (int i = 1; i <= SEGMENT_COUNT; i++) {
            paint.setColor(createColor(color, i - 1));
            // The start angles are 325, 289, 253, 217 and 181, so the wedges cover 181 to 360
            // degrees, with the first colour at the right end.
            canvas.drawArc(rectF, 360 - 35 * i - (i - 1), 35, true, paint);
        }
        // A full circle in the background colour, inset by 7dp, covers the inner part of the
        // wedges and leaves a ring 7dp wide.
        rectF.inset(dp7, dp7);
        paint.setColor(getResources().getColor(R.color.main_background));
        canvas.drawArc(rectF, 0, 360, true, paint);
    }

    private int createColor(String color, int index) {
        if (TextUtils.isEmpty(color))
            return getResources().getColor(COLORS[index]);

        // For "#RRGGBB" this inserts an alpha byte, from "#ffRRGGBB" for index 0 down to
        // "#33RRGGBB" for index 4, so each wedge is more transparent than the one before it.
        return Color.parseColor(color.replace("#", "#" + COLORS_PREFIX[index]));
    }
}
