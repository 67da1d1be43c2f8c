// Stand-in for Hotwire Native (dev.hotwire:core, not served): the library's entry point and its settings.
package dev.hotwire.core.config

import android.content.Context
import dev.hotwire.core.bridge.BridgeComponentJsonConverter
import dev.hotwire.core.turbo.config.PathConfiguration

object Hotwire {
    val config = HotwireConfig()

    /** The rules that decide which destination shows a location. */
    val pathConfiguration = PathConfiguration()

    fun loadPathConfiguration(context: Context, location: PathConfiguration.Location) {
        pathConfiguration.load(context, location)
    }
}

class HotwireConfig {
    /** Put in front of the web views' user agent, so the server can tell the app's requests apart. */
    var applicationUserAgentPrefix: String? = null

    var jsonConverter: BridgeComponentJsonConverter? = null
}
