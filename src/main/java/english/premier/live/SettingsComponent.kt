/*
 * Adds a gear action to the destination's toolbar and fills an end-side navigation drawer with
 * items sent from the web side. A "connect" message stores the root items, installs the gear and a
 * drawer listener, and shows the root level. An "update" message, acted on only while the drawer
 * is open, swaps in a second level. Picking an item replies to the matching event with its index,
 * closing the drawer after an update rebuilds the root level, and onStop removes the gear and the
 * listener.
 */
package english.premier.live

import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlinx.serialization.Serializable

class SettingsComponent(name: String, private val delegate: BridgeDelegate<HotwireDestination>) : BridgeComponent<HotwireDestination>(name, delegate) {

    @Serializable
    data class ConnectData(
        val title: String? = null,
        val items: List<ItemData>
    )

    @Serializable
    data class UpdateData(
        val title: String? = null,
        val items: List<ItemData>
    )

    @Serializable
    data class ItemData(
        val title: String,
        val iosImage: String? = null,
        val androidImage: String? = null,
        val selected: Boolean = false,
        val dismissOnSelect: Boolean = true
    )

    @Serializable
    data class SelectionData(
        val index: Int
    )

    /**
     * Kept so the root level can be rebuilt after an update level is closed.
     */
    private var rootItems: List<ItemData> = emptyList()
    /**
     * True only while the drawer holds items from an "update" message rather than the root items.
     */
    private var isShowingUpdate = false

    // Restores the root menu once a drawer showing an "update" level is closed.
    private val drawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(drawerView: View) {
            // The DrawerLayout may hold other drawers, so closes of any drawer but the settings
            // one are ignored.
            if (drawerView.id != R.id.nav_settings) return
            if (!isShowingUpdate) {
                return
            }
            isShowingUpdate = false
            val fragment = delegate.destination.fragment
            val activity = fragment.activity ?: return
            val navView = activity.findViewById<NavigationView>(R.id.nav_settings) ?: return
            val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout) ?: return
            populateRoot(navView, drawer)
        }
    }

    companion object {
        /**
         * The gear sits in its own group so removeGroup takes it off without touching the
         * toolbar's other items.
         */
        private const val MENU_GROUP_ID = 600
        private const val GEAR_ITEM_ID = 6001
        private const val ROOT_GROUP_ID = 700
        private const val LEVEL_GROUP_ID = 800
    }

    override fun onReceive(message: Message) {
        when (message.event) {
            "connect" -> handleConnect(message)
            "update" -> handleUpdate(message)
            else -> Log.w("SettingsComponent", "Unknown event: ${message.event}")
        }
    }

    private fun handleConnect(message: Message) {
        val data = message.data<ConnectData>() ?: return
        rootItems = data.items

        val fragment = delegate.destination.fragment
        val activity = fragment.requireActivity()
        val toolbar = fragment.view?.findViewById<MaterialToolbar>(dev.hotwire.navigation.R.id.toolbar) ?: return
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout) ?: return
        val navView = activity.findViewById<NavigationView>(R.id.nav_settings) ?: return

        // Dropping the group first means a repeated connect leaves one gear, not two.
        toolbar.menu.removeGroup(MENU_GROUP_ID)
        val settingsItem = toolbar.menu.add(MENU_GROUP_ID, GEAR_ITEM_ID, 100, "Settings")
        settingsItem.setIcon(R.drawable.ic_settings_gear)
        settingsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        settingsItem.setOnMenuItemClickListener {
            drawer.openDrawer(GravityCompat.END)
            true
        }

        // Removing before adding keeps the listener registered once when connect arrives more than
        // once.
        drawer.removeDrawerListener(drawerListener)
        drawer.addDrawerListener(drawerListener)

        isShowingUpdate = false
        populateRoot(navView, drawer)
    }

    private fun handleUpdate(message: Message) {
        val data = message.data<UpdateData>() ?: return

        val fragment = delegate.destination.fragment
        val activity = fragment.activity ?: return
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout) ?: return
        // An update with the drawer closed is dropped, so no level is left to appear on the next
        // open.
        if (!drawer.isDrawerOpen(GravityCompat.END)) return

        isShowingUpdate = true
        val navView = activity.findViewById<NavigationView>(R.id.nav_settings) ?: return
        val menu = navView.menu
        menu.clear()
        // Each item's id and order is its list index, so the selection listener maps back
        // directly: the third item has id 2 and replies with index 2.
        data.items.forEachIndexed { index, item ->
            val menuItem = menu.add(LEVEL_GROUP_ID, index, index, item.title)
            menuItem.isCheckable = true
            menuItem.isChecked = item.selected
        }
        // Exclusive checking leaves at most one item checked in the group.
        menu.setGroupCheckable(LEVEL_GROUP_ID, true, true)
        // This listener holds this update's items and replaces the root listener until
        // populateRoot sets it again.
        navView.setNavigationItemSelectedListener { menuItem ->
            val index = menuItem.itemId
            // An id outside the list returns false, so the selection is not handled and no reply
            // is sent.
            val selected = data.items.getOrNull(index) ?: return@setNavigationItemSelectedListener false
            replyTo("update", SelectionData(index))
            if (selected.dismissOnSelect) {
                drawer.closeDrawer(GravityCompat.END)
            }
            true
        }
    }

    private fun populateRoot(navSettings: NavigationView, drawerLayout: DrawerLayout) {
        val menu = navSettings.menu
        menu.clear()
        rootItems.forEachIndexed { index, item ->
            val menuItem = menu.add(ROOT_GROUP_ID, index, index, item.title)
            menuItem.isCheckable = true
            menuItem.isChecked = item.selected
        }
        menu.setGroupCheckable(ROOT_GROUP_ID, true, true)
        navSettings.setNavigationItemSelectedListener { menuItem ->
            val index = menuItem.itemId
            val selected = rootItems.getOrNull(index) ?: return@setNavigationItemSelectedListener false
            // Root picks reply on "connect" and level picks on "update", which tells the web side
            // which list the index belongs to.
            replyTo("connect", SelectionData(index))
            if (selected.dismissOnSelect) {
                drawerLayout.closeDrawer(GravityCompat.END)
            }
            true
        }
    }

    override fun onStop() {
        super.onStop()
        val fragment = delegate.destination.fragment
        // The view or activity may already be gone at stop, so each lookup is null-safe.
        fragment.view?.findViewById<MaterialToolbar>(dev.hotwire.navigation.R.id.toolbar)?.menu?.removeGroup(MENU_GROUP_ID)
        fragment.activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.removeDrawerListener(drawerListener)
        // Cleared so a later close does not rebuild the root from a stale update state.
        isShowingUpdate = false
    }
}
