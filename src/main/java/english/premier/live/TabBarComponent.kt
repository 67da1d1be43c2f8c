/*
 * Mirrors a web page's tab list onto the activity's shared bottom navigation bar and tells the
 * page which tab was tapped. A "connect" message carries the items, and handleConnect rebuilds the
 * menu from them and marks the selected one. Each tap then replies to that connect message with
 * the tab's index. onStop detaches the listener, so taps made while the destination is stopped
 * send nothing, and the next connect attaches a fresh listener.
 */
package english.premier.live

import android.util.Log
import com.google.android.material.bottomnavigation.BottomNavigationView
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlinx.serialization.Serializable

/**
 * Fills the bottom tab bar with the tabs sent by the web page and reports the chosen tab's index back.
 */
class TabBarComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>
) : BridgeComponent<HotwireDestination>(name, delegate) {

    @Serializable
    data class ConnectData(
        val items: List<ItemData>
    )

    @Serializable
    data class ItemData(
        val title: String,
        val iosImage: String? = null,
        val androidImage: String? = null,
        val selected: Boolean = false
    )

    @Serializable
    data class SelectionData(val index: Int)

    override fun onReceive(message: Message) {
        when (message.event) {
            "connect" -> handleConnect(message)
            else -> Log.w("TabBarComponent", "Unknown event: ${message.event}")
        }
    }

    private fun handleConnect(message: Message) {
        val data = message.data<ConnectData>() ?: return
        val bottomNav = delegate.destination.fragment.activity
            ?.findViewById<BottomNavigationView>(R.id.bottom_nav) ?: return

        // The listener is dropped while the menu is rebuilt, so checking the selected tab sends no reply.
        bottomNav.setOnItemSelectedListener(null)
        val menu = bottomNav.menu
        menu.clear()
        // Item ids are list indices, so the id maps straight back to the web side's list.
        val items = data.items.take(bottomNav.maxItemCount)
        items.forEachIndexed { index, item -> menu.add(TAB_GROUP_ID, index, index, item.title) }
        // indexOfFirst gives -1 when no item is marked, and then no selection is set. When several
        // items are marked, the first one wins.
        items.indexOfFirst { it.selected }.takeIf { it >= 0 }?.let { bottomNav.selectedItemId = it }
        bottomNav.setOnItemSelectedListener { menuItem ->
            replyTo("connect", SelectionData(menuItem.itemId))
            // Returning true lets the bar show the tapped tab as selected.
            true
        }
    }

    override fun onStop() {
        super.onStop()
        // Picks on the shared tab bar no longer reach a stopped destination.
        delegate.destination.fragment.activity
            ?.findViewById<BottomNavigationView>(R.id.bottom_nav)
            ?.setOnItemSelectedListener(null)
    }

    companion object {
        private const val TAB_GROUP_ID = 900
    }
}
