/*
 * Full-screen activity that hosts an interstitial ad group. onCreate takes the group left by
 * InterstitialPresentationController.show from the static deque, hides the title and status bar,
 * and builds the controller with itself as host. Each resume calls play on the controller. showAd
 * swaps the content view to the current ad view, Back is ignored, and the controller finishes the
 * activity when the group completes.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.brarevio.v3.SpotXAdGroup;

import java.util.ArrayDeque;
import java.util.Deque;

public class SpotXActivity extends Activity implements InterstitialPresentationController.View {
    public static final String TAG = "SpotXActivity";

    /**
     * Static FIFO handing groups from show() to onCreate; the initial capacity is one, but it
     * grows as needed.
     */
    public static final Deque<SpotXAdGroup> ads = new ArrayDeque<>(1);

    private InterstitialPresentationController _controller;
    private SpotXAdView _currentAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // An empty deque, as with a launch that had no matching show call, closes the activity at
        // once.
        SpotXAdGroup adGroup = ads.poll();
        if (adGroup == null) {
            finish();
            return;
        }

        _controller = new InterstitialPresentationController(adGroup, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this starts the group; on later ones it resumes the current ad view.
        _controller.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Redraws the current ad after a configuration change such as rotation.
        if (_currentAdView != null) {
            _currentAdView.invalidate();
        }
    }

    @Override
    public void showAd(SpotXAdView adView) {
        _currentAdView = adView;
        // Each new ad view replaces the whole content of the activity.
        this.setContentView(_currentAdView);
    }

    @Override
    public void removeAd() {
        // Only the reference is dropped; the last view stays on screen until the activity
        // finishes.
        this._currentAdView = null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Don't allow Back Button to exit the Activity
    }

    @Override
    public Context getContext() {
        return this;
    }
}
