/*
 * Handles bridge messages from the web page. A "connect" event is answered with the flag from
 * InstallationStore.installedBefore, and an "update" event subscribes to and unsubscribes from
 * Firebase Cloud Messaging topics. Replies use the incoming event name.
 */
package english.premier.live

import com.google.firebase.messaging.FirebaseMessaging
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination

class NotificationsComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>
) : BridgeComponent<HotwireDestination>(name, delegate) {

    override fun onReceive(message: Message) {
        // Events other than these two are ignored and get no reply.
        when (message.event) {
            "connect" -> handleConnect(message)
            "update" -> handleUpdate(message)
        }
    }

    private fun handleConnect(message: Message) {
        // requireContext throws if the fragment is not attached to a context.
        val context = delegate.destination.fragment.requireContext()
        val installedBefore = InstallationStore.installedBefore(context)

        replyTo(message.event, ConnectReply(installedBefore))
    }

    private fun handleUpdate(message: Message) {
        // If the payload does not decode, the method returns without replying.
        val data = message.data<UpdateData>() ?: return
        val firebase = FirebaseMessaging.getInstance()

        if (data.subscribe != null) {
            data.subscribe.forEach { firebase.subscribeToTopic(it) }
        }

        if (data.unsubscribe != null) {
            data.unsubscribe.forEach { firebase.unsubscribeFromTopic(it) }
        }

        // The reply always reports true, without waiting for the asynchronous topic calls to
        // finish.
        replyTo(message.event, UpdateReply(true))
    }

    @kotlinx.serialization.Serializable
    data class ConnectReply(val installedBefore: Boolean)

    @kotlinx.serialization.Serializable
    data class UpdateData(
        val subscribe: List<String>? = null,
        val unsubscribe: List<String>? = null
    )

    @kotlinx.serialization.Serializable
    data class UpdateReply(val success: Boolean)
}
