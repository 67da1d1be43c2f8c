/*
 * Binds the eleven row views of an odds match slip holder to its fields by resource id, and later
 * clears them. The constructor looks up each view inside the given root view and stores it on the
 * target holder. unbind nulls the same fields once and refuses to run a second time.
 */
package com.telrozo.core.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class NewsArticlesOddsMatchSlipsRecyclerViewAdapter$OddsMatchSlipViewHolder_ViewBinding implements
		Unbinder {
	/**
	 * Holder whose fields are filled; unbind sets this to null, which marks the bindings as
	 * cleared.
	 */
	private NewsArticlesOddsMatchSlipsRecyclerViewAdapter.OddsMatchSlipViewHolder target;

	public NewsArticlesOddsMatchSlipsRecyclerViewAdapter$OddsMatchSlipViewHolder_ViewBinding(
			NewsArticlesOddsMatchSlipsRecyclerViewAdapter.OddsMatchSlipViewHolder target,
			View source) {
		this.target = target;

		// Each lookup fails with an exception if the id is absent from the source view or the view
		// is not of the given class; the quoted field name identifies the field in that error.
		target.homeOdds = Utils.findRequiredViewAsType(source, R.id.news_article_home_odds, "field 'homeOdds'", TextView.class);
		target.awayOdds = Utils.findRequiredViewAsType(source, R.id.news_article_away_odds, "field 'awayOdds'", TextView.class);
		target.drawOdds = Utils.findRequiredViewAsType(source, R.id.news_article_draw_odds, "field 'drawOdds'", TextView.class);
		target.homeOddsTitle = Utils.findRequiredViewAsType(source, R.id.news_article_home_odds_title, "field 'homeOddsTitle'", TextView.class);
		target.awayOddsTitle = Utils.findRequiredViewAsType(source, R.id.news_article_away_odds_title, "field 'awayOddsTitle'", TextView.class);
		target.drawOddsTitle = Utils.findRequiredViewAsType(source, R.id.news_article_draw_odds_title, "field 'drawOddsTitle'", TextView.class);
		// The field named title receives the match time view, so code that sets title is setting
		// the time text.
		target.title = Utils.findRequiredViewAsType(source, R.id.news_article_match_time, "field 'title'", TextView.class);
		target.venue = Utils.findRequiredViewAsType(source, R.id.news_article_match_venue, "field 'venue'", TextView.class);
		target.status = Utils.findRequiredViewAsType(source, R.id.news_article_match_status, "field 'status'", TextView.class);
		target.imgLeftTeam = Utils.findRequiredViewAsType(source, R.id.news_article_img_home_flag, "field 'imgLeftTeam'", ImageView.class);
		target.imgRightTeam = Utils.findRequiredViewAsType(source, R.id.news_article_img_away_flag, "field 'imgRightTeam'", ImageView.class);
	}

	@Override
	public void unbind() {
		// Copying to a local lets the method clear this.target before nulling the holder's fields,
		// so any later call finds null and throws instead of clearing twice.
		NewsArticlesOddsMatchSlipsRecyclerViewAdapter.OddsMatchSlipViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.homeOdds = null;
		target.awayOdds = null;
		target.drawOdds = null;
		target.homeOddsTitle = null;
		target.awayOddsTitle = null;
		target.drawOddsTitle = null;
		target.title = null;
		target.venue = null;
		target.status = null;
		target.imgLeftTeam = null;
		target.imgRightTeam = null;
	}
}
