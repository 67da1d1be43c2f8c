/*
 * Uses the platform VideoView with a MediaController. A spinner shows until the stream is
 * prepared, and either completion or a playback error finishes the activity.
 */
package com.telrozo.core.ui.news;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;

/**
 * Plays the video of a tweet (extra "news_media") in a dialog-like window. A tap outside or the
 * end of the video closes it.
 */
public class NewsTwitterVideoDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_news_twitter_video);
        setFinishOnTouchOutside(true);

        if (savedInstanceState == null) {
            // Counted only on first creation, not on recreation.
            SMApplicationCore.getInstance().trackScreen("News Tweet Video");
        }

        NewsItem.Media media = (NewsItem.Media) getIntent().getSerializableExtra("news_media");
        // Without a media object or a video url there is nothing to play, so the window closes at
        // once.
        if (media == null || TextUtils.isEmpty(media.getVideoUrl())) {
            finish();
            return;
        }

        final View progressView = findViewById(R.id.loading);
        VideoView videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        // Anchoring places the playback controls over the video view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(mp -> progressView.setVisibility(View.GONE));
        videoView.setOnCompletionListener(mp -> finish());
        videoView.setOnErrorListener((mp, what, extra) -> {
            finish();
            // Returning true tells VideoView the error is handled, so it shows no error dialog of
            // its own.
            return true;
        });
        videoView.setVideoURI(Uri.parse(media.getVideoUrl()));
        videoView.start();
    }
}
