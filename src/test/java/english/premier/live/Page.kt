/*
 * Wraps the NavigatorHost at hostId in an activity that is already set up. The navigator is found
 * once, while fragment and webView are re-read on each access, so they follow navigation. send
 * posts a bridge message and idles, and lastReply parses the last script sent back.
 */
package english.premier.live

import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import dev.hotwire.core.bridge.Bridge
import dev.hotwire.navigation.navigator.Navigator
import dev.hotwire.navigation.navigator.NavigatorHost
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** The page shown by an activity's navigator, driven as a web page would drive it through the bridge. */
class Page(val activity: AppCompatActivity, hostId: Int) {
    val navigator: Navigator =
        (activity.supportFragmentManager.findFragmentById(hostId) as NavigatorHost).navigator

    val fragment: Fragment get() = navigator.currentDestination!!.fragment

    val webView: WebView get() = findWebView(fragment.requireView())!!

    /** Posts a message from the page to the component registered under [component]. */
    fun send(component: String, event: String, data: String) {
        val bridge = shadowOf(webView).getJavascriptInterface(Bridge.NAME) as Bridge
        // data is spliced in unquoted, so it must be JSON text such as {} or {"title":"x"}, and
        // metadata.url is the navigator's current location.
        bridge.postMessage("""{"id":"m1","component":"$component","event":"$event","metadata":{"url":"${navigator.location}"},"data":$data}""")
        idle()
    }

    /** The last reply sent back to the page, or null when none was sent. */
    fun lastReply(): JSONObject? = shadowOf(webView).lastEvaluatedJavascript
        ?.takeIf { it.startsWith(REPLY) }
        ?.let { JSONObject(it.removePrefix(REPLY).removeSuffix(")")) }

    private fun findWebView(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    companion object {
        /**
         * lastReply strips this and the final parenthesis, so
         * window.nativeBridge.replyWith({"id":"m1"}) becomes {"id":"m1"}, and any other last
         * script gives null.
         */
        private const val REPLY = "window.nativeBridge.replyWith("

        fun idle() = shadowOf(Looper.getMainLooper()).idle()
    }
}
