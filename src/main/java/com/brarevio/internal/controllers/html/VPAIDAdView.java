/*
 * Plays a VPAID ad in a WebView: the page loads the ad's VPAID file, subscribes to its events and
 * starts the ad once it reports AdLoaded. Events come back through onEvent off the main thread and
 * are posted to the main thread, where they update _started and _ended and reach the group's
 * trigger. Playback commands go to the page as JavaScript through the controller, and _ended makes
 * the group hear at most one of complete, skip or error.
 */
package com.brarevio.internal.controllers.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brarevio.internal.vast.MediaFile;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.SpotXAdView;

import java.util.Map;

/**
 * Runs an ad's VPAID script in a WebView: a page loads the script, starts the ad through the VPAID API and hands
 * its events back through the "VPAID" JavaScript interface, where they become the group's. HTMLAdController
 * drives the page and the close button.
 */
public class VPAIDAdView extends SpotXAdView implements HTMLAdController.View {

    private static final String TAG = VPAIDAdView.class.getSimpleName();

    /**
     * load replaces {src} with the file URL; a failure to load that script is reported as AdError.
     */
    private static final String PAGE = "<html><body style='margin:0;background:#000'>"
            + "<div id='slot'></div><video id='video' style='width:100%;height:100%'></video><script>"
            + "function vpaid() { var ad = window.ad = getVPAIDAd();"
            + " ['AdStarted', 'AdVideoFirstQuartile', 'AdVideoMidpoint', 'AdVideoThirdQuartile', 'AdVideoComplete',"
            + " 'AdStopped', 'AdSkipped', 'AdError', 'AdClickThru'].forEach(function (e) {"
            + " ad.subscribe(function () { VPAID.onEvent(e); }, e); });"
            + " ad.subscribe(function () { ad.startAd(); }, 'AdLoaded');"
            + " ad.initAd(innerWidth, innerHeight, 'normal', -1, {AdParameters: ''},"
            + " {slot: document.getElementById('slot'), videoSlot: document.getElementById('video'), videoSlotCanAutoPlay: true}); }"
            + "</script><script src='{src}' onload='vpaid()' onerror=\"VPAID.onEvent('AdError')\"></script></body></html>";

    private final SpotXAd.Friend _friend = SpotXAd.friend(this);
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final HTMLAdController _controller;
    private WebView _webView;
    /**
     * Set on AdStarted; before that the page starts the ad itself on AdLoaded, so play sends no
     * resumeAd.
     */
    private boolean _started;
    private boolean _ended;

    @SuppressLint("AddJavascriptInterface")
    public VPAIDAdView(Context context, SpotXAd ad, SpotXAdGroup adGroup) {
        super(context, ad, adGroup);

        _webView = new WebView(context);
        setContentView(_webView);
        _controller = new HTMLAdController(ad, adGroup, this);
        // Added before any page loads, since the page calls it as VPAID.onEvent.
        _webView.addJavascriptInterface(this, "VPAID");
    }

    @Override
    public void load() {
        // Uses the first media file in document order whose apiFramework is VPAID; its URL is also
        // the page's base URL. With none, nothing loads and no event ever arrives.
        for (Map.Entry<String, MediaFile> file : _friend.getVastAd(ad).getCreative().mediaFiles.entrySet()) {
            if ("VPAID".equals(file.getValue().apiFramework)) {
                String src = file.getKey();
                _webView.loadDataWithBaseURL(src, PAGE.replace("{src}", src), "text/html", "UTF-8", null);
                return;
            }
        }
    }

    @Override
    public void play() {
        _controller.play();
        if (_started) {
            // window.ad && makes these calls do nothing before the script has created the ad.
            _controller.execJS("window.ad && ad.resumeAd()");
        }
    }

    @Override
    public void pause() {
        _controller.pause();
        _controller.execJS("window.ad && ad.pauseAd()");
    }

    @Override
    public void skip() {
        _controller.execJS("window.ad && ad.stopAd()");
        // Any AdStopped the page sends afterwards finds _ended set, so only the skip is reported.
        end(false);
    }

    @Override
    public void dispose() {
        // Marks the ad ended so late completion, skip and error events are not reported after
        // disposal.
        _ended = true;
        if (_webView != null) {
            _webView.destroy();
            _webView = null;
        }
    }

    @Override
    public WebView getWebView() {
        return _webView;
    }

    @Override
    public void setCloseButtonVisible(boolean show) {
        showCloseButton(show);
    }

    /**
     * Called by the page, off the main thread, with the name of each VPAID event it subscribed to.
     */
    @JavascriptInterface
    public void onEvent(final String event) {
        // JavaScript-interface calls arrive on a WebView background thread; posting keeps field
        // changes and trigger calls on the main thread.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                switch (event) {
                    case "AdStarted":
                        _started = true;
                        adGroup.trigger.onStart(ad);
                        break;
                    case "AdVideoFirstQuartile":
                        // Quartiles become times in milliseconds, the duration in seconds times
                        // 250, 500 or 750: a 30-second ad reports 7500 at the first quartile.
                        adGroup.trigger.onTimeUpdate(ad, (int) (ad.duration * 250));
                        break;
                    case "AdVideoMidpoint":
                        adGroup.trigger.onTimeUpdate(ad, (int) (ad.duration * 500));
                        break;
                    case "AdVideoThirdQuartile":
                        adGroup.trigger.onTimeUpdate(ad, (int) (ad.duration * 750));
                        break;
                    case "AdClickThru":
                        adGroup.trigger.onClick(ad);
                        break;
                    case "AdSkipped":
                        end(false);
                        break;
                    case "AdError":
                        // Reported once, and only before the ad has ended; it also ends the ad, so
                        // a later AdStopped is not taken as complete.
                        if (!_ended) {
                            _ended = true;
                            adGroup.trigger.onError(ad, new Error("VPAID ad error"));
                        }
                        break;
                    default:   // AdVideoComplete, AdStopped
                        end(true);
                        break;
                }
            }
        });
    }

    private void end(boolean complete) {
        if (_ended) {
            return;
        }
        _ended = true;
        if (complete) {
            adGroup.trigger.onComplete(ad);
        } else {
            adGroup.trigger.onSkip(ad);
        }
    }
}
