/*
 * Finds the sheet's open and cancel views in the inflated layout and assigns them to the sheet's
 * fields. Unbind nulls both fields and throws if it is called a second time.
 */
package com.telrozo.core.ui.onboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class WebLinkBottomSheet_ViewBinding implements Unbinder {
  private WebLinkBottomSheet target;

  public WebLinkBottomSheet_ViewBinding(WebLinkBottomSheet target, View source) {
    this.target = target;

    target.txtOpen = Utils.findRequiredView(source, R.id.txt_open, "field 'txtOpen'");
    target.txtCancel = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel'");
  }

  @Override
  public void unbind() {
    WebLinkBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOpen = null;
    target.txtCancel = null;
  }
}
