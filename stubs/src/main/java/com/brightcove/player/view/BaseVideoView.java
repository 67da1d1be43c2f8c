// Stand-in for the Brightcove player SDK: the video view. It renders nothing; it keeps the playlist and the play
// state, and emits the player's events: didSetSource and readyToPlay when a video is set, play (which a listener may
// hold with preventDefault, as an ad plugin does for a pre-roll), didPlay, didPause, and completed once the video's
// duration has played.
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseVideoView extends FrameLayout {
    private final EventEmitter eventEmitter;
    private final List<Video> playlist = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private BrightcoveMediaController mediaController;
    private boolean playing;
    private long position;
    private long playStartedAt;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eventEmitter = new EventEmitter(context);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void setMediaController(BrightcoveMediaController controller) {
        if (mediaController != null) removeView(mediaController.getView());
        mediaController = controller;
        if (controller != null) addView(controller.getView());
    }

    public void add(Video video) {
        playlist.add(video);
        if (playlist.size() == 1) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("video", video);
            properties.put("source", video.getSources().isEmpty() ? null : video.getSources().get(0));
            eventEmitter.emit("didSetSource", properties);
            eventEmitter.emit("readyToPlay", properties);
        }
    }

    public void clear() {
        stopPlayback();
        playlist.clear();
    }

    public void start() {
        if (playing || playlist.isEmpty()) return;
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", playlist.get(0));
        Event play = new Event("play", properties);
        eventEmitter.dispatch(play);
        if (play.isDefaultPrevented()) return;
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        long duration = playlist.get(0).getDuration();
        // Completion here is a timer on the uptime clock, not the end of real media as with the
        // SDK's player: it waits the duration less the time already played (a 10000 ms video
        // paused at 4000 waits 6000), and a duration of 0 or less never completes.
        if (duration > 0) handler.postDelayed(completion, Math.max(0, duration - position));
        eventEmitter.emit("didPlay", properties);
    }

    public void pause() {
        if (!playing) return;
        halt();
        eventEmitter.emit("didPause");
    }

    public void stopPlayback() {
        if (playing) halt();
        position = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void halt() {
        handler.removeCallbacks(completion);
        position += SystemClock.uptimeMillis() - playStartedAt;
        playing = false;
    }

    private void complete() {
        playing = false;
        position = 0;
        eventEmitter.emit("completed");
    }
}
