/*
 * Resolves MatchLineUpsFieldFragment's sponsor image and pitch layout by id and type, and nulls
 * both on unbind. A second unbind throws IllegalStateException because the first call clears
 * target.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class MatchLineUpsFieldFragment_ViewBinding implements Unbinder {
  private MatchLineUpsFieldFragment target;

  public MatchLineUpsFieldFragment_ViewBinding(MatchLineUpsFieldFragment target, View source) {
    this.target = target;

    target.imgSponsor = Utils.findRequiredViewAsType(source, R.id.lineups_sponsor, "field 'imgSponsor'", ImageView.class);
    target.fieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'fieldLayout'", AbsoluteLayout.class);
  }

  @Override
  public void unbind() {
    MatchLineUpsFieldFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSponsor = null;
    target.fieldLayout = null;
  }
}
