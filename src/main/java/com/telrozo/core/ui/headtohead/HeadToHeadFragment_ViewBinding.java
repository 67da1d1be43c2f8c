/*
 * Connects HeadToHeadFragment's view fields to the views in an inflated layout and later clears
 * them. The constructor looks up each view by its resource id, and the typed lookups also check
 * the view's class. ButterKnife's required lookups fail with an error that names the field when an
 * id is absent from the layout. unbind nulls every field so the fragment holds no views after
 * teardown.
 */
package com.telrozo.core.ui.headtohead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class HeadToHeadFragment_ViewBinding implements Unbinder {
  private HeadToHeadFragment target;

  /**
   * The target is kept so unbind can reach the same fragment.
   */
  public HeadToHeadFragment_ViewBinding(HeadToHeadFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.headerView = Utils.findRequiredView(source, R.id.header, "field 'headerView'");
    target.headerTop = Utils.findRequiredView(source, R.id.header_top, "field 'headerTop'");
    target.headerDivider = Utils.findRequiredView(source, R.id.header_divider, "field 'headerDivider'");
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_header_home, "field 'imgHome'", ImageView.class);
    target.imgAway = Utils.findRequiredViewAsType(source, R.id.img_header_away, "field 'imgAway'", ImageView.class);
    target.txtHomeTop = Utils.findRequiredViewAsType(source, R.id.txt_home_top, "field 'txtHomeTop'", TextView.class);
    target.txtHomeBottom = Utils.findRequiredViewAsType(source, R.id.txt_home_bottom, "field 'txtHomeBottom'", TextView.class);
    target.txtAwayTop = Utils.findRequiredViewAsType(source, R.id.txt_away_top, "field 'txtAwayTop'", TextView.class);
    target.txtAwayBottom = Utils.findRequiredViewAsType(source, R.id.txt_away_bottom, "field 'txtAwayBottom'", TextView.class);
    target.txtEmptyLine1 = Utils.findRequiredViewAsType(source, R.id.txt_head_to_head_empty_line1, "field 'txtEmptyLine1'", TextView.class);
    target.txtEmptyLine2 = Utils.findRequiredViewAsType(source, R.id.txt_head_to_head_empty_line2, "field 'txtEmptyLine2'", TextView.class);
    // Uses the platform empty id rather than an app resource, so the layout must declare
    // android.R.id.empty.
    target.emptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'emptyView'");
    target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");
  }

  @Override
  public void unbind() {
    HeadToHeadFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first leaves the binding unusable even if clearing the fields were
    // interrupted.
    this.target = null;

    target.recyclerView = null;
    target.headerView = null;
    target.headerTop = null;
    target.headerDivider = null;
    target.imgHome = null;
    target.imgAway = null;
    target.txtHomeTop = null;
    target.txtHomeBottom = null;
    target.txtAwayTop = null;
    target.txtAwayBottom = null;
    target.txtEmptyLine1 = null;
    target.txtEmptyLine2 = null;
    target.emptyView = null;
    target.progressView = null;
  }
}
