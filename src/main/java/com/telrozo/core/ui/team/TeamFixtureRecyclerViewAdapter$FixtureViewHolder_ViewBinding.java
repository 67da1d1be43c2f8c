/*
 * Binds the ten views of a fixture row (badges, nicknames, score container, both scores, divider,
 * status and date) to the fields of FixtureViewHolder by resource id. The unbind method clears
 * every one of those fields again.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TeamFixtureRecyclerViewAdapter$FixtureViewHolder_ViewBinding implements Unbinder {
  private TeamFixtureRecyclerViewAdapter.FixtureViewHolder target;

  @UiThread
  public TeamFixtureRecyclerViewAdapter$FixtureViewHolder_ViewBinding(
      TeamFixtureRecyclerViewAdapter.FixtureViewHolder target, View source) {
    // target is kept so that unbind clears the same holder later; the lookups below run once, when
    // the binding is constructed.
    this.target = target;

    // Every lookup is required: if the row layout lacks an id or has a different view type there,
    // an exception naming the field is thrown and binding stops at that field.
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_team_fixture_home, "field 'imgHome'", ImageView.class);
    target.imgAway = Utils.findRequiredViewAsType(source, R.id.img_team_fixture_away, "field 'imgAway'", ImageView.class);
    target.txtHome = Utils.findRequiredViewAsType(source, R.id.txt_team_fixture_home, "field 'txtHome'", TextView.class);
    target.txtAway = Utils.findRequiredViewAsType(source, R.id.txt_team_fixture_away, "field 'txtAway'", TextView.class);
    // The txt_team_fixture_scores id must refer to a RelativeLayout in the row layout, not a
    // TextView, for this lookup to succeed.
    target.teamFixtureScoresContainer = Utils.findRequiredViewAsType(source, R.id.txt_team_fixture_scores, "field 'teamFixtureScoresContainer'", RelativeLayout.class);
    target.teamHomeScores = Utils.findRequiredViewAsType(source, R.id.txt_team_fixture_home_score, "field 'teamHomeScores'", TextView.class);
    target.teamAwayScores = Utils.findRequiredViewAsType(source, R.id.txt_team_fixture_away_score, "field 'teamAwayScores'", TextView.class);
    target.teamScoreDivider = Utils.findRequiredViewAsType(source, R.id.txt_team_fixture_divider, "field 'teamScoreDivider'", TextView.class);
    target.txtMatchStatus = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'txtMatchStatus'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_team_fixture_date, "field 'txtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFixtureRecyclerViewAdapter.FixtureViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views so they no longer point
    // into the released layout.
    target.imgHome = null;
    target.imgAway = null;
    target.txtHome = null;
    target.txtAway = null;
    target.teamFixtureScoresContainer = null;
    target.teamHomeScores = null;
    target.teamAwayScores = null;
    target.teamScoreDivider = null;
    target.txtMatchStatus = null;
    target.txtDate = null;
  }
}
