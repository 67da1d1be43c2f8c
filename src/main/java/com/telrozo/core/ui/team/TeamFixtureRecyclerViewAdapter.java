/*
 * Shows a team's matches as rows with both badges and nicknames, plus either a kick-off date or
 * the two scores. onCreateViewHolder stores the parent's Context in a field that onBindViewHolder
 * later uses to resolve score colours, so binding relies on a holder having been created first. A
 * match with both score strings empty shows only its date; otherwise both scores are shown, the
 * higher one is coloured as the winner, and a status line may appear. Nicknames are looked up in
 * the application's team list each time a row is bound.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;

public class TeamFixtureRecyclerViewAdapter extends RecyclerView.Adapter {

    private ArrayList<Match> matches;
    /**
     * Assigned from the parent in onCreateViewHolder and read in onBindViewHolder for colours; it
     * stays null until the first holder is created.
     */
    private Context context;

    public TeamFixtureRecyclerViewAdapter(ArrayList<Match> matches) {
        if (matches == null)
        	throw new RuntimeException("Matches list can't be null");
        this.matches = matches;
    }

    public Match getItem(int position) {
        return matches.get(position);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_fixture_item, parent, false);
        return new FixtureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Match _item = getItem(position);
        
        // A match counts as upcoming only when getAs and getHs are both empty; the date pattern d
        // MMM, hh:mm a gives text like 5 Mar, 03:30 PM. Each branch sets visibility both ways
        // because holders are recycled.
        if(TextUtils.isEmpty(_item.getAs()) && TextUtils.isEmpty(_item.getHs())){
        	((FixtureViewHolder)holder).teamFixtureScoresContainer.setVisibility(View.GONE);
        	((FixtureViewHolder)holder).txtMatchStatus.setVisibility(View.GONE);
        	((FixtureViewHolder)holder).txtDate.setVisibility(View.VISIBLE);
        	((FixtureViewHolder)holder).txtDate.setText(DateUtils.createStringFromDate(_item.getDateTime(), "d MMM, hh:mm a"));
        }else{
        	((FixtureViewHolder)holder).txtDate.setVisibility(View.GONE);
        	((FixtureViewHolder)holder).teamFixtureScoresContainer.setVisibility(View.VISIBLE);
        	((FixtureViewHolder)holder).teamHomeScores.setVisibility(View.VISIBLE);
        	((FixtureViewHolder)holder).teamScoreDivider.setVisibility(View.VISIBLE);
        	((FixtureViewHolder)holder).teamAwayScores.setVisibility(View.VISIBLE);
        	((FixtureViewHolder)holder).teamHomeScores.setText(_item.getHs());
        	((FixtureViewHolder)holder).teamAwayScores.setText(_item.getAs());
        	
        	// The numbers compared come from the text Utils.getStringWithinParentheses returns for
        	// each score string, and that text must parse as an integer.
        	int _hS = Integer.parseInt(Utils.getStringWithinParentheses(_item.getHs()));
        	int _aS = Integer.parseInt(Utils.getStringWithinParentheses(_item.getAs()));
        	// With 2 and 1 the home score takes the win colour and the away score the plain one;
        	// with 1 and 1 both stay plain, because the margin is 0; with 0 and 2 only the away
        	// score takes the win colour.
        	int _margin = _hS - _aS;
        	
        	((FixtureViewHolder)holder).teamHomeScores.setTextColor(context.getResources().getColor(_hS > _aS && _margin != 0? R.color.match_list_score_win_text : R.color.match_list_score_text));
        	((FixtureViewHolder)holder).teamAwayScores.setTextColor(context.getResources().getColor(_hS > _aS || _margin == 0? R.color.match_list_score_text : R.color.match_list_score_win_text));
        	
        	// The status line shows the cs text only when getQs().ms equals "l" in any letter
        	// case; otherwise it is hidden so a recycled row does not keep an earlier status.
        	if(_item.getQs().ms.equalsIgnoreCase("l")) {
				((FixtureViewHolder) holder).txtMatchStatus.setVisibility(View.VISIBLE);
				((FixtureViewHolder) holder).txtMatchStatus.setText(_item.getQs().cs);
			} else {
				((FixtureViewHolder) holder).txtMatchStatus.setVisibility(View.GONE);
			}
        }

        // Badges are loaded from getH and getA on every bind, whichever score branch ran above.
        TeamImageManager2.getInstance().loadSmall(((FixtureViewHolder) holder).imgHome, _item.getH());
        TeamImageManager2.getInstance().loadSmall(((FixtureViewHolder) holder).imgAway, _item.getA());

        // Nicknames are set only when the team list is loaded; otherwise they are left empty.
        ((FixtureViewHolder) holder).txtHome.setText("");
        ((FixtureViewHolder) holder).txtAway.setText("");
        // Each id is turned into a string for lookup; an id missing from the team list leaves that
        // side's nickname empty, as set just above.
        if (SMApplicationCore.getInstance().getTeams() != null) {
            Team _home = SMApplicationCore.getInstance().getTeamById(String.valueOf(_item.getH()));
            Team _away = SMApplicationCore.getInstance().getTeamById(String.valueOf(_item.getA()));
            if (_home != null)
                ((FixtureViewHolder) holder).txtHome.setText(_home.getNickName());
            if (_away != null)
                ((FixtureViewHolder) holder).txtAway.setText(_away.getNickName());
        }
    }

    /**
     * The constructor binds every field through ButterKnife, so all views are set before
     * onBindViewHolder reads them.
     */
    public static class FixtureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_team_fixture_home) ImageView imgHome;
        @BindView(R.id.img_team_fixture_away) ImageView imgAway;
        @BindView(R.id.txt_team_fixture_home) TextView txtHome;
        @BindView(R.id.txt_team_fixture_away) TextView txtAway;
        @BindView(R.id.txt_team_fixture_scores) RelativeLayout teamFixtureScoresContainer;
        @BindView(R.id.txt_team_fixture_home_score) TextView teamHomeScores;
        @BindView(R.id.txt_team_fixture_away_score) TextView teamAwayScores;
        @BindView(R.id.txt_team_fixture_divider) TextView teamScoreDivider;
        @BindView(R.id.match_status) TextView txtMatchStatus;

        @BindView(R.id.txt_team_fixture_date) TextView txtDate;

        public FixtureViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
