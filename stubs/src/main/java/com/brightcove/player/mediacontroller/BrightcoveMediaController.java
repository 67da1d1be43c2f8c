// Stand-in for the Brightcove player SDK: the media controller. It shows the given layout over the video view;
// a tap on it plays or pauses.
package com.brightcove.player.mediacontroller;

import android.view.LayoutInflater;
import android.view.View;

import com.brightcove.player.view.BaseVideoView;

public class BrightcoveMediaController {
    private final View view;

    public BrightcoveMediaController(BaseVideoView videoView, int layoutId) {
        view = LayoutInflater.from(videoView.getContext()).inflate(layoutId, videoView, false);
        // Only a tap toggle is wired here, while the SDK's controller also wires its seek bar and
        // buttons.
        view.setOnClickListener(v -> {
            if (videoView.isPlaying()) videoView.pause();
            else videoView.start();
        });
    }

    public View getView() {
        return view;
    }
}
