// Stand-in for Hotwire Native (dev.hotwire:navigation-fragments, not served): a screen a navigator shows.
package dev.hotwire.navigation.destinations

import androidx.fragment.app.Fragment
import dev.hotwire.core.bridge.BridgeDestination
import dev.hotwire.navigation.navigator.Navigator

interface HotwireDestination : BridgeDestination {
    val fragment: Fragment
    val navigator: Navigator
    val location: String
}

/** The URI that path configuration rules name (property "uri") to show a location in this destination. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class HotwireDestinationDeepLink(val uri: String)
