/*
 * Handles a bridge "connect" message by decoding a list of league items and setting the toolbar's
 * navigation icon to a hamburger that opens the drawer. It also fills the NavigationView's menu
 * with those items. A search field in the drawer header rebuilds the menu on every text change,
 * and closing the drawer clears that search. Choosing an item replies to the "connect" message
 * with that item's index in the full list, then closes the drawer. When the component stops, the
 * toolbar's navigation icon is removed.
 */
package english.premier.live

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeComponentJsonTypeConverter
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.KotlinXJsonConverter
import dev.hotwire.core.bridge.Message
import dev.hotwire.core.config.Hotwire
import dev.hotwire.navigation.destinations.HotwireDestination
import java.lang.ref.WeakReference
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class DrawerComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>
) : BridgeComponent<HotwireDestination>(name, delegate) {
    companion object {
        /**
         * Every league item is added under this one group ID, so the exclusive group checking set
         * later applies to all of them together.
         */
        private const val LEAGUE_GROUP_ID = 300
        /**
         * Kept in the companion so that a later connect can find and remove the watcher and
         * listener added by an earlier one. The references are weak, so while the watcher and
         * listener are registered, only the views they were registered on keep them alive.
         */
        private var searchWatcher: WeakReference<TextWatcher>? = null
        private var drawerListener: WeakReference<DrawerLayout.DrawerListener>? = null
    }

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
    data class SelectionData(
        val index: Int
    )

    /**
     * Only "connect" is acted on; any other event is logged and otherwise ignored.
     */
    override fun onReceive(message: Message) {
        when (message.event) {
            "connect" -> handleConnect(message)
            else -> Log.w("DrawerComponent", "Unknown event: ${message.event}")
        }
    }

    private fun handleConnect(message: Message) {
        val data = message.jsonData

        val jsonConverter = Hotwire.config.jsonConverter
            ?: throw IllegalArgumentException("A Hotwire.config.jsonConverter must be set to encode or decode json")

        // The decoding path depends on the converter type. With the KotlinX converter, a decode
        // failure is logged and yields null, so the drawer is left untouched.
        val options = when {
            jsonConverter is KotlinXJsonConverter -> {
                try {
                    jsonConverter.json.decodeFromString<ConnectData?>(data)
                } catch (e: Exception) {
                    jsonConverter.logException(e)
                    null
                }
            }

            jsonConverter is BridgeComponentJsonTypeConverter -> {
                jsonConverter.toObject(data, ConnectData::class.java)
            }

            else -> throw IllegalStateException(
                "The configured json converter must implement a BridgeComponentJsonTypeConverter or use the provided KotlinXJsonConverter."
            )
        }

        options?.let { connectData ->
            val activity = delegate.destination.fragment.requireActivity()

            // Each missing view makes the method return early, so the icon, click handler and menu
            // are set only when the toolbar, drawer and navigation view all exist.
            val toolbar = delegate.destination.fragment.view
                ?.findViewById<MaterialToolbar>(dev.hotwire.navigation.R.id.toolbar)
                ?: return

            val drawerLayout =
                activity.findViewById<DrawerLayout>(R.id.drawer_layout) ?: return

            val navView =
                activity.findViewById<NavigationView>(R.id.nav_league) ?: return

            toolbar.setNavigationIcon(R.drawable.ic_menu_hamburger)
            toolbar.setNavigationOnClickListener {
                drawerLayout.openDrawer(GravityCompat.START)
            }

            populateLeagueDrawer(navView, drawerLayout, connectData.items)
        }
    }

    private fun populateLeagueDrawer(
        navView: NavigationView,
        drawerLayout: DrawerLayout,
        items: List<ItemData>
    ) {
        // An empty query counts as blank, so the first fill shows every item.
        showFilteredItems(navView, drawerLayout, items, "")

        val searchInput = navView.getHeaderView(0)
            ?.findViewById<EditText>(R.id.league_search)

        // Removes the watcher from the previous connect first, so that stale items are not
        // refiltered alongside the new ones.
        searchWatcher?.get()?.let { searchInput?.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showFilteredItems(navView, drawerLayout, items, s?.toString().orEmpty())
            }
        }
        searchInput?.addTextChangedListener(watcher)
        searchWatcher = WeakReference(watcher)

        drawerListener?.get()?.let { drawerLayout.removeDrawerListener(it) }
        val listener = object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) {}
            // Clearing the text fires afterTextChanged with an empty string, which restores the
            // full list for the next time the drawer opens.
            override fun onDrawerClosed(drawerView: View) { searchInput?.text?.clear() }
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
        }
        drawerLayout.addDrawerListener(listener)
        drawerListener = WeakReference(listener)
    }

    /** Rebuilds the nav_league menu keeping only items whose title contains [query], ignoring case. */
    private fun showFilteredItems(
        navView: NavigationView,
        drawerLayout: DrawerLayout,
        allItems: List<ItemData>,
        query: String
    ) {
        val menu = navView.menu
        menu.clear()

        // For example, the query "prem" keeps "Premier League" but not "La Liga". A query of only
        // spaces is blank and keeps all items.
        val visible = if (query.isBlank()) allItems
                      else allItems.filter { it.title.contains(query, ignoreCase = true) }

        visible.forEachIndexed { order, item ->
            menu.add(LEAGUE_GROUP_ID, allItems.indexOf(item), order, item.title).apply {
                isCheckable = true
                isChecked = item.selected
            }
        }
        // Exclusive checking means that checking one league unchecks the others in the group.
        menu.setGroupCheckable(LEAGUE_GROUP_ID, true, true)

        // The listener is set again on every rebuild, so it always maps item IDs against the
        // current item list.
        navView.setNavigationItemSelectedListener { menuItem ->
            // itemId carries the index into allItems so selections work while filtered
            val selectedItem = allItems.getOrNull(menuItem.itemId)
            // Returning false tells NavigationView not to show this item as selected.
            if (selectedItem == null) return@setNavigationItemSelectedListener false

            val jsonConverter = Hotwire.config.jsonConverter
                ?: throw IllegalArgumentException("A Hotwire.config.jsonConverter must be set to encode or decode json")

            val dataString = when {
                jsonConverter is KotlinXJsonConverter -> jsonConverter.json.let { json ->
                    json.encodeToString(SelectionData(index = menuItem.itemId))
                }
                jsonConverter is BridgeComponentJsonTypeConverter ->
                    jsonConverter.toJson(SelectionData(index = menuItem.itemId), SelectionData::class.java)
                else -> throw IllegalStateException(
                    "The configured json converter must implement a BridgeComponentJsonTypeConverter or use the provided KotlinXJsonConverter."
                )
            }

            // Answers the original "connect" message with the encoded SelectionData, so the web
            // side learns which index was chosen.
            replyTo("connect", dataString)
            drawerLayout.closeDrawer(GravityCompat.START)
            true
        }
    }

    /**
     * If the fragment's view or toolbar is gone, nothing is changed; otherwise the hamburger icon
     * set on connect is removed.
     */
    override fun onStop() {
        super.onStop()
        val toolbar = delegate.destination.fragment.view
            ?.findViewById<MaterialToolbar>(dev.hotwire.navigation.R.id.toolbar) ?: return
        toolbar.setNavigationIcon(null)
    }
}
