/*
 * Draws a ring chart: a full background disc, a filled wedge swept clockwise from the top for the
 * first value, then an inner disc that punches out the center. Values are sweep angles in degrees.
 * Only the first entry of the copied array is drawn. The drawing square is fixed at construction,
 * offset down by a 5 dp margin.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;

public class MyGraphView2 extends View {
	
	private float[] valueDegree ;
	
	private RectF rectf ;
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private int[] COLORS = {
		    0xFF30B0F0,0xFFE8E9EB
		};
	
	/**
	 * The square's side is size pixels, shifted down by 5 dp scaled with density; for example,
	 * density 2 puts its top at 10 and its bottom at size + 10.
	 */
	public MyGraphView2(Context context, float data[],int size) {
		super(context);
		valueDegree = new float[data.length];
		for(int i = 0; i<data.length;i++){
			valueDegree[i] = data[i];
		}	
		int margin = 5;
		int adjustSize =(int) (SMApplicationCore.getScreenDensity()*margin);
		rectf = new RectF(0, adjustSize, size,size+adjustSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
			 
			 // Draw the whole pie gray.
		    paint.setColor(0xFFDBDBDB);
		    canvas.drawArc(rectf, 90, 360, true, paint);
		    paint.setColor(0xFFE8E9EB);

		    // With zero key line the second rect equals rectf, so this disc simply repaints the
		    // whole area.
		    float keyLineSize = 0f;
		    RectF secondInnerRect = new RectF(
		    		rectf.left + keyLineSize,
		    		rectf.top + keyLineSize,
		    		rectf.right - keyLineSize,
		    		rectf.bottom - keyLineSize);

		    // Fill the whole inner pie.
		    canvas.drawArc(secondInnerRect, 90, 360, true, paint);
		  

		    // Only index 0 gets a color and a wedge; the sweep starts at -90 degrees, which is the
		    // top of the circle.
		    for (int i = 0; i < valueDegree.length; i++) {
		    	if(i==0){
		    	paint.setColor(COLORS[i]);
		    	
		        canvas.drawArc(rectf, -90, valueDegree[i], true, paint);
		    	}
		    }
		    
		    paint.setColor(0xFFDBDBDB);
		    // Inset per side for the hole, e.g. a size of 100 gives (100 / 2.5) * 0.3617021, about
		    // 14 px, leaving a 72 px inner disc.
		    int holeSize = (int) (((rectf.right - rectf.left)/2.5f)*.3617021f);

		    // Draw the inner pie of the background color to turn the partial
		    // arcs of the bar charts into rings.
		    RectF innerRect = new RectF(
		    		rectf.left + holeSize,
		    		rectf.top + holeSize,
		    		rectf.right - holeSize,
		    		rectf.bottom - holeSize);

		    canvas.drawArc(innerRect, 90, 360, true, paint);
		    // This second disc covers the same rect, so the hole ends up in the main background
		    // color.
		    paint.setColor(this.getResources().getColor(R.color.main_background));

		   canvas.drawArc(new RectF(
		    		innerRect.left + keyLineSize,
		    		innerRect.top + keyLineSize,
		    		innerRect.right - keyLineSize,
		    		innerRect.bottom - keyLineSize), 90, 360, true, paint);

	}
	
	

}
