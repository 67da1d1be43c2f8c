/*
 * Binds the three views of an app row to the holder's fields when constructed, looking each up by
 * id in the row view. ButterKnife's required lookup fails if a view is missing or of the wrong
 * type, and the quoted field name is used in that error. unbind nulls the fields again.
 */
package com.telrozo.core.ui.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class SettingsAppsRecyclerAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private SettingsAppsRecyclerAdapter.AppViewHolder target;

  public SettingsAppsRecyclerAdapter$AppViewHolder_ViewBinding(SettingsAppsRecyclerAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.imgApp = Utils.findRequiredViewAsType(source, R.id.img_app, "field 'imgApp'", ImageView.class);
    target.checkAppIcon = Utils.findRequiredViewAsType(source, R.id.app_installed_check, "field 'checkAppIcon'", CheckBox.class);
    target.txtAppName = Utils.findRequiredViewAsType(source, R.id.txt_app_name, "field 'txtAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsAppsRecyclerAdapter.AppViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call; clearing it before
    // nulling the fields means a holder is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgApp = null;
    target.checkAppIcon = null;
    target.txtAppName = null;
  }
}
