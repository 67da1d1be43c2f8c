/*
 * Looks up the team-selection screen's views inside a given root view and stores them into the
 * fragment's fields, then clears them again on unbind. The constructor fills every field and wires
 * the close button's click to the fragment's onMayBeLaterClicked. Unbind nulls the fields and
 * detaches that listener, and it may run only once per binding.
 */
package com.telrozo.core.ui.onboard;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TeamSelectFragment_ViewBinding implements Unbinder {
  private TeamSelectFragment target;

  /**
   * Keeps the close button so unbind can remove the click listener it was given; the fragment's
   * own btnClose field is cleared separately.
   */
  private View view7f0b00d7;

  public TeamSelectFragment_ViewBinding(final TeamSelectFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.teamSelectLabel = Utils.findRequiredViewAsType(source, R.id.team_select_label, "field 'teamSelectLabel'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recycler_view_national, "field 'rv'", RecyclerView.class);
    target.rvTeamPage = Utils.findRequiredViewAsType(source, R.id.recycler_view_team_page_2, "field 'rvTeamPage'", RecyclerView.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_bar, "field 'buttonContainer'", ButtonBarLayout.class);
    target.buttonDivider = Utils.findRequiredView(source, R.id.button_divider, "field 'buttonDivider'");
    // The close button is fetched once as a plain View so it can both be cast into btnClose and
    // carry the click listener; findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onMayBeLaterClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    view7f0b00d7 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not call
    // onMayBeLaterClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMayBeLaterClicked();
      }
    });
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    TeamSelectFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.teamSelectLabel = null;
    target.rv = null;
    target.rvTeamPage = null;
    target.buttonContainer = null;
    target.buttonDivider = null;
    target.btnClose = null;
    target.btnOk = null;

    view7f0b00d7.setOnClickListener(null);
    view7f0b00d7 = null;
  }
}
