/*
 * Fills TeamsListFragment's recycler view and loading view from a root view by id and clears both
 * on unbind; a second unbind throws.
 */
package com.telrozo.core.ui.team;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TeamsListFragment_ViewBinding implements Unbinder {
  private TeamsListFragment target;

  public TeamsListFragment_ViewBinding(TeamsListFragment target, View source) {
    this.target = target;

    // The recycler must exist and be a RecyclerView; the loading view may be any View, but must
    // also exist.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.teams_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.waitingView = Utils.findRequiredView(source, R.id.loading, "field 'waitingView'");
  }

  @Override
  public void unbind() {
    TeamsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.waitingView = null;
  }
}
