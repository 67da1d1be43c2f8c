/*
 * Drives an HTML ad in a WebView that it configures in its constructor; the lifecycle overrides
 * only delegate to AdController. execJS hands script to the page on the main thread. On API 19 and
 * later it uses evaluateJavascript. On API 17–18 it uses a queue that a page-side loop drains
 * through a JavaScript bridge. Otherwise it loads a "javascript:" URL.
 */
package com.brarevio.internal.controllers.html;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brarevio.internal.controllers.AdController;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HTMLAdController extends AdController {

    private static final String TAG = HTMLAdController.class.getSimpleName();

    public interface View extends AdController.View {
        WebView getWebView();
        boolean isVisible();
    }


    protected final View _webAdView;

    public HTMLAdController(SpotXAd ad, SpotXAdGroup group, View view) {
        super(ad, group, view);
        _webAdView = view;

        // Configuring here also creates _pollingEvaluator, which execJS checks on API 17–18.
        configureWebView(_webAdView.getWebView());
    }

    // [ Events
    @Override
    public void load() {
        super.load();
    }

    @Override
    public void play() {
        super.play();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void skip() {
        super.skip();
    }

    @Override
    public void onGroupStart() {
        super.onGroupStart();
    }

    @Override
    public void onStart(SpotXAd ad) {
        super.onStart(ad);
    }

    @Override
    public void onComplete(SpotXAd ad) {
        super.onComplete(ad);
    }

    @Override
    public void onSkip(SpotXAd ad) {
        super.onSkip(ad);
    }

    @Override
    public void onError(SpotXAd ad, Error error) {
        super.onError(ad, error);
    }

    @Override
    public void onGroupComplete() {
        super.onGroupComplete();
    }

    @Override
    public void onTimeUpdate(SpotXAd ad, int time) {
        super.onTimeUpdate(ad, time);
    }

    @Override
    public void onClick(SpotXAd ad) {
        super.onClick(ad);
    }
    // ]

    public void execJS(final String js) {
        // WebView must be used on its UI thread, so posting to the main looper lets execJS be
        // called from any thread. The script runs later, and its result is discarded.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WebView webView = _webAdView.getWebView();
                // When the view has no WebView, the script is dropped.
                if (webView != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(js, null);
                    } else if (_pollingEvaluator != null) {
                        _pollingEvaluator.eval(js);
                    } else {
                        webView.loadUrl("javascript:" + js);
                    }
                }
            }
        });
    }

    private PollingJavascriptEvaluator _pollingEvaluator;
    private class PollingJavascriptEvaluator {
        /**
         * A concurrent queue is used because eval adds on the main thread while the page calls
         * poll() through the bridge on another thread.
         */
        private final Queue<String> _queue = new ConcurrentLinkedQueue<>();
        private final String _poll;

        public PollingJavascriptEvaluator() {
            // The injected loop returns early if it already runs (window._pollingStarted) or if
            // the bridge is absent. Every 500 ms it evals queued scripts until poll() yields null.
            _poll = "javascript:" +
                    "(function(){ " +
                    "if (window._pollingStarted || typeof PollingJavascriptEvaluator === 'undefined') return; " +
                    "window._pollingStarted = true; " +
                    "setInterval(function() { " +
                        "var js; " +
                        "while (js=PollingJavascriptEvaluator.poll()) " +
                            "eval(js); " +
                    "}, 500); " +
                    "})();";

            // The loop is injected from eval once the page exposes the bridge, and again after
            // a page load replaces it.
        }


        @JavascriptInterface
        public String poll() {
            // Returns null when the queue is empty, which ends the page-side while loop.
            return _queue.poll();
        }

        public void eval(String js) {
            // Enqueues first, then loads the loop script. The guard makes repeated loads harmless,
            // and the script runs within about 500 ms.
            _queue.add(js);
            _webAdView.getWebView().loadUrl(_poll);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void configureWebView(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // JavaScript must be on for every execJS path, including the polling loop.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // This lets the ad's media start without a tap.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Without evaluateJavascript, queued scripts are polled and run from the page
        // where only annotated interface methods are exposed to it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            _pollingEvaluator = new PollingJavascriptEvaluator();
            // The bridge name must match the name the poll script checks and calls.
            webView.addJavascriptInterface(_pollingEvaluator, "PollingJavascriptEvaluator");
        }
    }
}
