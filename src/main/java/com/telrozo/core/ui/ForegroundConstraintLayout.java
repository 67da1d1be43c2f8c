/*
 * Gives a ConstraintLayout a press highlight at construction by setting a foreground, keeping any
 * foreground the layout file already supplied.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A ConstraintLayout that draws a foreground over its children: the android:foreground of the
 * layout file, or else the theme's selectable-item ripple, so a tapped row shows its press.
 */
public class ForegroundConstraintLayout extends ConstraintLayout {

    public ForegroundConstraintLayout(Context context) {
        this(context, null);
    }

    public ForegroundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only when the layout file gave no foreground, so an explicit android:foreground always
        // wins.
        if (getForeground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            // The TypedArray is recycled right after the drawable is read.
            setForeground(a.getDrawable(0));
            a.recycle();
        }
    }
}
