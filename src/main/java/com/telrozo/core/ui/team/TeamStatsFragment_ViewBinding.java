/*
 * Connects TeamStatsFragment's view fields to the views with matching ids under a given root view
 * and clears them again on unbind. The constructor fills every field at once, and unbind may run
 * only once per instance.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TeamStatsFragment_ViewBinding implements Unbinder {
  private TeamStatsFragment target;

  /**
   * Each lookup is required: a layout missing any of these ids makes the constructor fail with a
   * message naming the field, and the AsType variants also check the view's class.
   */
  public TeamStatsFragment_ViewBinding(TeamStatsFragment target, View source) {
    this.target = target;

    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", NestedScrollView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.playersStatsLink = Utils.findRequiredView(source, R.id.players_stats_link, "field 'playersStatsLink'");
    target.playersHeader = Utils.findRequiredView(source, R.id.players_header, "field 'playersHeader'");
    target.playersStatsContainer = Utils.findRequiredView(source, R.id.player_stats_container, "field 'playersStatsContainer'");
    target.topPlayersHeader = Utils.findRequiredView(source, R.id.header, "field 'topPlayersHeader'");
    target.topThreePlayersView = Utils.findRequiredView(source, R.id.top_three_players, "field 'topThreePlayersView'");
    target.statsHeader = Utils.findRequiredView(source, R.id.stats_header, "field 'statsHeader'");
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_players_stats, "field 'emptyState'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamStatsFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.topContainer = null;
    target.container = null;
    target.playersStatsLink = null;
    target.playersHeader = null;
    target.playersStatsContainer = null;
    target.topPlayersHeader = null;
    target.topThreePlayersView = null;
    target.statsHeader = null;
    target.emptyState = null;
  }
}
