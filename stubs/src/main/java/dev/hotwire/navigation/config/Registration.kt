// Stand-in for Hotwire Native (dev.hotwire:navigation-fragments, not served): what the app registers with the library.
package dev.hotwire.navigation.config

import androidx.fragment.app.Fragment
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeComponentFactory
import dev.hotwire.core.config.Hotwire
import dev.hotwire.navigation.destinations.HotwireDestination
import dev.hotwire.navigation.routing.Router
import kotlin.reflect.KClass

object HotwireNavigation {
    var bridgeComponentFactories: List<BridgeComponentFactory<HotwireDestination, BridgeComponent<HotwireDestination>>> =
        emptyList()
        internal set
    var fragmentDestinations: List<KClass<out Fragment>> = emptyList()
        internal set
    var routeDecisionHandlers: List<Router.RouteDecisionHandler> = emptyList()
        internal set
}

fun Hotwire.registerBridgeComponents(
    vararg factories: BridgeComponentFactory<HotwireDestination, BridgeComponent<HotwireDestination>>,
) {
    HotwireNavigation.bridgeComponentFactories = factories.toList()
}

fun Hotwire.registerFragmentDestinations(vararg destinations: KClass<out Fragment>) {
    HotwireNavigation.fragmentDestinations = destinations.toList()
}

/** Handlers are asked in this order; the first whose matches() is true decides the route. */
fun Hotwire.registerRouteDecisionHandlers(vararg handlers: Router.RouteDecisionHandler) {
    HotwireNavigation.routeDecisionHandlers = handlers.toList()
}
