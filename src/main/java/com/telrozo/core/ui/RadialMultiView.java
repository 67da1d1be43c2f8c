/*
 * Draws a ring chart of several sub-values: each becomes a pie wedge from the top, painted last to
 * first so lower indices lie on top and separated by thin background-coloured lines. A background
 * disc inset by 7dp then hollows the pie into a ring, with the item's value centred inside.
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
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.util.DrawUtils;
import com.telrozo.core.util.UIUtils;

import java.util.ArrayList;

public class RadialMultiView extends View {

    public static final int COLORS[] = new int[]{
            R.color.arc_dark1,
            R.color.arc_dark3,
            R.color.arc_dark5
    };
    /**
     * Alpha bytes by sub-value index, inserted before a theme colour's digits, so later indices
     * are more transparent.
     */
    public static final String[] COLORS_PREFIX = new String[]{"ff", "cc", "99", "66", "33"};

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private VisualStatStyles.RadialMulti feedItem;
    private String color;

    public RadialMultiView(Context context, VisualStatStyles.RadialMulti feedItem, String color) {
        super(context);
        this.feedItem = feedItem;
        size = context.getResources().getDimensionPixelSize(R.dimen.radial_graph_size);
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = new RectF(0, 0, size, size);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.dark_text));
        ArrayList<VisualStatStyles.SubValue> subValues = feedItem.getSubValues();
        float angles[] = new float[subValues.size()];
        // With values 0.25 and 0.6 and the last forced to 1, the sweeps are 90, 216 and 360
        // degrees; index 0 is drawn last, so index 1 shows only from 90 to 216 degrees.
        for (int i = subValues.size() - 1; i >= 0; i--) {
            VisualStatStyles.SubValue subValue = subValues.get(i);
            float percentValue = subValue.getValue().floatValue();
            // The last wedge always covers the full circle, whatever its stored value.
            if (i == subValues.size() - 1) {
                percentValue = 1f;
            }
            paint.setColor(createColor(getContext(), color, i));
            float startAngle = -90f;
            float sweepAngle = percentValue * 360;
            // End angle for the separator; drawLineOnAngle rotates a rightward radius, so the -90
            // lines it up with the wedge's end.
            angles[i] = sweepAngle - 90;
            canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
        }
        // draw lines
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.main_background));
        paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 1f));
        for (int i = 0; i < angles.length; i++) {
            drawLineOnAngle(canvas, angles[i]);
        }
        float inset = UIUtils.getPixelsForDip(getContext(), 7f);
        bounds.inset(inset, inset);
        paint.setColor(getResources().getColor(R.color.main_background));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(bounds, 0, 360, true, paint);
        DrawUtils.drawCenteredText(getContext(), canvas, size / 2, size / 2, feedItem.getValue(),
                getResources().getColor(R.color.dark_text),
                getResources().getDimensionPixelSize(R.dimen.radial_graph_text_size), paint);
    }

    private void drawLineOnAngle(Canvas canvas, float angle) {
        float[] lineData = new float[]{size / 2, size / 2, size, size / 2};
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, lineData[0], lineData[1]);
        matrix.mapPoints(lineData);
        canvas.drawLine(lineData[0], lineData[1], lineData[2], lineData[3], paint);
    }

    /**
     * Uses the index's resource colour when the theme colour is empty, and otherwise inserts the
     * alpha prefix after the hash, so "#1a2b3c" at index 1 becomes "#cc1a2b3c"; the index must fit
     * the array used.
     */
    public static int createColor(Context context, String themeColor, int index) {
        if (TextUtils.isEmpty(themeColor)) {
            return context.getResources().getColor(COLORS[index]);
        } else {
            return Color.parseColor(themeColor.replace("#", "#" + COLORS_PREFIX[index]));
        }
    }

}
