// Stand-in for BottomNavigationViewEx (com.ittianyu, not served by any registry): Material's
// BottomNavigationView does all the work; the project only inflates the view and fills its menu.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
