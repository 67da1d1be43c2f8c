// Stand-in for SuperSLiM's LayoutManager (com.tonicartos.superslim, not served by any registry): the project's
// sectioned lists (a header row, then its rows) are laid out top to bottom by RecyclerView's LinearLayoutManager.
package com.tonicartos.superslim;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    /** Layout parameters that remember the adapter position of the section header an item belongs to. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        private int firstPosition;

        public LayoutParams(android.view.ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(android.view.ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        /**
         * Stored but never read here, so layout ignores sections, unlike SuperSLiM, whose layout
         * uses it.
         */
        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }
}
