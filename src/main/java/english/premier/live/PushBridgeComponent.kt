/*
 * Answers the web layer's "connect" bridge message with push-registration details for this device.
 * It requests the Firebase Messaging token asynchronously and records it through
 * InstallationStore. It then builds ConnectData from the installation id, app and OS versions and
 * locale, and replies on the same event.
 */
package english.premier.live

import android.os.Build
import com.google.firebase.messaging.FirebaseMessaging
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlinx.serialization.Serializable
import java.util.Locale

class PushBridgeComponent(name: String, private val delegate: BridgeDelegate<HotwireDestination>) :
    BridgeComponent<HotwireDestination>(name, delegate) {

    override fun onReceive(message: Message) {
        when (message.event) {
            "connect" -> {
                // Taken before the asynchronous call; requireContext throws if the fragment is not
                // attached when the message arrives.
                val context = delegate.destination.fragment.requireContext()

                FirebaseMessaging.getInstance().token.addOnSuccessListener { fcmToken ->
                    InstallationStore.update(context, fcmToken)

                    // If the fragment has lost its activity by the time the token arrives, the
                    // token is still stored but no reply is sent.
                    val activity = delegate.destination.fragment.activity ?: return@addOnSuccessListener
                    // A null versionName becomes an empty string.
                    val appVersion = activity.packageManager
                        .getPackageInfo(activity.packageName, 0)
                        .versionName ?: ""

                    val data = ConnectData(
                        installationId = InstallationStore.installationId(context),
                        fcmToken = fcmToken,
                        platform = "android",
                        appVersion = appVersion,
                        osVersion = Build.VERSION.RELEASE,
                        locale = Locale.getDefault().toString()
                    )
                    replyTo(message.event, data)
                }
            }
        }
    }

    @Serializable data class ConnectData(
        val installationId: String,
        val fcmToken: String,
        val platform: String,
        val appVersion: String,
        val osVersion: String,
        val locale: String
    )
}
