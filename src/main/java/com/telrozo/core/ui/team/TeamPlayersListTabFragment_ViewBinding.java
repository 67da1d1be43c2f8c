/*
 * Binds TeamPlayersListTabFragment's recycler view from the given root view and nulls it again in
 * unbind, so the fragment stops referencing the view after it is destroyed.
 */
package com.telrozo.core.ui.team;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of TeamPlayersListTabFragment and clears them again in unbind; a required view
 * that is missing, or of another type, throws at bind time.
 */
public class TeamPlayersListTabFragment_ViewBinding implements Unbinder {
  private TeamPlayersListTabFragment target;

  public TeamPlayersListTabFragment_ViewBinding(TeamPlayersListTabFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamPlayersListTabFragment target = this.target;
    // Unbinding twice throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
