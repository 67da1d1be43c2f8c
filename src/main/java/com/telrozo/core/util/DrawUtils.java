/*
 * A single drawing helper that centres a label on a point.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * Drawing helpers for the custom graph views.
 */
public class DrawUtils {

    /**
     * Draws the text centred on (x, y): horizontally by its width, vertically by its bounds. The
     * paint's colour and text size are changed to the ones given.
     */
    public static void drawCenteredText(Context context, Canvas canvas, int x, int y, String text, int color,
                                        int textSize, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Text bounds are relative to the baseline, so the baseline sits half the text's height
        // below y, less its descent: bounds top -20 and bottom 5 put it at y + 7.5, so the ink
        // spans y - 12.5 to y + 12.5.
        canvas.drawText(text, x - paint.measureText(text) / 2f, y + bounds.height() / 2f - bounds.bottom, paint);
    }
}
