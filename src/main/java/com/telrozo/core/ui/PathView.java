/*
 * Draws a white 1 dp line between two points, shifted down by a padding, and animates it drawing
 * itself in. The path length is measured once, and a dash pattern as long as the line is slid by a
 * "phase" value from 1 to 0. Nothing is drawn until startAnimation() is called.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telrozo.core.util.UIUtils;

public class PathView extends View {
	
	Paint paint;
	Path path;
	float length;
	boolean isAnimationStarted = false;
	
	public PathView(Context context,int shotAreaPadding,double startX,double startY,double endX,double endY) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 1.0f));
		paint.setStyle(Paint.Style.STROKE);
		
		path = new Path();
		// Coordinates are cut to ints and both y values are shifted by the padding, so the path
		// sits below the padded area.
		path.moveTo((int)startX , (int)(startY+shotAreaPadding));
		path.lineTo((int)(endX), (int)(endY+shotAreaPadding));
		
		PathMeasure measure = new PathMeasure(path,false);
		this.length = measure.getLength();
	}
	
	
	public void startAnimation(){
		isAnimationStarted = true;
	    // A hardware layer is used only while the animation runs and is dropped in the end
	    // listener.
	    setLayerType(View.LAYER_TYPE_HARDWARE, paint);
		// The animator sets the "phase" property through setPhase, so that method's name must
		// match the property string.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this,"phase",1f,0f);
		 animator.addListener(new AnimatorListenerAdapter() {
	            @Override
	            public void onAnimationEnd(Animator animation) {
	                super.onAnimationEnd(animation);
	                setLayerType(View.LAYER_TYPE_NONE, paint);
	            }
	        });
		animator.setDuration(700);
	    animator.start();
	}
	
	public void setPhase(float phase) {
	 // Each call replaces the path effect and redraws, so a frame shows the dash offset for the
	 // current phase.
	 paint.setPathEffect(createPathEffect(length, phase, 0.0f));
	 this.invalidate(); 
	}

	private static PathEffect createPathEffect(float pathLength, float
	 phase, float offset) {
	 // One dash and one gap, each the full line length: phase 1 offsets by the whole length so
	 // only the gap shows, and phase 0 shows the whole line.
	 return new DashPathEffect(new float[] { pathLength, pathLength },
	 Math.max(phase * pathLength, offset));
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		if(isAnimationStarted){
			c.drawPath(path, paint);
		}
	}
}
