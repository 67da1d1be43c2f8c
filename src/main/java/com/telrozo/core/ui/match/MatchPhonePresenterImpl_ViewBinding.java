/*
 * Looks up the match screen's views inside a given root view and stores them in package-visible
 * fields of a MatchPhonePresenterImpl, then sets those same fields back to null when unbind is
 * called. The constructor does every lookup at once, so the layout passed as source must already
 * be inflated. Unbind drops the view references so the views can be garbage-collected once the
 * screen is gone. The calls must come in order: construct once, then unbind once.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.telrozo.core.R;
import com.telrozo.core.ui.LockableViewPager;

/**
 * Implements Butter Knife's Unbinder, so the holder can keep this object and release its views
 * later without knowing which fields were set.
 */
public class MatchPhonePresenterImpl_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in; it is set to null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private MatchPhonePresenterImpl target;

  /**
   * Each required lookup throws, with the quoted field name in its message, if the id is missing
   * from source or the view has another type. So a layout change that drops or retypes one of
   * these ids fails here instead of leaving a null field.
   */
  public MatchPhonePresenterImpl_ViewBinding(MatchPhonePresenterImpl target, View source) {
    this.target = target;

    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", LockableViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.imgTitleHome = Utils.findRequiredViewAsType(source, R.id.img_title_home, "field 'imgTitleHome'", ImageView.class);
    target.imgTitleAway = Utils.findRequiredViewAsType(source, R.id.img_title_away, "field 'imgTitleAway'", ImageView.class);
    target.txtTitleScore = Utils.findRequiredViewAsType(source, R.id.txt_title_score, "field 'txtTitleScore'", TextView.class);
    target.imgHomeTeam = Utils.findRequiredViewAsType(source, R.id.img_home_team, "field 'imgHomeTeam'", ImageView.class);
    target.imgAwayTeam = Utils.findRequiredViewAsType(source, R.id.img_away_team, "field 'imgAwayTeam'", ImageView.class);
    target.txtHomeTeamName = Utils.findRequiredViewAsType(source, R.id.txt_home_team_name, "field 'txtHomeTeamName'", TextView.class);
    target.txtAwayTeamName = Utils.findRequiredViewAsType(source, R.id.txt_away_team_name, "field 'txtAwayTeamName'", TextView.class);
    target.txtHomeTeamNick = Utils.findRequiredViewAsType(source, R.id.txt_home_team_nick, "field 'txtHomeTeamNick'", TextView.class);
    target.txtAwayTeamNick = Utils.findRequiredViewAsType(source, R.id.txt_away_team_nick, "field 'txtAwayTeamNick'", TextView.class);
    target.txtHomeScore = Utils.findRequiredViewAsType(source, R.id.txt_home_team_score, "field 'txtHomeScore'", TextView.class);
    target.txtAwayScore = Utils.findRequiredViewAsType(source, R.id.txt_away_team_score, "field 'txtAwayScore'", TextView.class);
    target.txtMatchState = Utils.findRequiredViewAsType(source, R.id.txt_match_state, "field 'txtMatchState'", TextView.class);
    // Stored as a plain View with no type check, so any kind of view with the loading id is
    // accepted.
    target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");
    // This is the only optional lookup. If the layout has no txt_match_time view, the field is set
    // to null, so code using txtMatchTime must check it for null.
    target.txtMatchTime = Utils.findOptionalViewAsType(source, R.id.txt_match_time, "field 'txtMatchTime'", TextView.class);
    target.bannerPanel = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerPanel'", ViewGroup.class);
    target.bannerParent = Utils.findRequiredViewAsType(source, R.id.banner_parent, "field 'bannerParent'", LinearLayout.class);
    target.headerGradient = Utils.findRequiredViewAsType(source, R.id.header_gradient, "field 'headerGradient'", ImageView.class);
    target.headerShots = Utils.findRequiredViewAsType(source, R.id.match_shots_header, "field 'headerShots'", ViewGroup.class);
    target.txtShotTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtShotTitle'", TextView.class);
    target.txtShotSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'txtShotSubTitle'", TextView.class);
    target.btnShotsDone = Utils.findRequiredViewAsType(source, R.id.btn_match_shots_done, "field 'btnShotsDone'", Button.class);
    target.imgShotsHeader = Utils.findRequiredViewAsType(source, R.id.img_shots_header, "field 'imgShotsHeader'", ImageView.class);
  }

  @Override
  public void unbind() {
    MatchPhonePresenterImpl target = this.target;
    // The target field doubles as the bound flag, so calling unbind on an already-cleared binding
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding keeps no reference to the holder afterwards.
    this.target = null;

    // Every field assigned in the constructor, including the optional one, is nulled here. A field
    // added to the constructor needs a matching line in this list.
    target.appbar = null;
    target.coordinatorLayout = null;
    target.pager = null;
    target.tabs = null;
    target.imgTitleHome = null;
    target.imgTitleAway = null;
    target.txtTitleScore = null;
    target.imgHomeTeam = null;
    target.imgAwayTeam = null;
    target.txtHomeTeamName = null;
    target.txtAwayTeamName = null;
    target.txtHomeTeamNick = null;
    target.txtAwayTeamNick = null;
    target.txtHomeScore = null;
    target.txtAwayScore = null;
    target.txtMatchState = null;
    target.progressView = null;
    target.txtMatchTime = null;
    target.bannerPanel = null;
    target.bannerParent = null;
    target.headerGradient = null;
    target.headerShots = null;
    target.txtShotTitle = null;
    target.txtShotSubTitle = null;
    target.btnShotsDone = null;
    target.imgShotsHeader = null;
  }
}
