/*
 * Copies the activity's toolbar, vertical pager, bottom message panel and its close button out of
 * a view tree into the activity's fields, and reads one padding dimension as pixels. Calling
 * unbind nulls the view fields again, and a second call fails.
 */
package com.telrozo.core.ui.video;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class BrightcoveVideoActivity_ViewBinding implements Unbinder {
  private BrightcoveVideoActivity target;

  @UiThread
  public BrightcoveVideoActivity_ViewBinding(BrightcoveVideoActivity target) {
    // With no explicit source, views are looked up under the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrightcoveVideoActivity_ViewBinding(BrightcoveVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view is not of the given type, and the
    // quoted field name appears in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", VerticalViewPager.class);
    target.bottomMsgPanel = Utils.findRequiredViewAsType(source, R.id.bottom_message_panel, "field 'bottomMsgPanel'", LinearLayout.class);
    target.btnCloseBottomMsg = Utils.findRequiredViewAsType(source, R.id.btn_bottom_msg_close, "field 'btnCloseBottomMsg'", ImageButton.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The padding is a plain int, not a view, so unbind leaves it as it is.
    target.pagePadding = res.getDimensionPixelSize(R.dimen.brightcover_page_padding_small);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrightcoveVideoActivity target = this.target;
    // A cleared binder throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewpager = null;
    target.bottomMsgPanel = null;
    target.btnCloseBottomMsg = null;
  }
}
