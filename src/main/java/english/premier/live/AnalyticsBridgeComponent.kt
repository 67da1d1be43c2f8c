/*
 * Turns bridge messages from the web page into Firebase Analytics events. onReceive decodes the
 * payload by event name into LogEventData or ScreenViewData, then logs it through a lazily created
 * FirebaseAnalytics instance. Messages with other event names, or whose data decodes to null, are
 * dropped without logging.
 */
package english.premier.live

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Bridge component that receives analytics events sent from JavaScript.
 *
 * Supported events:
 *   logEvent   — forwards a Firebase Analytics event from the web app
 *   screenView — sends a screen_view event
 */
class AnalyticsBridgeComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>,
) : BridgeComponent<HotwireDestination>(name, delegate) {

    /**
     * Created on the first logged event rather than at construction.
     */
    private val analytics: FirebaseAnalytics by lazy { Firebase.analytics }

    override fun onReceive(message: Message) {
        when (message.event) {
            "logEvent" -> {
                val data = message.data<LogEventData>()
                if (data != null) {
                    // When params is absent the bundle stays null, so the event is logged with no
                    // parameters.
                    val bundle = data.params?.let { jsonToBundle(it) }
                    analytics.logEvent(data.name, bundle)
                }
            }
            "screenView" -> {
                val data = message.data<ScreenViewData>()
                if (data != null) {
                    val bundle = Bundle()
                    // The screen name goes under Firebase's standard screen_name parameter.
                    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, data.screenName)
                    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
                }
            }
        }
    }

    private fun jsonToBundle(obj: JsonObject): Bundle {
        val bundle = Bundle()
        for ((key, value) in obj) {
            // Every value is stored as a string, so a JSON number 3 becomes "3"; jsonPrimitive
            // throws if a value is a nested object or array.
            bundle.putString(key, value.jsonPrimitive.content)
        }
        return bundle
    }

    // ---------------------------------------------------------------------------
    // Data classes
    // ---------------------------------------------------------------------------

    @Serializable
    data class LogEventData(
        val name: String,
        val params: JsonObject? = null,
    )

    @Serializable
    data class ScreenViewData(
        val screenName: String,
    )
}
