/*
 * Binds PlayerStatsFragment's recycler view from the given root view and nulls it again in unbind,
 * so the fragment stops referencing the destroyed view.
 */
package com.telrozo.core.ui.team;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of PlayerStatsFragment and clears them again in unbind; a required view that is
 * missing, or of another type, throws at bind time.
 */
public class PlayerStatsFragment_ViewBinding implements Unbinder {
  private PlayerStatsFragment target;

  public PlayerStatsFragment_ViewBinding(PlayerStatsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayerStatsFragment target = this.target;
    // Throws on a second unbind, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
