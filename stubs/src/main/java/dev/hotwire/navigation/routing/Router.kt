// Stand-in for Hotwire Native (dev.hotwire:navigation-fragments, not served): route decisions for a location the
// page proposes to visit, and the library's three stock handlers.
package dev.hotwire.navigation.routing

import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import dev.hotwire.navigation.activities.HotwireActivity
import dev.hotwire.navigation.navigator.NavigatorConfiguration

class Router {
    interface RouteDecisionHandler {
        val name: String
        fun matches(location: String, configuration: NavigatorConfiguration): Boolean
        fun handle(location: String, configuration: NavigatorConfiguration, activity: HotwireActivity): Decision
    }

    enum class Decision { NAVIGATE, CANCEL }
}

/** Locations on the start location's host stay in the app's navigator. */
class AppNavigationRouteDecisionHandler : Router.RouteDecisionHandler {
    override val name = "app-navigation"

    override fun matches(location: String, configuration: NavigatorConfiguration): Boolean =
        Uri.parse(location).host == Uri.parse(configuration.startLocation).host

    override fun handle(location: String, configuration: NavigatorConfiguration, activity: HotwireActivity) =
        Router.Decision.NAVIGATE
}

/** Web locations on other hosts open in a browser tab. */
class BrowserTabRouteDecisionHandler : Router.RouteDecisionHandler {
    override val name = "browser-tab"

    override fun matches(location: String, configuration: NavigatorConfiguration): Boolean =
        Uri.parse(location).scheme in setOf("http", "https")

    override fun handle(location: String, configuration: NavigatorConfiguration, activity: HotwireActivity): Router.Decision {
        CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(location))
        return Router.Decision.CANCEL
    }
}

/** Any other location (mailto:, tel:, app links) goes to the system. */
class SystemNavigationRouteDecisionHandler : Router.RouteDecisionHandler {
    override val name = "system-navigation"

    override fun matches(location: String, configuration: NavigatorConfiguration) = true

    override fun handle(location: String, configuration: NavigatorConfiguration, activity: HotwireActivity): Router.Decision {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
        } catch (e: android.content.ActivityNotFoundException) {
            android.util.Log.w(name, "No activity for $location")
        }
        return Router.Decision.CANCEL
    }
}
