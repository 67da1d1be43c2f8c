/*
 * Connects a TV guide list row holder to its views: the constructor finds the two team names, the
 * two team logos and the channel table by id in the row and stores them in the holder, and unbind
 * clears all five. Unbind may run only once; after this.target is nulled, a repeat call throws
 * IllegalStateException.
 */
package com.telrozo.core.ui.tvguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TVGuideFragment$TVGuideItemViewHolder_ViewBinding implements Unbinder {
  private TVGuideFragment.TVGuideItemViewHolder target;

  public TVGuideFragment$TVGuideItemViewHolder_ViewBinding(TVGuideFragment.TVGuideItemViewHolder target,
      View source) {
    this.target = target;

    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txt_home_team, "field 'txtHome'", TextView.class);
    target.txtAway = Utils.findRequiredViewAsType(source, R.id.txt_away_team, "field 'txtAway'", TextView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home_team, "field 'imgHome'", ImageView.class);
    target.imgAway = Utils.findRequiredViewAsType(source, R.id.img_away_team, "field 'imgAway'", ImageView.class);
    // This table is the container that getView empties and refills with one row per broadcast
    // time.
    target.tblChannels = Utils.findRequiredViewAsType(source, R.id.tbl_channels, "field 'tblChannels'", TableLayout.class);
  }

  @Override
  public void unbind() {
    TVGuideFragment.TVGuideItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHome = null;
    target.txtAway = null;
    target.imgHome = null;
    target.imgAway = null;
    target.tblChannels = null;
  }
}
