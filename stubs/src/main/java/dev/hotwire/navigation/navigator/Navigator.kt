// Stand-in for Hotwire Native (dev.hotwire:navigation-fragments, not served): navigators. A NavigatorHost fragment
// (named in the activity's layout) runs one Navigator, which shows each location in the destination that the
// path configuration's "uri" property names, on a back stack of its own.
package dev.hotwire.navigation.navigator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import dev.hotwire.core.config.Hotwire
import dev.hotwire.navigation.R
import dev.hotwire.navigation.activities.HotwireActivity
import dev.hotwire.navigation.config.HotwireNavigation
import dev.hotwire.navigation.destinations.HotwireDestination
import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink
import dev.hotwire.navigation.fragments.HotwireWebFragment
import dev.hotwire.navigation.routing.Router

data class NavigatorConfiguration(
    val name: String,
    val startLocation: String,
    val navigatorHostId: Int,
)

/**
 * NavigatorHost here is a plain Fragment that swaps destinations with its own child
 * FragmentManager transactions, whereas in Hotwire Native it is a NavHostFragment that builds a
 * Jetpack Navigation graph from the registered destinations.
 */
open class NavigatorHost : Fragment() {
    lateinit var navigator: Navigator
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = (requireActivity() as HotwireActivity).navigatorConfigurations()
            .first { it.navigatorHostId == id }
        navigator = Navigator(this, configuration)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.hotwire_navigator_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) navigator.start()
    }
}

class Navigator(private val host: NavigatorHost, val configuration: NavigatorConfiguration) {
    val currentDestination: HotwireDestination?
        get() = host.childFragmentManager.findFragmentById(R.id.hotwire_navigator_container) as? HotwireDestination

    val location: String?
        get() = currentDestination?.location

    /** Whether a destination below the current one can be popped back to. */
    val canPop: Boolean
        get() = host.childFragmentManager.backStackEntryCount > 0

    internal fun start() = show(configuration.startLocation, addToBackStack = false)

    /** Asks the route handlers in their registered order; the first that matches decides. */
    fun route(location: String) {
        val handler = HotwireNavigation.routeDecisionHandlers.firstOrNull { it.matches(location, configuration) }
        val decision = handler?.handle(location, configuration, host.requireActivity() as HotwireActivity)
            ?: Router.Decision.NAVIGATE
        // Every location routed here is pushed as a new back-stack entry, because this stub never
        // reads the path configuration's "presentation" property. Hotwire Native reads that
        // property (push, replace, pop, refresh and others) to choose how the location is shown.
        if (decision == Router.Decision.NAVIGATE) show(location, addToBackStack = true)
    }

    fun pop() {
        if (canPop) host.childFragmentManager.popBackStack() else host.requireActivity().finish()
    }

    private fun show(location: String, addToBackStack: Boolean) {
        val properties = Hotwire.pathConfiguration.properties(location)
        val uri = properties["uri"] as? String ?: DEFAULT_URI
        val destination = HotwireNavigation.fragmentDestinations
            .firstOrNull { it.java.getAnnotation(HotwireDestinationDeepLink::class.java)?.uri == uri }
            ?.java ?: HotwireWebFragment::class.java
        val fragment = destination.getDeclaredConstructor().newInstance().apply {
            arguments = Bundle().apply { putString(ARG_LOCATION, location) }
        }
        if (properties["context"] == "modal" && fragment is DialogFragment) {
            fragment.show(host.childFragmentManager, location)
            return
        }
        host.childFragmentManager.beginTransaction()
            .replace(R.id.hotwire_navigator_container, fragment)
            .apply { if (addToBackStack) addToBackStack(location) }
            .commit()
    }

    companion object {
        const val ARG_LOCATION = "location"
        const val DEFAULT_URI = "hotwire://fragment/web"

        fun of(fragment: Fragment): Navigator {
            var parent = fragment.parentFragment
            while (parent != null && parent !is NavigatorHost) parent = parent.parentFragment
            return (parent as NavigatorHost).navigator
        }
    }
}
