package english.premier.live

import android.content.SharedPreferences
import android.content.res.Configuration
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.json.JSONObject

/**
 * Native backing store for web preferences. The web side sends "get", "set" and
 * "connect" messages; this component serves them from SharedPreferences, keyed under "pref_".
 * Values are stored as opaque strings.
 */
class PreferencesComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>
) : BridgeComponent<HotwireDestination>(name, delegate) {

    override fun onReceive(message: Message) {
        when (message.event) {
            "get" -> handleGet(message)
            "set" -> handleSet(message)
            "connect" -> handleConnect(message)
            else -> Log.w("PreferencesComponent", "Unknown event: ${message.event}")
        }
    }

    // Replies with the values of the requested keys plus every stored key that
    // starts with one of the requested prefixes.
    private fun handleConnect(message: Message) {
        // Messages whose data does not decode into the expected shape are dropped without a reply.
        val data = message.data<ConnectData>() ?: return
        val ctx = delegate.destination.fragment.requireContext()
        val sp = prefs(ctx)
        val values = buildJsonObject {
            data.keys?.forEach { key ->
                sp.getString("pref_$key", null)?.let { put(key, JsonPrimitive(it)) }
            }
            data.prefixes?.forEach { prefix ->
                sp.all.forEach { (k, v) ->
                    if (k.startsWith("pref_$prefix")) {
                        // The stored key is stripped of "pref_" so reply keys match what the web
                        // side asked for; v.toString() turns any non-string entry into text, and a
                        // key hit by both a requested key and a prefix is written twice with the
                        // same value.
                        put(k.removePrefix("pref_"), JsonPrimitive(v.toString()))
                    }
                }
            }
        }
        // Replies reuse the incoming event name so the web side can match the reply to its
        // request.
        replyTo(message.event, ValuesReply(values))
    }

    private fun handleGet(message: Message) {
        val data = message.data<GetData>() ?: return
        val ctx = delegate.destination.fragment.requireContext()
        val value = prefs(ctx).getString("pref_${data.key}", null)
        replyTo(message.event, ValueReply(value))
    }

    private fun handleSet(message: Message) {
        val data = message.data<SetData>() ?: return
        val ctx = delegate.destination.fragment.requireContext()
        val editor = prefs(ctx).edit()
        // A null value deletes the key rather than storing null, so a later "get" replies with a
        // null value for it.
        if (data.value == null) editor.remove("pref_${data.key}") else editor.putString("pref_${data.key}", data.value)
        // apply() writes asynchronously, but the in-memory map updates at once, so a "get" right
        // after sees the new value.
        editor.apply()

        if (data.key == "colorScheme") {
            // Native side: apply day/night mode so app chrome updates immediately.
            applyColorScheme(data.value)
            // WebView side: keep the page's dark class in sync and notify web listeners.
            syncWebViewColorScheme(data.value)
        }
    }

    private fun applyColorScheme(scheme: String?) {
        val mode = when (scheme) {
            "dark" -> AppCompatDelegate.MODE_NIGHT_YES
            "light" -> AppCompatDelegate.MODE_NIGHT_NO
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    // Toggles the page's 'dark' class (following the system setting when no explicit
    // scheme is chosen) and fires preferences:changed so web listeners pick up the change.
    private fun syncWebViewColorScheme(scheme: String?) {
        val fragment = delegate.destination.fragment
        // Depth-first search returns the first WebView found; with no view or no WebView only the
        // native mode changes.
        val webView = fragment.view?.findWebView() ?: return
        // An explicit "dark" or "light" wins; any other value, including null after a removal,
        // falls back to the current system night-mode bits.
        val isDark = scheme == "dark" || (scheme != "light" &&
            (fragment.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
        val js = """
            (function() {
                document.documentElement.classList.toggle('dark', $isDark);
                window.dispatchEvent(new CustomEvent('preferences:changed', {
                    detail: { key: 'colorScheme', value: ${JSONObject.quote(scheme ?: "system")} }
                }));
            })();
        """.trimIndent()
        webView.evaluateJavascript(js, null)
    }

    private fun View.findWebView(): WebView? {
        if (this is WebView) return this
        if (this is ViewGroup) {
            // Recursion depth equals the view-tree depth.
            for (i in 0 until childCount) getChildAt(i).findWebView()?.let { return it }
        }
        return null
    }

    @Serializable data class GetData(val key: String)
    @Serializable data class SetData(val key: String, val value: String? = null)
    @Serializable data class ConnectData(val keys: List<String>? = null, val prefixes: List<String>? = null)
    @Serializable data class ValueReply(val value: String?)
    @Serializable data class ValuesReply(val values: JsonObject)

    companion object {
        private const val PREFS_NAME = "app_preferences"

        fun prefs(context: android.content.Context): SharedPreferences =
            context.getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE)

        // Applies the saved color scheme as the default day/night mode.
        fun restoreSavedColorScheme(context: android.content.Context) {
            val saved = prefs(context).getString("pref_colorScheme", null)
            // Same mapping as applyColorScheme; anything but "dark" or "light", including no saved
            // value, follows the system.
            val mode = when (saved) {
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }
}
