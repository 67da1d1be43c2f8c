/*
 * Connects MatchActionFieldFragment2's annotated view fields to the views of an inflated layout
 * and later clears them. The constructor looks up each id under the given root, checks its type
 * and stores it in the matching fragment field; unbind nulls the same fields. ButterKnife.bind in
 * the fragment's onCreateView is what builds this binding.
 */
package com.telrozo.core.ui.match;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class MatchActionFieldFragment2_ViewBinding implements Unbinder {
    private MatchActionFieldFragment2 target;

    /**
     * Each lookup fails with an exception whose message includes the quoted field description when
     * the id is missing or the view has another type, so a layout change that drops one of these
     * ids stops binding at once.
     */
    public MatchActionFieldFragment2_ViewBinding(MatchActionFieldFragment2 target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.keysContainer = Utils.findRequiredViewAsType(source, R.id.keys_container, "field 'keysContainer'", LinearLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.match_shots_container, "field 'container'", LinearLayout.class);
        target.imgHomeTeam = Utils.findRequiredViewAsType(source, R.id.img_home_team, "field 'imgHomeTeam'", ImageView.class);
        target.imgAwayTeam = Utils.findRequiredViewAsType(source, R.id.img_away_team, "field 'imgAwayTeam'", ImageView.class);
        target.txtHomeTeamName = Utils.findRequiredViewAsType(source, R.id.txt_home_team_name, "field 'txtHomeTeamName'", TextView.class);
        target.txtAwayTeamName = Utils.findRequiredViewAsType(source, R.id.txt_away_team_name, "field 'txtAwayTeamName'", TextView.class);
        target.shotsLayout = Utils.findRequiredViewAsType(source, R.id.shots_layout, "field 'shotsLayout'", ViewGroup.class);
        target.shotsHeader = Utils.findRequiredViewAsType(source, R.id.match_shots_header, "field 'shotsHeader'", ViewGroup.class);
        target.btnShotDone = Utils.findRequiredViewAsType(source, R.id.btn_match_shots_done, "field 'btnShotDone'", Button.class);
        target.txtShotTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtShotTitle'", TextView.class);
        target.txtShotSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_sub_title, "field 'txtShotSubTitle'", TextView.class);
        target.imgShotsHeader = Utils.findRequiredViewAsType(source, R.id.img_shots_header, "field 'imgShotsHeader'", ImageView.class);
    }

    /**
     * Allowed once; a second call throws because target is already null.
     */
    @Override
    public void unbind() {
        MatchActionFieldFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the binding stops holding the fragment even before
        // its fields are reset.
        this.target = null;

        // Nulls all thirteen fields set in the constructor so the fragment no longer holds the old
        // views.
        target.scrollView = null;
        target.keysContainer = null;
        target.container = null;
        target.imgHomeTeam = null;
        target.imgAwayTeam = null;
        target.txtHomeTeamName = null;
        target.txtAwayTeamName = null;
        target.shotsLayout = null;
        target.shotsHeader = null;
        target.btnShotDone = null;
        target.txtShotTitle = null;
        target.txtShotSubTitle = null;
        target.imgShotsHeader = null;
    }
}
