/*
 * Draws a round dot of fixed size in a theme colour at alpha cc, ringed by a 1dp translucent white
 * border, or a plain opaque white dot when no colour is given.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.R;
import com.telrozo.core.util.UIUtils;

public class ShotDotView extends View {

    public static final String SMALL_DOT = "smallDot";
    public static final String LARGE_DOT = "largeDot";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0;
    private int size = 50;
    private int dp1;
    private int borderColor;

    public ShotDotView(Context context, String color, String dotStyle) {
        super(context);
        // Inserting cc after the hash sets the alpha, so "#1a2b3c" becomes "#cc1a2b3c"; an empty
        // colour gives opaque white.
        this.color = !TextUtils.isEmpty(color) ? Color.parseColor(color.replace("#", "#cc")) : 0xFFFFFFFF;
        // Without a style the size stays 50 pixels; LARGE_DOT picks the large dimension and any
        // other text picks the small one.
        if (!TextUtils.isEmpty(dotStyle)) {
            size = context.getResources().getDimensionPixelSize(LARGE_DOT.equals(dotStyle) ?
                    R.dimen.match_shot_dot_size :
                    R.dimen.match_shot_dot_size_small);
        }
        dp1 = UIUtils.getPixelsForDip(context, 1f);
        borderColor = Color.parseColor("#ccffffff");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // A parsed colour carries alpha cc, so only the white default skips the border.
        if (color != 0xFFFFFFFF) {
            RectF bounds = new RectF(0, 0, size, size);
            paint.setColor(borderColor);
            canvas.drawArc(bounds, 0, 360, true, paint);
        }
        RectF bounds = new RectF(0, 0, size, size);
        bounds.inset(dp1, dp1);
        paint.setColor(color);
        canvas.drawArc(bounds, 0, 360, true, paint);
    }

}
