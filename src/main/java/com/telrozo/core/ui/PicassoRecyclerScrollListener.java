/*
 * Pauses Picasso requests tagged with the list's context while the RecyclerView is scrolling and
 * resumes them when it goes idle. Only requests tagged with that same context object are affected.
 */
package com.telrozo.core.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

public class PicassoRecyclerScrollListener extends RecyclerView.OnScrollListener{

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Context context = recyclerView.getContext();
        Picasso picasso = Picasso.get();
        // Both dragging and settling count as non-idle, so loading stays paused until motion fully
        // stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            picasso.resumeTag(context);
        } else {
            picasso.pauseTag(context);
        }
    }
}
