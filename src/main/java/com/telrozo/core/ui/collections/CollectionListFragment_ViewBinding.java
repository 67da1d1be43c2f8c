/*
 * Fills CollectionListFragment's view fields from its layout by id and wires a click on the
 * description view to clickDescription. unbind reverses both steps: it nulls every field and
 * detaches the click listener. It may be called only once, because target is cleared on the first
 * call.
 */
package com.telrozo.core.ui.collections;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telrozo.core.R;

/**
 * Binds CollectionListFragment's views by id, and its click handler. Every view is required, so a
 * layout that lacks one fails at bind time.
 */
public class CollectionListFragment_ViewBinding implements Unbinder {
  private CollectionListFragment target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View viewDescription;

  public CollectionListFragment_ViewBinding(final CollectionListFragment target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.rvMedia = Utils.findRequiredViewAsType(source, R.id.recycler_view_media, "field 'rvMedia'", RecyclerView.class);
    target.rvCollection = Utils.findRequiredViewAsType(source, R.id.recycler_view_collection, "field 'rvCollection'", RecyclerView.class);
    // headerView and relatedCollectionSection are bound as plain Views, without a type check.
    target.headerView = Utils.findRequiredView(source, R.id.header, "field 'headerView'");
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.txtDescriptionHeader = Utils.findRequiredViewAsType(source, R.id.txt_description_header, "field 'txtDescriptionHeader'", TextView.class);
    target.txtHeaderTitle = Utils.findRequiredViewAsType(source, R.id.txt_header_title, "field 'txtHeaderTitle'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    // The related collection title is bound to the general id text.
    target.txtRelatedCollectionTitle = Utils.findRequiredViewAsType(source, R.id.text, "field 'txtRelatedCollectionTitle'", TextView.class);
    target.relatedCollectionSection = Utils.findRequiredView(source, R.id.related_collection_section, "field 'relatedCollectionSection'");
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", ImageView.class);
    // The description field and viewDescription are the same view, R.id.description: one is bound
    // as a field, the other as the click target.
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", ImageView.class);
    viewDescription = Utils.findRequiredView(source, R.id.description, "method 'clickDescription'");
    // DebouncingOnClickListener suppresses clicks that come in quick succession, so a fast double
    // tap does not call clickDescription twice.
    viewDescription.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDescription();
      }
    });
  }

  @Override
  public void unbind() {
    CollectionListFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.rvMedia = null;
    target.rvCollection = null;
    target.headerView = null;
    target.txtTitle = null;
    target.txtDescription = null;
    target.txtDescriptionHeader = null;
    target.txtHeaderTitle = null;
    target.txtType = null;
    target.txtRelatedCollectionTitle = null;
    target.relatedCollectionSection = null;
    target.imgHeader = null;
    target.description = null;

    // The listener is removed so the view no longer holds a reference to the fragment through the
    // click handler.
    viewDescription.setOnClickListener(null);
    viewDescription = null;
  }
}
