/*
 * Gives a RelativeLayout a press highlight at construction by setting a foreground, keeping any
 * foreground the layout file already supplied.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws a foreground over its children: the android:foreground of the
 * layout file, or else the theme's selectable-item ripple, so a tapped panel shows its press.
 */
public class ForegroundRelativeLayout extends RelativeLayout {

    public ForegroundRelativeLayout(Context context) {
        this(context, null);
    }

    public ForegroundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only when the layout file gave no foreground, so an explicit android:foreground always
        // wins.
        if (getForeground() == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
            setForeground(a.getDrawable(0));
            a.recycle();
        }
    }
}
