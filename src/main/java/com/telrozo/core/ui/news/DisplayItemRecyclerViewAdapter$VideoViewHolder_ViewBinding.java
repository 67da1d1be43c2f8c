/*
 * Fills VideoViewHolder's view fields from an item view and nulls them on unbind. All lookups
 * happen in the constructor, and unbind is allowed once per binding.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds VideoViewHolder's views by id. Required views throw if absent; the optional ones (divider)
 * may stay null.
 */
public class DisplayItemRecyclerViewAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private DisplayItemRecyclerViewAdapter.VideoViewHolder target;

  public DisplayItemRecyclerViewAdapter$VideoViewHolder_ViewBinding(final DisplayItemRecyclerViewAdapter.VideoViewHolder target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, when the id is absent or the view has another
    // class.
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.headline_text, "field 'txtHeading'", TextView.class);
    // Optional: this stays null when the layout has no divider.
    target.divider = source.findViewById(R.id.divider);
    target.imgFeatured = Utils.findRequiredViewAsType(source, R.id.img_featured, "field 'imgFeatured'", ImageView.class);
    target.txtFeatured = Utils.findRequiredViewAsType(source, R.id.txt_featured, "field 'txtFeatured'", TextView.class);
  }

  @Override
  public void unbind() {
    DisplayItemRecyclerViewAdapter.VideoViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideo = null;
    target.txtDate = null;
    target.txtHeading = null;
    target.divider = null;
    target.imgFeatured = null;
    target.txtFeatured = null;
  }
}
