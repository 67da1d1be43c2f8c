/*
 * Binds the four views of an article row to the fields of ArticlesViewHolder by resource id and
 * clears those fields again in unbind.
 */
package com.telrozo.core.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrozo.core.R;

public class TeamArticlesRecyclerViewAdapter$ArticlesViewHolder_ViewBinding implements Unbinder {
  private TeamArticlesRecyclerViewAdapter.ArticlesViewHolder target;

  @UiThread
  public TeamArticlesRecyclerViewAdapter$ArticlesViewHolder_ViewBinding(
      TeamArticlesRecyclerViewAdapter.ArticlesViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the id or the view
    // there is not of the expected type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.news_article_image, "field 'imageView'", ImageView.class);
    target.imgYoutubePlay = Utils.findRequiredViewAsType(source, R.id.youtube_play_button, "field 'imgYoutubePlay'", ImageView.class);
    target.txtArticleTitle = Utils.findRequiredViewAsType(source, R.id.txt_article_title, "field 'txtArticleTitle'", TextView.class);
    target.txtArticleTime = Utils.findRequiredViewAsType(source, R.id.txt_article_time, "field 'txtArticleTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamArticlesRecyclerViewAdapter.ArticlesViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.imgYoutubePlay = null;
    target.txtArticleTitle = null;
    target.txtArticleTime = null;
  }
}
