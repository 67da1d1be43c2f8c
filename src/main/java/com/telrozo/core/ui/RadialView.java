/*
 * Draws a two-part ring showing one fraction: a theme-coloured wedge from the top for the value
 * and a faint wedge for the rest, with small gaps between them. A background disc inset by dp7
 * pixels then turns the pie into a ring, and the value text is drawn centred. The themed
 * constructor sets size, text size and typeface, while the layout constructor leaves size at zero
 * and needs setSize, setValue, setValueText and setRadialGraphTextSize called before drawing.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.telrozo.core.R;
import com.telrozo.core.util.UIUtils;

public class RadialView extends View {
    public static final int COLORS[] = new int[]{
            R.color.arc_dark1,
            R.color.arc_light
    };

    public static final String[] COLORS_PREFIX = new String[]{"ff", "33"};
    /**
     * Gap in degrees left after the top and after the end of the value wedge.
     */
    private final float breakSize = 1.4f;
    private String valueText;
    private int color0, color1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Double value;
    private int size;
    private int radialGraphTextSize;
    private Context context;
    private int colorBlack, colorMainBackground;
    private Typeface typeface;
    private int dp7;

    public RadialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        colorBlack = getResources().getColor(R.color.dark_text);
        colorMainBackground = getResources().getColor(R.color.main_background);
        this.context = context;
        // Ring thickness here is 2dp, while the themed constructor uses 7dp.
        dp7 = UIUtils.getPixelsForDip(getContext(), 2f);
        setupColors("#33b5e5");
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public RadialView(Context context, String valueText, Double value, String themeColor) {
        super(context);
        colorBlack = getResources().getColor(R.color.dark_text);
        colorMainBackground = getResources().getColor(R.color.main_background);
        this.context = context;
        this.valueText = valueText;
        this.value = value;
        dp7 = UIUtils.getPixelsForDip(getContext(), 7f);
        size = context.getResources().getDimensionPixelSize(R.dimen.radial_graph_size);
        radialGraphTextSize = context.getResources().getDimensionPixelSize(R.dimen.radial_graph_text_size);
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        setupColors(themeColor);
    }

    public void setRadialGraphTextSize(int radialGraphTextSize) {
        this.radialGraphTextSize = radialGraphTextSize;
    }

    private void setupColors(String themeColor) {
        color0 = createColor(themeColor, 0);
        color1 = createColor(themeColor, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = new RectF(0, 0, size, size);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color0);
        float startAngle = -90f + breakSize;
        // For value 0.25 the first wedge starts at -88.6 and sweeps 88.6, ending at 0 degrees;
        // value is read as a fraction of the full circle and must be set, or unboxing it fails.
        float sweepAngle = value.floatValue() * 360 - breakSize;
        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
        paint.setColor(color1);
        // For value 0.25 this starts at -358.6, the same as 1.4 degrees, and sweeps 268.6, ending
        // back at the top.
        startAngle = -90f - (360 - value.floatValue() * 360) + breakSize;
        sweepAngle = 360 - value.floatValue() * 360 - breakSize;
        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
        bounds.inset(dp7, dp7);
        paint.setColor(colorMainBackground);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(bounds, 0, 360, true, paint);
        paint.setColor(colorBlack);
        paint.setTextSize(radialGraphTextSize);
        paint.setTypeface(typeface);
        Rect text_bounds = new Rect();
        paint.getTextBounds(valueText, 0, valueText.length(), text_bounds);
        float w = paint.measureText(valueText);
        float h = text_bounds.height();
        // The baseline sits half the text's bound height below the centre and the text starts half
        // its advance width left of it, centring it in the ring.
        canvas.drawText(valueText, size / 2f - w / 2f, size / 2f + h / 2f, paint);
    }

    /*
    * Theme color with the alpha prefix for the given index
    *
    * */
    private int createColor(String themeColor, int index) {
        // An empty theme colour picks resource colours; otherwise index 0 gets alpha ff and index
        // 1 alpha 33, so only indices 0 and 1 are valid.
        if (TextUtils.isEmpty(themeColor)) {
            return getResources().getColor(COLORS[index]);
        } else {
            return Color.parseColor(themeColor.replace("#", "#" + COLORS_PREFIX[index]));
        }
    }

}
