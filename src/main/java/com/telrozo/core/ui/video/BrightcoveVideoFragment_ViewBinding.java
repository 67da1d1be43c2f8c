/*
 * Copies the fragment's thumbnail, title, date, loading view, spotx container, odds strip and
 * separator out of its root view into its fields. Calling unbind nulls them again, and a second
 * call fails.
 */
package com.telrozo.core.ui.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class BrightcoveVideoFragment_ViewBinding implements Unbinder {
  private BrightcoveVideoFragment target;

  @UiThread
  public BrightcoveVideoFragment_ViewBinding(BrightcoveVideoFragment target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing or the view has the wrong type, and the quoted
    // field name appears in that message.
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'imgVideo'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'txtTitle'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.video_date, "field 'txtDate'", TextView.class);
    // The loading view and the separator are plain View fields, so they are looked up without a
    // type check.
    target.progressView = Utils.findRequiredView(source, R.id.loading, "field 'progressView'");
    target.spotxContainer = Utils.findRequiredViewAsType(source, R.id.spotx_container, "field 'spotxContainer'", FrameLayout.class);
    target.videoOddsContainer = Utils.findRequiredViewAsType(source, R.id.video_odds, "field 'videoOddsContainer'", LinearLayout.class);
    target.separator = Utils.findRequiredView(source, R.id.video_odds_separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BrightcoveVideoFragment target = this.target;
    // A cleared binder throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideo = null;
    target.txtTitle = null;
    target.txtDate = null;
    target.progressView = null;
    target.spotxContainer = null;
    target.videoOddsContainer = null;
    target.separator = null;
  }
}
