// Stand-in for Hotwire Native (dev.hotwire:core, not served): the bridge between a web page and native components.
// The page calls window.HotwireNative.postMessage(json) with {id, component, event, metadata: {url}, data}; the
// message goes to the component registered under its name, and a reply is sent back to the page through
// window.nativeBridge.replyWith(json).
package dev.hotwire.core.bridge

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject

interface BridgeDestination

data class Message(
    val id: String,
    val component: String,
    val event: String,
    val metadata: Metadata?,
    val jsonData: String,
) {
    data class Metadata(val url: String)

    inline fun <reified T : Any> data(): T? = BridgeComponentJsonConverter.toObject(jsonData)

    fun replacing(event: String = this.event, jsonData: String = this.jsonData) =
        copy(event = event, jsonData = jsonData)

    internal fun toJson(): String = JSONObject()
        .put("id", id)
        .put("component", component)
        .put("event", event)
        .put("metadata", JSONObject().put("url", metadata?.url))
        .put("data", JSONObject(jsonData))
        .toString()

    internal companion object {
        fun fromJson(json: String): Message {
            val o = JSONObject(json)
            return Message(
                id = o.getString("id"),
                component = o.getString("component"),
                event = o.getString("event"),
                metadata = o.optJSONObject("metadata")?.let { Metadata(it.optString("url")) },
                jsonData = o.optJSONObject("data")?.toString() ?: "{}",
            )
        }
    }
}

class BridgeComponentFactory<D : BridgeDestination, out C : BridgeComponent<D>>(
    val name: String,
    private val creator: (name: String, delegate: BridgeDelegate<D>) -> C,
) {
    fun create(delegate: BridgeDelegate<D>): C = creator(name, delegate)
}

abstract class BridgeComponent<D : BridgeDestination>(
    val name: String,
    private val delegate: BridgeDelegate<D>,
) {
    private val receivedMessages = hashMapOf<String, Message>()

    abstract fun onReceive(message: Message)

    open fun onStart() {}

    open fun onStop() {}

    internal fun didReceive(message: Message) {
        receivedMessages[message.event] = message
        onReceive(message)
    }

    /** Replies to the last message received for [event], with [jsonData] in place of its data. */
    fun replyTo(event: String, jsonData: String): Boolean {
        val message = receivedMessages[event] ?: return false
        return delegate.replyWith(message.replacing(jsonData = jsonData))
    }

    inline fun <reified T : Any> replyTo(event: String, data: T): Boolean =
        replyTo(event, jsonData = BridgeComponentJsonConverter.toJson(data))
}

class BridgeDelegate<D : BridgeDestination>(
    val location: String,
    val destination: D,
    private val componentFactories: List<BridgeComponentFactory<D, BridgeComponent<D>>>,
) {
    private val components = linkedMapOf<String, BridgeComponent<D>>()
    private var bridge: Bridge? = null
    private var started = false

    fun onWebViewAttached(webView: WebView) {
        bridge = Bridge(webView, this)
    }

    fun onStart() {
        started = true
        components.values.forEach { it.onStart() }
    }

    fun onStop() {
        started = false
        components.values.forEach { it.onStop() }
    }

    /** Hands a page's message to the component registered under its name; false when there is none. */
    fun bridgeDidReceiveMessage(message: Message): Boolean {
        val component = components[message.component] ?: componentFactories
            .firstOrNull { it.name == message.component }
            ?.create(this)
            ?.also {
                components[message.component] = it
                if (started) it.onStart()
            }
            ?: return false
        component.didReceive(message)
        return true
    }

    fun replyWith(message: Message): Boolean = bridge?.reply(message) ?: false
}

class Bridge(private val webView: WebView, private val delegate: BridgeDelegate<*>) {
    private val main = Handler(Looper.getMainLooper())

    /**
     * Only registers this object as window.HotwireNative. The library also injects its own bridge
     * script into each page it loads; this stub does not, so the page must provide the JavaScript
     * side that posts messages and defines window.nativeBridge.replyWith.
     */
    init {
        webView.addJavascriptInterface(this, NAME)
    }

    @JavascriptInterface
    fun postMessage(json: String?) {
        val message = try {
            Message.fromJson(json ?: return)
        } catch (e: Exception) {
            Log.e("Bridge", "Undecodable message: $json", e)
            return
        }
        main.post { delegate.bridgeDidReceiveMessage(message) }
    }

    fun reply(message: Message): Boolean {
        webView.evaluateJavascript("window.nativeBridge.replyWith(${message.toJson()})", null)
        return true
    }

    companion object {
        const val NAME = "HotwireNative"
    }
}
