/*
 * A touch listener on a RecyclerView that reports a single tap on a row as that row's view and
 * adapter position. It sees each touch event before the rows do and passes the ones over a row to
 * a GestureDetector, which signals the finger-up that ends a tap. onInterceptTouchEvent always
 * returns false, so the gesture still reaches the row.
 */
package com.telrozo.core.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a single tap on a RecyclerView row into onItemClick(parent, row view, adapter position).
 * Taps between rows and on rows without an adapter position are ignored; the touch itself is
 * never consumed, so the rows keep their own click handling and pressed states.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp returns true, so gestureDetector.onTouchEvent answers true only for
        // the up event that ends a tap. Down, scroll and fling events return false and trigger
        // nothing.
        this.gestureDetector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView parent, MotionEvent e) {
        View child = parent.findChildViewUnder(e.getX(), e.getY());
        // The && conditions short-circuit, so the detector is fed only events that land on a row
        // while a listener is set. A gesture that starts between rows is never seen from its down
        // event.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = parent.getChildAdapterPosition(child);
            // getChildAdapterPosition gives NO_POSITION for a row whose place in the adapter is
            // not known yet, such as one being removed. Such taps are dropped and the listener is
            // not called.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(parent, child, position);
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView parent, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
