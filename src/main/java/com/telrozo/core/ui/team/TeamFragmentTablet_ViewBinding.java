/*
 * Binds the six views of the tablet team profile from its inflated layout, and on unbind sets each
 * of them back to null.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TeamFragmentTablet_ViewBinding implements Unbinder {
  private TeamFragmentTablet target;

  @UiThread
  public TeamFragmentTablet_ViewBinding(TeamFragmentTablet target, View source) {
    this.target = target;

    // The container and progress views are looked up as plain View, with no type check. The other
    // four must match their declared types, or the lookup throws.
    target.mainContainer = Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'");
    target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.imgHeaderTeam = Utils.findRequiredViewAsType(source, R.id.img_header_team, "field 'imgHeaderTeam'", ImageView.class);
    target.txtHeaderTeam = Utils.findRequiredViewAsType(source, R.id.txt_header_team, "field 'txtHeaderTeam'", TextView.class);
    target.txtHeaderCompetition = Utils.findRequiredViewAsType(source, R.id.txt_header_competition, "field 'txtHeaderCompetition'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFragmentTablet target = this.target;
    // Unbind is allowed once, so a repeated call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so that the fragment no longer points at views from a destroyed
    // layout.
    target.mainContainer = null;
    target.progressView = null;
    target.imgHeaderTeam = null;
    target.txtHeaderTeam = null;
    target.txtHeaderCompetition = null;
    target.pager = null;
  }
}
