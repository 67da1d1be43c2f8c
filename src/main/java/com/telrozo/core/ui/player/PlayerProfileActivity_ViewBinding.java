/*
 * Connects PlayerProfileActivity's header, pager, tabs, toolbar, history list and other fields to
 * views from its layout, and clears them on unbind. The one-argument constructor searches the
 * activity window's decor view, so it must run after the content view is set. The two-argument
 * form searches whatever root it is given. Each lookup is by resource id: typed fields are cast to
 * their declared class, and plain View fields are taken as found. unbind nulls every field and the
 * stored activity, and a second call throws.
 */
package com.telrozo.core.ui.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.telrozo.core.R;

public class PlayerProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null to mark the binding as spent.
   */
  private PlayerProfileActivity target;

  public PlayerProfileActivity_ViewBinding(PlayerProfileActivity target) {
    // The decor view is the root of the whole window, so the search covers everything placed by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PlayerProfileActivity_ViewBinding(PlayerProfileActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // findRequiredView returns a plain View with no cast, for fields declared as View; like the
    // typed lookups, it fails naming the field when the id is missing.
    target.headerPanel = Utils.findRequiredView(source, R.id.header_player_profile_panel, "field 'headerPanel'");
    target.playerNumberContainer = Utils.findRequiredView(source, R.id.player_number_container, "field 'playerNumberContainer'");
    target.imgPlayerNumber = Utils.findRequiredViewAsType(source, R.id.img_player_number, "field 'imgPlayerNumber'", ImageView.class);
    target.txtPlayerNumber = Utils.findRequiredViewAsType(source, R.id.txt_player_number, "field 'txtPlayerNumber'", TextView.class);
    target.imgPlayerContainer = Utils.findRequiredView(source, R.id.img_player_container, "field 'imgPlayerContainer'");
    target.imgPlayer = Utils.findRequiredViewAsType(source, R.id.img_player, "field 'imgPlayer'", ImageView.class);
    target.imgTeam = Utils.findRequiredViewAsType(source, R.id.img_team, "field 'imgTeam'", ImageView.class);
    target.imgPlayerTitle = Utils.findRequiredViewAsType(source, R.id.img_player_title, "field 'imgPlayerTitle'", ImageView.class);
    target.txtPlayerName = Utils.findRequiredViewAsType(source, R.id.txt_player_name, "field 'txtPlayerName'", TextView.class);
    target.txtPlayerNameTitle = Utils.findRequiredViewAsType(source, R.id.txt_player_name_title, "field 'txtPlayerNameTitle'", TextView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txt_team_name, "field 'txtTeamName'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.headerGradient = Utils.findRequiredViewAsType(source, R.id.header_gradient, "field 'headerGradient'", ImageView.class);
    target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.timeMachineView = Utils.findRequiredView(source, R.id.time_machine, "field 'timeMachineView'");
    target.revertPanel = Utils.findRequiredView(source, R.id.revert_panel, "field 'revertPanel'");
    target.txtVsMatch = Utils.findRequiredViewAsType(source, R.id.txt_vs_match, "field 'txtVsMatch'", TextView.class);
    target.headerBackground = Utils.findRequiredView(source, R.id.header_background, "field 'headerBackground'");
    // The field is declared as ViewGroup, so any container layout carrying this id passes the
    // cast.
    target.appStrip = Utils.findRequiredViewAsType(source, R.id.app_strip, "field 'appStrip'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PlayerProfileActivity target = this.target;
    // This guards against a second unbind, because the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity object from keeping these views reachable after
    // unbinding.
    target.pager = null;
    target.appbar = null;
    target.headerPanel = null;
    target.playerNumberContainer = null;
    target.imgPlayerNumber = null;
    target.txtPlayerNumber = null;
    target.imgPlayerContainer = null;
    target.imgPlayer = null;
    target.imgTeam = null;
    target.imgPlayerTitle = null;
    target.txtPlayerName = null;
    target.txtPlayerNameTitle = null;
    target.txtTeamName = null;
    target.tabs = null;
    target.headerGradient = null;
    target.progressView = null;
    target.toolbar = null;
    target.recyclerViewHistory = null;
    target.timeMachineView = null;
    target.revertPanel = null;
    target.txtVsMatch = null;
    target.headerBackground = null;
    target.appStrip = null;
  }
}
