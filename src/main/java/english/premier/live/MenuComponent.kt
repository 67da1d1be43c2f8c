/*
 * Turns a menu sent from the web page into a native dropdown on the destination's toolbar. A
 * "connect" message is stored, its item list is decoded, the toolbar title is set to the item
 * whose androidImage is "check", and a single always-shown action is added to the toolbar. Tapping
 * that action opens a popup listing the items. Picking an entry replies to the stored connect
 * message with the entry's index and updates the title.
 */
package english.premier.live

import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.MaterialToolbar
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlinx.serialization.Serializable

class MenuComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>
) : BridgeComponent<HotwireDestination>(name, delegate) {

    @Serializable
    data class ConnectData(
        val items: List<ItemData>,
        val color: String? = null
    )

    @Serializable
    data class ItemData(
        val title: String,
        val androidImage: String? = null,
        val iosImage: String? = null,
        val destructive: Boolean = false
    )

    @Serializable
    data class SelectionData(val index: Int)

    /**
     * Kept so that later popup selections can reply to it. Each connect replaces it.
     */
    private var connectMessage: Message? = null

    override fun onReceive(message: Message) {
        if (message.event == "connect") {
            handleConnect(message)
        } else {
            Log.w("MenuComponent", "Unknown event: ${message.event}")
        }
    }

    private fun handleConnect(message: Message) {
        connectMessage = message

        // If no data is decoded, the message is still saved but the toolbar is left unchanged.
        val data = message.data<ConnectData>() ?: return

        val fragment = delegate.destination.fragment
        val toolbar = fragment.view?.findViewById<MaterialToolbar>(dev.hotwire.navigation.R.id.toolbar)
            ?: return

        // Set initial title to the first selected item (look for "check" icon)
        val selectedItem = data.items.find { it.androidImage == "check" }
        if (selectedItem != null) {
            toolbar.title = selectedItem.title
        }

        // Add menu item that opens popup
        toolbar.menu.removeGroup(MENU_GROUP_ID)
        // The group was removed just above, so repeated connects leave one Select action instead
        // of stacking copies.
        val menuItem = toolbar.menu.add(MENU_GROUP_ID, MENU_ITEM_ID, 0, "Select")
        menuItem.setIcon(R.drawable.ic_arrow_drop_down)
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menuItem.setOnMenuItemClickListener {
            // Captures this connect's item list. A later connect installs a new listener with its
            // own list.
            showPopupMenu(toolbar, data.items)
            true
        }
    }

    private fun showPopupMenu(toolbar: MaterialToolbar, items: List<ItemData>) {
        // Anchors the popup to the action's own view when one is found under its id, otherwise to
        // the whole toolbar.
        val anchor = toolbar.findViewById<View>(MENU_ITEM_ID) ?: toolbar

        val popup = PopupMenu(toolbar.context, anchor, Gravity.END)

        // Add items with check icon on the selected one
        items.forEachIndexed { index, item ->
            val menuItem = popup.menu.add(MENU_GROUP_ID, index, index, item.title)
            // Each entry's id is its list index, so the click handler can use the id both as the
            // reply index and for the title lookup.
            if (item.androidImage == "check") {
                menuItem.icon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_check)
            }
        }

        // Show icons in popup
        try {
            // Reaches into PopupMenu's private helper by reflection to force icons to show. Any
            // failure is swallowed, and the popup then shows without icons.
            val field = PopupMenu::class.java.getDeclaredField("mPopup")
            field.isAccessible = true
            val menuPopupHelper = field.get(popup)
            menuPopupHelper.javaClass
                .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                .invoke(menuPopupHelper, true)
        } catch (_: Exception) {}

        popup.setOnMenuItemClickListener { menuItem ->
            val currentConnectMessage = connectMessage ?: return@setOnMenuItemClickListener false
            // For example, picking the third entry replies with index 2 under the connect
            // message's event name.
            replyTo(currentConnectMessage.event, SelectionData(menuItem.itemId))

            // Update toolbar title directly
            toolbar.title = items.getOrNull(menuItem.itemId)?.title ?: toolbar.title
            true
        }

        popup.show()
    }

    companion object {
        /**
         * Shared by the toolbar action and the popup entries. MENU_ITEM_ID is used both to add the
         * action and to look up its view as the anchor.
         */
        private const val MENU_GROUP_ID = 100
        private const val MENU_ITEM_ID = 1001
    }
}
