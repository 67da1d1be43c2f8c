/*
 * Fills three fields of a MatchActionWormFragment from an inflated root view: the list and two
 * ViewStubs that stay uninflated until the fragment inflates them. All three are required, so a
 * layout missing any of the ids throws during construction. unbind sets the fields to null and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of MatchActionWormFragment and clears them again in unbind; a required view that
 * is missing, or of another type, throws at bind time.
 */
public class MatchActionWormFragment_ViewBinding implements Unbinder {
  private MatchActionWormFragment target;

  public MatchActionWormFragment_ViewBinding(MatchActionWormFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.wormMiniViewStub = Utils.findRequiredViewAsType(source, R.id.worm_mini_view, "field 'wormMiniViewStub'", ViewStub.class);
    target.wormMiniViewStub2 = Utils.findRequiredViewAsType(source, R.id.worm_mini_view2, "field 'wormMiniViewStub2'", ViewStub.class);
  }

  @Override
  public void unbind() {
    MatchActionWormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the fragment is no longer held once unbind has run.
    this.target = null;

    target.recyclerView = null;
    target.wormMiniViewStub = null;
    target.wormMiniViewStub2 = null;
  }
}
