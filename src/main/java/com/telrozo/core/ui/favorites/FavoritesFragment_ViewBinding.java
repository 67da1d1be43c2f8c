/*
 * Connects the five view fields of FavoritesFragment to views looked up by id in an inflated
 * layout, and clears them again. The constructor keeps the fragment and finds each view as its
 * required type, so a missing id or a view of the wrong class fails at construction. unbind nulls
 * every field and works once; a second call throws IllegalStateException.
 */
package com.telrozo.core.ui.favorites;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    target.txtPrimaryTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'txtPrimaryTitle'", TextView.class);
    target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.recycler_view_favorites, "field 'rvFavorites'", RecyclerView.class);
    target.rvPrimary = Utils.findRequiredViewAsType(source, R.id.recycler_view_primary_teams, "field 'rvPrimary'", RecyclerView.class);
    target.emptyFooter = Utils.findRequiredViewAsType(source, R.id.empty_footer, "field 'emptyFooter'", TextView.class);
    target.appStrip = Utils.findRequiredViewAsType(source, R.id.app_strip, "field 'appStrip'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as spent for any later unbind call.
    this.target = null;

    target.txtPrimaryTitle = null;
    target.rvFavorites = null;
    target.rvPrimary = null;
    target.emptyFooter = null;
    target.appStrip = null;
  }
}
