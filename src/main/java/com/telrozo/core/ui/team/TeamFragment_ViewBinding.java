/*
 * Binds the phone team profile's views from its inflated layout. These are the collapsing toolbar
 * header, the article, twitter and fixture sections with their headers, dividers and "more" links,
 * the injuries block, the navigation links, progress, odds, banner and app strip. Every lookup
 * except the two odds views is required and throws if the id is missing or has the wrong type. The
 * odds views are optional and are null when the layout lacks them. Unbind sets every bound field
 * back to null and may run only once.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.telrozo.core.R;

public class TeamFragment_ViewBinding implements Unbinder {
  private TeamFragment target;

  @UiThread
  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    // Toolbar, app bar and collapsing toolbar must be views of exactly these types, or binding
    // throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.headerGradient = Utils.findRequiredViewAsType(source, R.id.header_gradient, "field 'headerGradient'", ImageView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_team, "field 'headerView'", RelativeLayout.class);
    // These header ids are the same as in the tablet layout, so both screens fill their headers
    // from the same ids.
    target.imgHeaderTeam = Utils.findRequiredViewAsType(source, R.id.img_header_team, "field 'imgHeaderTeam'", ImageView.class);
    target.txtHeaderTeam = Utils.findRequiredViewAsType(source, R.id.txt_header_team, "field 'txtHeaderTeam'", TextView.class);
    target.txtHeaderCompetition = Utils.findRequiredViewAsType(source, R.id.txt_header_competition, "field 'txtHeaderCompetition'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title_team_name, "field 'txtTitle'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // Each content section is bound as its container, divider, recycler and header, so a section
    // can be shown or hidden as a whole.
    target.articlesContainer = Utils.findRequiredView(source, R.id.articles_container, "field 'articlesContainer'");
    target.twitterContainer = Utils.findRequiredView(source, R.id.twitter_container, "field 'twitterContainer'");
    target.articlesDivider = Utils.findRequiredView(source, R.id.divider_articles, "field 'articlesDivider'");
    target.recyclerArticles = Utils.findRequiredViewAsType(source, R.id.articles_recycler_view, "field 'recyclerArticles'", RecyclerView.class);
    target.twitterDivider = Utils.findRequiredView(source, R.id.divider_twitter, "field 'twitterDivider'");
    target.recyclerTwitter = Utils.findRequiredViewAsType(source, R.id.twitter_recycler_view, "field 'recyclerTwitter'", RecyclerView.class);
    target.recyclerFixture = Utils.findRequiredViewAsType(source, R.id.fixture_recycler_view, "field 'recyclerFixture'", RecyclerView.class);
    target.headerArticles = Utils.findRequiredView(source, R.id.articles_header, "field 'headerArticles'");
    target.headerTwitter = Utils.findRequiredView(source, R.id.twitter_header, "field 'headerTwitter'");
    target.headerFixture = Utils.findRequiredView(source, R.id.fixture_header, "field 'headerFixture'");
    target.headerTeamInjury = Utils.findRequiredView(source, R.id.team_injuries_header, "field 'headerTeamInjury'");
    target.teamInjuryValues = Utils.findRequiredViewAsType(source, R.id.team_injuries_values, "field 'teamInjuryValues'", TextView.class);
    target.teamInjuryDivider = Utils.findRequiredView(source, R.id.divider_injury, "field 'teamInjuryDivider'");
    // The "more" entry points for articles, fixtures and twitter, bound as plain views.
    target.moreArticles = Utils.findRequiredView(source, R.id.team_more_articles, "field 'moreArticles'");
    target.moreFixture = Utils.findRequiredView(source, R.id.team_more_fixture, "field 'moreFixture'");
    target.moreTwitter = Utils.findRequiredView(source, R.id.team_more_twitter, "field 'moreTwitter'");
    // Navigation links to players, stats, almanac and merchandise; the almanac link has its own
    // divider.
    target.linkPlayers = Utils.findRequiredView(source, R.id.team_navigation_players, "field 'linkPlayers'");
    target.linkStats = Utils.findRequiredView(source, R.id.team_navigation_stats, "field 'linkStats'");
    target.linkAlmanac = Utils.findRequiredView(source, R.id.team_navigation_almanac, "field 'linkAlmanac'");
    target.dividerAlmanac = Utils.findRequiredView(source, R.id.divider_almanac, "field 'dividerAlmanac'");
    target.linkMerchandise = Utils.findRequiredView(source, R.id.team_navigation_merchandise, "field 'linkMerchandise'");
    target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");
    // Optional lookup: yields null instead of throwing when the layout has no odds_container, so
    // callers must check for null before using it.
    target.oddsContainer = Utils.findOptionalViewAsType(source, R.id.odds_container, "field 'oddsContainer'", ViewGroup.class);
    // Also optional, so it may be null even when oddsContainer is present.
    target.oddsItems = Utils.findOptionalViewAsType(source, R.id.odds_items, "field 'oddsItems'", ViewGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.bannerPanel = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerPanel'", ViewGroup.class);
    target.appStrip = Utils.findRequiredViewAsType(source, R.id.app_strip, "field 'appStrip'", ViewGroup.class);
    // Collects the three header detail items into one list in order item1, item2, item3. The null
    // filter drops nothing here, because each required lookup throws rather than return null, so
    // the list always holds three entries.
    target.txtDetailsLabel = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.team_header_details_item1, "field 'txtDetailsLabel'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.team_header_details_item2, "field 'txtDetailsLabel'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.team_header_details_item3, "field 'txtDetailsLabel'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFragment target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field bound above, including the optional odds views and the details list.
    target.toolbar = null;
    target.appBarLayout = null;
    target.headerGradient = null;
    target.headerView = null;
    target.imgHeaderTeam = null;
    target.txtHeaderTeam = null;
    target.txtHeaderCompetition = null;
    target.imgTitle = null;
    target.txtTitle = null;
    target.collapsingToolbar = null;
    target.articlesContainer = null;
    target.twitterContainer = null;
    target.articlesDivider = null;
    target.recyclerArticles = null;
    target.twitterDivider = null;
    target.recyclerTwitter = null;
    target.recyclerFixture = null;
    target.headerArticles = null;
    target.headerTwitter = null;
    target.headerFixture = null;
    target.headerTeamInjury = null;
    target.teamInjuryValues = null;
    target.teamInjuryDivider = null;
    target.moreArticles = null;
    target.moreFixture = null;
    target.moreTwitter = null;
    target.linkPlayers = null;
    target.linkStats = null;
    target.linkAlmanac = null;
    target.dividerAlmanac = null;
    target.linkMerchandise = null;
    target.progressView = null;
    target.oddsContainer = null;
    target.oddsItems = null;
    target.scrollView = null;
    target.bannerPanel = null;
    target.appStrip = null;
    target.txtDetailsLabel = null;
  }
}
