/*
 * Draws a single straight line between two points in the view's own pixel coordinates, with a 2 dp
 * anti-aliased stroke in a color given as a string. The color is parsed once in the constructor,
 * where a string that Color.parseColor rejects throws.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.telrozo.core.util.UIUtils;

public class LineView extends View {

	Paint paint;
    double startX, startY,endX, endY;
	public LineView(Context context,double startX,double startY,double endX,double endY,String colorCode) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor(colorCode));
		paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 2.0f));
		paint.setStyle(Paint.Style.STROKE);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		c.drawLine((float)startX, (float)startY, (float)endX, (float)endY, paint);
	}
}
