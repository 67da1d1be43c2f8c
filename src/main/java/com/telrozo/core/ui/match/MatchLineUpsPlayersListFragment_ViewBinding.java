/*
 * One binder serves one fragment view. The constructor stores the fragment and assigns its
 * recyclerView field from the passed root, and unbind sets that field back to null. After unbind
 * the instance cannot be used again.
 */
package com.telrozo.core.ui.match;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of MatchLineUpsPlayersListFragment and clears them again in unbind; a required
 * view that is missing, or of another type, throws at bind time.
 */
public class MatchLineUpsPlayersListFragment_ViewBinding implements Unbinder {
  private MatchLineUpsPlayersListFragment target;

  public MatchLineUpsPlayersListFragment_ViewBinding(MatchLineUpsPlayersListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MatchLineUpsPlayersListFragment target = this.target;
    // Once target has been cleared, any later unbind call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
