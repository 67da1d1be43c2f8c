/*
 * Fills the fragment's bound fields from its view and later clears them. The constructor finds the
 * pager, banner panel and progress view by id, failing if one is missing or of the wrong type, and
 * loads both drawables from the view's context. unbind nulls the view fields and its target, so a
 * second call throws IllegalStateException.
 */
package com.telrozo.core.ui.ladder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;
import com.telrozo.core.ui.LockableViewPager;

public class LadderPagerFragment_ViewBinding implements Unbinder {
    private LadderPagerFragment target;

    public LadderPagerFragment_ViewBinding(LadderPagerFragment target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", LockableViewPager.class);
        target.bannerPanel = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerPanel'", ViewGroup.class);
        target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");

        Context context = source.getContext();
        target.openIcon = ContextCompat.getDrawable(context, R.drawable.filter_menu);
        target.closeIcon = ContextCompat.getDrawable(context, R.drawable.ic_close_white_24dp);
    }

    @Override
    public void unbind() {
        LadderPagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; the drawables stay set.
        target.pager = null;
        target.bannerPanel = null;
        target.progressView = null;
    }
}
