package english.premier.live

import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlinx.serialization.Serializable

/**
 * Bridge component that provides advertising context to the web layer.
 *
 * On `connect`, it replies with the `deviceId` held by [AdContextCache] and a GDPR consent
 * value.
 */
class OneFootballAdContextComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>
) : BridgeComponent<HotwireDestination>(name, delegate) {

    /**
     * Only connect is handled; any other event is ignored without a reply.
     */
    override fun onReceive(message: Message) {
        when (message.event) {
            "connect" -> handleConnect(message)
        }
    }

    private fun handleConnect(message: Message) {
        val adContextReply = AdContextReply(
            deviceId = AdContextCache.deviceId,
            // No consent value is supplied; an empty string is sent.
            gdprConsent = ""
        )

        // The reply is sent at once, with whatever deviceId the cache holds at the moment connect
        // arrives.
        replyTo("connect", adContextReply)
    }

    /**
     * These property names become the JSON keys the web layer reads.
     */
    @Serializable data class AdContextReply(val deviceId: String, val gdprConsent: String)
}
