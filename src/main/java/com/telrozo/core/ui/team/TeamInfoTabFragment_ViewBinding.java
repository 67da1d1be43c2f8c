/*
 * Binds TeamInfoTabFragment's list view from the given root view and nulls it again in unbind, so
 * the fragment drops that view once it is destroyed.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of TeamInfoTabFragment and clears them again in unbind; a required view that is
 * missing, or of another type, throws at bind time.
 */
public class TeamInfoTabFragment_ViewBinding implements Unbinder {
  private TeamInfoTabFragment target;

  public TeamInfoTabFragment_ViewBinding(TeamInfoTabFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    TeamInfoTabFragment target = this.target;
    // Unbinding twice throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
