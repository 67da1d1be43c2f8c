/*
 * Plays the first video/mp4 media file of an ad and reports to the group's trigger. Playback
 * begins once play has been asked for (_playing) and the player is prepared (_prepared), whichever
 * comes second. end() closes it once, so the group hears at most one of complete, skip or error,
 * and dispose reports nothing. While playing, _timeUpdate reports the position every
 * TIME_UPDATE_INTERVAL ms.
 */
package com.brarevio.internal.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import com.brarevio.internal.controllers.AdController;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.internal.vast.MediaFile;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.SpotXAdView;

import java.util.Map;

/**
 * Plays an ad's mp4 media file in a VideoView and tells the group how it goes: start, the time played (every
 * quarter second while playing), then complete, skip or error. Its AdController shows the close button once the
 * ad may be skipped.
 */
public class VideoAdView extends SpotXAdView implements AdController.View,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = VideoAdView.class.getSimpleName();
    private static final int TIME_UPDATE_INTERVAL = 250;

    private final SpotXAd.Friend _friend = SpotXAd.friend(this);
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final VideoView _videoView;
    private final AdController _controller;

    private String _url;
    private boolean _loaded;
    private boolean _prepared;
    private boolean _playing;   // play() was asked for and not paused since
    private boolean _started;
    private boolean _ended;

    public VideoAdView(Context context, SpotXAd ad, SpotXAdGroup adGroup) {
        super(context, ad, adGroup);

        _videoView = new VideoView(context);
        _videoView.setOnPreparedListener(this);
        _videoView.setOnCompletionListener(this);
        _videoView.setOnErrorListener(this);
        setContentView(_videoView);

        _controller = new AdController(ad, adGroup, this) {};
    }

    @Override
    public void load() {
        // load runs once; later calls would reset the video URI.
        if (_loaded) {
            return;
        }
        _loaded = true;

        for (Map.Entry<String, MediaFile> file : _friend.getVastAd(ad).getCreative().mediaFiles.entrySet()) {
            // Takes the first file in document order whose type is video/mp4.
            if (file.getValue().type.equals("video/mp4")) {
                _url = file.getKey();
                break;
            }
        }
        _videoView.setVideoURI(Uri.parse(_url));
    }

    /**
     * Starts once the media is prepared; the first start is the ad's start.
     */
    @Override
    public void play() {
        // Recorded before the checks, so a play asked for before preparation is carried out by
        // onPrepared.
        _playing = true;
        // Also returns while already playing, which keeps a second _timeUpdate from being posted.
        if (!_prepared || _ended || _videoView.isPlaying()) {
            return;
        }

        _videoView.start();
        _controller.play();
        // Only the first actual start reports onStart; resuming after a pause does not.
        if (!_started) {
            _started = true;
            adGroup.trigger.onStart(ad);
        }
        _handler.post(_timeUpdate);
    }

    @Override
    public void pause() {
        _playing = false;
        // Stops time updates even when the player was not yet playing.
        _handler.removeCallbacks(_timeUpdate);
        if (_videoView.isPlaying()) {
            _videoView.pause();
            _controller.pause();
        }
    }

    @Override
    public void skip() {
        if (end()) {
            adGroup.trigger.onSkip(ad);
        }
    }

    @Override
    public void dispose() {
        // Stops without telling the group anything.
        end();
    }

    @Override
    public void setCloseButtonVisible(boolean show) {
        showCloseButton(show);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        _prepared = true;
        // Carries out a play that was asked for while the media was preparing.
        if (_playing) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (end()) {
            adGroup.trigger.onComplete(ad);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SPXLog.w(TAG, "Unable to play " + _url + ": " + what + ", " + extra);
        if (end()) {
            adGroup.trigger.onError(ad, new Error("Unable to play " + _url));
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    /**
     * Stops for good; false when it had already ended.
     */
    private boolean end() {
        // Shared by skip, completion, error and dispose: only the first caller gets true and
        // reports.
        if (_ended) {
            return false;
        }
        _ended = true;
        _playing = false;
        _handler.removeCallbacks(_timeUpdate);
        _videoView.stopPlayback();
        return true;
    }

    private final Runnable _timeUpdate = new Runnable() {
        @Override
        public void run() {
            // Position in milliseconds; the runnable re-posts itself until pause or end removes
            // it.
            adGroup.trigger.onTimeUpdate(ad, _videoView.getCurrentPosition());
            _handler.postDelayed(this, TIME_UPDATE_INTERVAL);
        }
    };
}
