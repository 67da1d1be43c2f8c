/*
 * Fills PlayerProfileFragment's feed container and scroll view from the given root view when
 * constructed. Unbind later nulls both fields and drops the fragment reference, so the views can
 * be released.
 */
package com.telrozo.core.ui.player;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

/**
 * Binds the views of PlayerProfileFragment and clears them again in unbind; a required view that
 * is missing, or of another type, throws at bind time.
 */
public class PlayerProfileFragment_ViewBinding implements Unbinder {
  private PlayerProfileFragment target;

  public PlayerProfileFragment_ViewBinding(PlayerProfileFragment target, View source) {
    this.target = target;

    target.feedContainer = Utils.findRequiredViewAsType(source, R.id.feed_item_container, "field 'feedContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    PlayerProfileFragment target = this.target;
    // Unbind works only once: a second call finds target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedContainer = null;
    target.scrollView = null;
  }
}
