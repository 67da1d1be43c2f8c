/*
 * Fills a news row holder from its item view. Seven views must be present with the right type. The
 * divider and txtArticle may be absent and are then left null. unbind clears all nine fields and
 * drops the holder reference.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds NewsViewHolder's views by id. Required views throw if absent; the optional ones (divider,
 * txtArticle) may stay null.
 */
public class DisplayItemRecyclerViewAdapter$NewsViewHolder_ViewBinding implements Unbinder {
  private DisplayItemRecyclerViewAdapter.NewsViewHolder target;

  public DisplayItemRecyclerViewAdapter$NewsViewHolder_ViewBinding(final DisplayItemRecyclerViewAdapter.NewsViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateView'", TextView.class);
    target.headlineView = Utils.findRequiredViewAsType(source, R.id.headline_text, "field 'headlineView'", TextView.class);
    target.articleImageView = Utils.findRequiredViewAsType(source, R.id.news_article_image, "field 'articleImageView'", ImageView.class);
    target.txtFeatured = Utils.findRequiredViewAsType(source, R.id.txt_featured, "field 'txtFeatured'", TextView.class);
    target.imgFeatured = Utils.findRequiredViewAsType(source, R.id.img_featured, "field 'imgFeatured'", ImageView.class);
    target.imgSource = Utils.findRequiredViewAsType(source, R.id.img_news_source, "field 'imgSource'", ImageView.class);
    // This is a plain findViewById, with no type check. divider is null when the layout has no
    // such view, so holder code must check it for null before use.
    target.divider = source.findViewById(R.id.divider);
    // The optional lookup gives null when the view is absent, but a view with this id of another
    // type still throws.
    target.txtArticle = Utils.findOptionalViewAsType(source, R.id.txt_article, "field 'txtArticle'", TextView.class);
  }

  @Override
  public void unbind() {
    DisplayItemRecyclerViewAdapter.NewsViewHolder target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.dateView = null;
    target.headlineView = null;
    target.articleImageView = null;
    target.txtFeatured = null;
    target.imgFeatured = null;
    target.imgSource = null;
    // The optional fields are set to null as well, whether or not they were found.
    target.divider = null;
    target.txtArticle = null;
  }
}
