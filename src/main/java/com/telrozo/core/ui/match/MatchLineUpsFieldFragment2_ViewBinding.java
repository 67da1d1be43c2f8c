/*
 * Fills MatchLineUpsFieldFragment2's views and pixel dimensions from an inflated view, and clears
 * the view references again on unbind. The constructor resolves each view by id and type. The
 * dimensions are read once through the view's Context. unbind nulls only the views, not the int
 * dimensions, and works once per instance.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class MatchLineUpsFieldFragment2_ViewBinding implements Unbinder {
  private MatchLineUpsFieldFragment2 target;

  public MatchLineUpsFieldFragment2_ViewBinding(MatchLineUpsFieldFragment2 target, View source) {
    this.target = target;

    // Each required lookup fails with an IllegalStateException naming the quoted field if the id
    // is absent or the view has another type.
    target.fieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'fieldLayout'", AbsoluteLayout.class);
    target.homePanel = Utils.findRequiredView(source, R.id.home_panel, "field 'homePanel'");
    target.awayPanel = Utils.findRequiredView(source, R.id.away_panel, "field 'awayPanel'");
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.imgAway = Utils.findRequiredViewAsType(source, R.id.img_away, "field 'imgAway'", ImageView.class);
    target.txtAway = Utils.findRequiredViewAsType(source, R.id.txt_away, "field 'txtAway'", TextView.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txt_home, "field 'txtHome'", TextView.class);
    target.subsRow1 = Utils.findRequiredViewAsType(source, R.id.substitutions_row1, "field 'subsRow1'", LinearLayout.class);
    target.subsRow2 = Utils.findRequiredViewAsType(source, R.id.substitutions_row2, "field 'subsRow2'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts each dimension to whole pixels, so the fragment's layout
    // arithmetic uses ints.
    target.playerViewSize = res.getDimensionPixelSize(R.dimen.match_lineup_player_size);
    target.sideFieldMargin = res.getDimensionPixelSize(R.dimen.match_lineups_margin);
    target.playerMargin = res.getDimensionPixelSize(R.dimen.match_lineups_player_margin);
    target.dp52 = res.getDimensionPixelSize(R.dimen.dp52);
  }

  @Override
  public void unbind() {
    MatchLineUpsFieldFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.fieldLayout = null;
    target.homePanel = null;
    target.awayPanel = null;
    target.imgHome = null;
    target.imgAway = null;
    target.txtAway = null;
    target.txtHome = null;
    target.subsRow1 = null;
    target.subsRow2 = null;
  }
}
