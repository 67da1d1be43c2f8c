/*
 * Binds TeamArticlesTabFragment's recycler view from the given root view and nulls it again in
 * unbind, so the fragment no longer holds on to the destroyed view.
 */
package com.telrozo.core.ui.team;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of TeamArticlesTabFragment and clears them again in unbind; a required view that
 * is missing, or of another type, throws at bind time.
 */
public class TeamArticlesTabFragment_ViewBinding implements Unbinder {
  private TeamArticlesTabFragment target;

  public TeamArticlesTabFragment_ViewBinding(TeamArticlesTabFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TeamArticlesTabFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
