/*
 * Finds NewsFragment's views under a source view by id and stores them in the fragment's fields,
 * and clears those fields again in unbind. Required lookups throw when the id is missing or the
 * view has the wrong type. The optional ones, the app strip and the two images, leave their field
 * null when absent, so code using them must allow for null.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.waitingView = Utils.findRequiredView(source, R.id.loading, "field 'waitingView'");
    // Optional, so layouts without an app strip still bind.
    target.appStrip = Utils.findOptionalViewAsType(source, R.id.app_strip, "field 'appStrip'", ViewGroup.class);
    target.emptyTeamView = Utils.findRequiredView(source, R.id.empty_team, "field 'emptyTeamView'");
    target.emptyOneStreamView = Utils.findRequiredView(source, R.id.empty_one_stream, "field 'emptyOneStreamView'");
    target.imgSocial = Utils.findOptionalViewAsType(source, R.id.img_social, "field 'imgSocial'", ImageView.class);
    target.imgFakeText = Utils.findOptionalViewAsType(source, R.id.img_text, "field 'imgFakeText'", ImageView.class);
    target.emptyNoDataMessage = Utils.findRequiredView(source, R.id.empty_message, "field 'emptyNoDataMessage'");
    target.btnSelectTeam = Utils.findRequiredView(source, R.id.btnSelectTeam, "field 'btnSelectTeam'");
    target.animLayout = Utils.findRequiredViewAsType(source, R.id.animation_layout, "field 'animLayout'", AbsoluteLayout.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Clears the target first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.waitingView = null;
    target.appStrip = null;
    target.emptyTeamView = null;
    target.emptyOneStreamView = null;
    target.imgSocial = null;
    target.imgFakeText = null;
    target.emptyNoDataMessage = null;
    target.btnSelectTeam = null;
    target.animLayout = null;
  }
}
