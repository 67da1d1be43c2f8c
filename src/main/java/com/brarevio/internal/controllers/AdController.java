/*
 * Decides when the close button appears for one playing ad by observing its ad group. The
 * constructor reads the "skippableTime" setting and starts a one-second timer task. That task
 * counts down about 175% of the ad's duration, but only while play() or onStart() has left it
 * active and pause() has not since stopped it. onComplete, onSkip and onError cancel the timer for
 * good. The button is shown when the countdown reaches zero, or earlier when onTimeUpdate reports
 * playback past the skippable time.
 */
package com.brarevio.internal.controllers;

import com.brarevio.internal.util.SPXLog;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AdController implements SpotXAdGroup.Observer {

    private static final String TAG = AdController.class.getSimpleName();

    public interface View {
        void setCloseButtonVisible(boolean show);
    }

    protected SpotXAd.Friend _friend = SpotXAd.friend(this);

    protected SpotXAdGroup _adGroup;
    protected SpotXAd      _ad;
    protected View         _view;

    // Skippable time in milliseconds, -1 when not skippable
    private int _skippableTime = -1;

    // Timer variables
    private boolean _timerActive = false;
    private int _timerSeconds = 0;
    Timer _timer;


    public AdController(SpotXAd ad, SpotXAdGroup group, View view) {
        _ad = ad;
        _adGroup = group;
        _view = view;

        String skippableSetting = group.getContext().getSettings().getString("skippableTime",
                Integer.toString(_skippableTime));
        try {
            // The setting is in seconds, so "5" becomes 5000 ms. When the setting is absent, the
            // default "-1" parses to -1000, which is still negative and so not skippable. A
            // non-numeric value is logged and leaves _skippableTime at -1.
            _skippableTime = Integer.parseInt(skippableSetting) * 1000;
        } catch (Exception ex) {
            SPXLog.w(TAG, "AdController::Exception::" + ex.getMessage());
        }

        _adGroup.registerObserver(this);
        initTimer();
    }

    private void initTimer() {
        // Show the close button once 175% of the ad duration has elapsed
        _timerSeconds = (int)Math.ceil(_ad.duration * 1.75);
        _timer = new Timer();
        // The task starts at once and fires every 1000 ms for the timer's whole life. It
        // decrements only while _timerActive is set, so paused time is not counted.
        _timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (_timerActive) {
                    _timerSeconds--;
                    if (_timerSeconds <= 0) {
                        // The timer is cancelled before the button is shown, so no later tick can
                        // decrement or show it again.
                        destroyTimer();
                        _view.setCloseButtonVisible(true);
                    }
                }
            }
        }, 0, 1000);
    }

    private void destroyTimer() {
        _timerActive = false;
        // The null check lets destroyTimer run more than once, for example on completion after the
        // countdown has already ended.
        if (_timer != null) {
            _timer.cancel();
            _timer = null;
        }
    }

    private void startTimer() {
        _timerActive = true;
    }

    private void pauseTimer() {
        _timerActive = false;
    }

    public void load() {

    }

    public void play() {
        startTimer();
    }

    public void pause() {
        pauseTimer();
    }

    public void skip() {

    }

    @Override
    public void onGroupStart() {

    }

    @Override
    public void onStart(SpotXAd ad) {
        // A new ad starts with the button hidden and the countdown running.
        _view.setCloseButtonVisible(false);
        startTimer();
    }

    @Override
    public void onComplete(SpotXAd ad) {
        destroyTimer();
    }

    @Override
    public void onSkip(SpotXAd ad) {
        destroyTimer();
    }

    @Override
    public void onError(SpotXAd ad, Error error) {
        destroyTimer();
    }

    @Override
    public void onGroupComplete() {

    }

    @Override
    public void onTimeUpdate(SpotXAd ad, int time) {
        // time is compared in milliseconds against the converted setting. With 5000, the button
        // shows on the first update at or after 5000.
        if (_skippableTime >= 0 && time >= _skippableTime) {
            _view.setCloseButtonVisible(true);
        }
    }

    @Override
    public void onClick(SpotXAd ad) {

    }
}
