/*
 * Sets up a Hotwire web screen: it pins the WebView's text zoom, and in debug builds it turns on
 * remote debugging and injects a script that logs WebSocket traffic to the console. Toolbar back
 * taps go through the current interstitial ad component, if there is one, before the screen is
 * popped. findWebView does a depth-first search for the WebView. The injection flag lives in the
 * companion, so it is shared by every instance for the life of the process.
 */
package english.premier.live

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink
import dev.hotwire.navigation.fragments.HotwireWebFragment

/**
 * Hotwire WebView Fragment
 */
@HotwireDestinationDeepLink(uri = "hotwire://fragment/web")
open class WebFragment : HotwireWebFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A zoom of 100 keeps page text at its CSS size whatever the system font scale is.
        findWebView(view)?.settings?.textZoom = 100

        // Enable WebView debugging for DevTools, in debug builds only
        if (BuildConfig.DEBUG && !wsMonitorInjected) {
            WebView.setWebContentsDebuggingEnabled(true)
            // Inject WebSocket monitor JS that logs ALL WS traffic to console
            findWebView(view)?.evaluateJavascript(WS_MONITOR_JS, null)
            // The flag is set even when no WebView was found, so later fragments skip this whole
            // block.
            wsMonitorInjected = true
        }

        // Handle back button with interstitial ad
        toolbarForNavigation()?.setNavigationOnClickListener {
            val component = InterstitialAdComponent.current()
            if (component != null) {
                // The pop lambda is handed to the component. A false result means it did not take
                // the press, so the pop happens here instead.
                if (!component.interceptBackPress(requireActivity()) { navigator.pop() }) {
                    navigator.pop()
                }
            } else {
                navigator.pop()
            }
        }
    }

    /**
     * The search returns the first WebView in child order, or null when the tree has none.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val result = findWebView(view.getChildAt(i))
                if (result != null) return result
            }
        }
        return null
    }

    companion object {
        private var wsMonitorInjected = false
    }
}

/**
 * The window guard stops a second wrap in the same page. String payloads are cut to 2000
 * characters. Copying the prototype and state constants keeps instanceof checks and WebSocket.OPEN
 * comparisons working.
 */
private const val WS_MONITOR_JS = """
(function() {
    if (window.__wsMonitor) return;
    window.__wsMonitor = true;
    var OrigWS = WebSocket;
    WebSocket = function(url, protocols) {
        console.log('[WS] OPEN ' + url);
        var ws = protocols ? new OrigWS(url, protocols) : new OrigWS(url);
        ws.addEventListener('message', function(e) {
            console.log('[WS] RCV ' + (typeof e.data === 'string' ? e.data.substring(0, 2000) : '<binary>'));
        });
        ws.addEventListener('close', function(e) {
            console.log('[WS] CLOSE code=' + e.code + ' reason=' + e.reason);
        });
        ws.addEventListener('error', function() {
            console.log('[WS] ERROR');
        });
        var origSend = ws.send.bind(ws);
        ws.send = function(data) {
            console.log('[WS] SEND ' + (typeof data === 'string' ? data.substring(0, 2000) : '<binary>'));
            return origSend(data);
        };
        return ws;
    };
    WebSocket.prototype = OrigWS.prototype;
    WebSocket.CONNECTING = OrigWS.CONNECTING;
    WebSocket.OPEN = OrigWS.OPEN;
    WebSocket.CLOSING = OrigWS.CLOSING;
    WebSocket.CLOSED = OrigWS.CLOSED;
})();
"""
