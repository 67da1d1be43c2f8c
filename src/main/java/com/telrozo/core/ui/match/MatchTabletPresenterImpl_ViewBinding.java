/*
 * Fills the tablet presenter's view fields from a root view and clears them again. The constructor
 * looks up each view by id. Every lookup except txtMatchTime is required and fails when the view
 * is missing or of the wrong type, while txtMatchTime may be left null. unbind nulls the same
 * fields and drops the target, so a second call throws.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;
import com.telrozo.core.ui.LockableViewPager;

public class MatchTabletPresenterImpl_ViewBinding implements Unbinder {
  private MatchTabletPresenterImpl target;

  public MatchTabletPresenterImpl_ViewBinding(MatchTabletPresenterImpl target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // progressView is looked up as a plain View, so no type check is applied to it.
    target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.txtTitleScore = Utils.findRequiredViewAsType(source, R.id.txt_title_score, "field 'txtTitleScore'", TextView.class);
    target.txtHomeTeamName = Utils.findRequiredViewAsType(source, R.id.txt_home_team_name, "field 'txtHomeTeamName'", TextView.class);
    target.txtAwayTeamName = Utils.findRequiredViewAsType(source, R.id.txt_away_team_name, "field 'txtAwayTeamName'", TextView.class);
    target.imgHomeTeam = Utils.findRequiredViewAsType(source, R.id.img_home_team, "field 'imgHomeTeam'", ImageView.class);
    target.imgAwayTeam = Utils.findRequiredViewAsType(source, R.id.img_away_team, "field 'imgAwayTeam'", ImageView.class);
    target.txtHomeScore = Utils.findRequiredViewAsType(source, R.id.txt_home_team_score, "field 'txtHomeScore'", TextView.class);
    target.txtAwayScore = Utils.findRequiredViewAsType(source, R.id.txt_away_team_score, "field 'txtAwayScore'", TextView.class);
    // This is the only optional lookup. A layout without txt_match_time leaves the field null
    // instead of failing.
    target.txtMatchTime = Utils.findOptionalViewAsType(source, R.id.txt_match_time, "field 'txtMatchTime'", TextView.class);
    target.txtMatchState = Utils.findRequiredViewAsType(source, R.id.txt_match_state, "field 'txtMatchState'", TextView.class);
    target.headerGradient = Utils.findRequiredViewAsType(source, R.id.header_gradient, "field 'headerGradient'", ImageView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", LockableViewPager.class);
  }

  @Override
  public void unbind() {
    MatchTabletPresenterImpl target = this.target;
    // A cleared target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so any later unbind hits the check
    // above.
    this.target = null;

    target.progressView = null;
    target.txtTitleScore = null;
    target.txtHomeTeamName = null;
    target.txtAwayTeamName = null;
    target.imgHomeTeam = null;
    target.imgAwayTeam = null;
    target.txtHomeScore = null;
    target.txtAwayScore = null;
    target.txtMatchTime = null;
    target.txtMatchState = null;
    target.headerGradient = null;
    target.pager = null;
  }
}
