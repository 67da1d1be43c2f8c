/*
 * Binds the poll row's title and question text views and pollsContainer from its item view. unbind
 * clears all three along with the holder reference.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds PollViewHolder's views by id. Every view is required, so a layout that lacks one fails at
 * bind time.
 */
public class DisplayItemRecyclerViewAdapter$PollViewHolder_ViewBinding implements Unbinder {
  private DisplayItemRecyclerViewAdapter.PollViewHolder target;

  public DisplayItemRecyclerViewAdapter$PollViewHolder_ViewBinding(final DisplayItemRecyclerViewAdapter.PollViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    // The container is typed only as ViewGroup, so any layout class with this id passes the type
    // check.
    target.pollsContainer = Utils.findRequiredViewAsType(source, R.id.polls_container, "field 'pollsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    DisplayItemRecyclerViewAdapter.PollViewHolder target = this.target;
    // target is set to null before the fields, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtQuestion = null;
    target.pollsContainer = null;
  }
}
