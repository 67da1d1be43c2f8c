/*
 * Fills TwitterViewHolder's view fields from an inflated item view, and clears them again in
 * unbind. The constructor does every lookup at once, so a holder is either fully wired or
 * construction throws. unbind nulls every field so the holder keeps no view references, and it may
 * be called only once per binding.
 */
package com.telrozo.core.ui.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;
import com.telrozo.core.versioned.imagemanager.SMImageView;

/**
 * Binds TwitterViewHolder's views by id. Required views throw if absent; the optional ones
 * (divider) may stay null.
 */
public class DisplayItemRecyclerViewAdapter$TwitterViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private DisplayItemRecyclerViewAdapter.TwitterViewHolder target;

  public DisplayItemRecyclerViewAdapter$TwitterViewHolder_ViewBinding(final DisplayItemRecyclerViewAdapter.TwitterViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field name in its message, when the id is
    // missing or the view has another type. A layout mismatch therefore shows up here rather than
    // later, when the holder is used.
    target.dateView = Utils.findRequiredViewAsType(source, R.id.twitter_date, "field 'dateView'", TextView.class);
    target.headlineView = Utils.findRequiredViewAsType(source, R.id.twitter_text, "field 'headlineView'", TextView.class);
    target.twitterThumbnailView = Utils.findRequiredViewAsType(source, R.id.twitter_image, "field 'twitterThumbnailView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.twitter_name, "field 'nameView'", TextView.class);
    target.subNameView = Utils.findRequiredViewAsType(source, R.id.twitter_subname, "field 'subNameView'", TextView.class);
    // Plain findViewById, so layouts without a divider leave this field null and code that uses it
    // has to check for null.
    target.divider = source.findViewById(R.id.divider);
    target.mediaView = Utils.findRequiredView(source, R.id.media_view, "field 'mediaView'");
    target.mediaImageView = Utils.findRequiredViewAsType(source, R.id.media_image_view, "field 'mediaImageView'", SMImageView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.imgPlayButton = Utils.findRequiredView(source, R.id.img_play_button, "field 'imgPlayButton'");
    target.imgSource = Utils.findRequiredViewAsType(source, R.id.img_news_source, "field 'imgSource'", ImageView.class);
  }

  @Override
  public void unbind() {
    DisplayItemRecyclerViewAdapter.TwitterViewHolder target = this.target;
    // The first call nulls target, so any later call finds it null and throws. Each binding
    // unbinds exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.headlineView = null;
    target.twitterThumbnailView = null;
    target.nameView = null;
    target.subNameView = null;
    target.divider = null;
    target.mediaView = null;
    target.mediaImageView = null;
    target.playerView = null;
    target.imgPlayButton = null;
    target.imgSource = null;
  }
}
