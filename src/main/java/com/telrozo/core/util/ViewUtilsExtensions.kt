/*
 * Answers whether a view has any part visible, as a static method that Java code can also call.
 */
package com.telrozo.core.util

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import kotlin.jvm.JvmStatic

object ViewUtilsExtensions {
    @JvmStatic
    fun isViewVisible(view: View, scrollView: NestedScrollView): Boolean {
        val clipBounds = Rect()
        scrollView.getHitRect(clipBounds)
        // getLocalVisibleRect returns false when no part of the view is visible, and writes the
        // visible area into clipBounds.
        return view.getLocalVisibleRect(clipBounds)
    }
}
