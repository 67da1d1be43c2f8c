/*
 * Drives each bridge component of MainActivity, and ArticleActivity's collapsing hero, by sending
 * messages through a Page. The tests then check the native views a message changes and the reply
 * it sends back. Each test gets a fresh activity from launch. reset tears the activity down and
 * restores the static state a test may change. A reply is read from page.lastReply as a JSON
 * object holding an event and its data. The private helpers run a drawer's slide, find a popup's
 * list and find the toolbar's navigation button.
 */
package english.premier.live

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.telrozo.core.service.AppFirebaseMessagingServiceTest.firebaseForThisApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Each bridge component, driven by messages from the page through the bridge. */
@RunWith(AppTestRunner::class)
class BridgeComponentsTest {
    /**
     * JUnit makes a new instance for each test, so each test builds its own activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private lateinit var activity: MainActivity
    private lateinit var page: Page

    @Before
    fun launch() {
        // setup takes the activity through create, start and resume, so its nav host fragment and
        // views exist.
        activity = controller.setup().get()
        page = Page(activity, R.id.main_nav_host)
    }

    @After
    fun reset() {
        controller.pause().stop().destroy()
        // MobileAds.fill is static and is turned on by the interstitial test. Without this reset
        // it would carry into later tests.
        MobileAds.fill = false
        // The default night mode is process-wide, and the preferences test sets it to dark.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * The toolbar sits in the nav host fragment's view under the navigation library's id. The !!
     * fails the test if it is missing.
     */
    private fun toolbar() = page.fragment.requireView().findViewById<MaterialToolbar>(dev.hotwire.navigation.R.id.toolbar)!!

    /**
     * Data of the latest reply. It throws when no reply has been sent.
     */
    private fun replyData() = page.lastReply()!!.getJSONObject("data")

    /** Runs a drawer's opening or closing slide to its end: the frames Robolectric doesn't draw move it on. */
    private fun settle(drawer: DrawerLayout) = repeat(60) {
        // Sixty 16 ms steps move the clock 960 ms, and computeScroll after each step advances the
        // drawer's scroller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        drawer.computeScroll()
    }

    /** Messages the component ignores or can't decode: nothing is sent back to the page. */
    private fun assertIgnored(component: String, vararg messages: Pair<String, String>) {
        // A reply reaches the page as evaluated JavaScript, so an unchanged last script means
        // nothing was sent back.
        val before = shadowOf(page.webView).lastEvaluatedJavascript
        messages.forEach { (event, data) -> page.send(component, event, data) }
        assertEquals(before, shadowOf(page.webView).lastEvaluatedJavascript)
    }

    private fun titles(menu: android.view.Menu) = (0 until menu.size()).map { menu.getItem(it).title.toString() }

    @Test
    fun tabBarFillsTheBottomNavigationAndRepliesWithThePickedTab() {
        // Menu ids follow list positions, and the item marked selected is checked. News, at index
        // 1, is therefore id 1.
        page.send("tab-bar", "connect", """{"items":[{"title":"Scores"},{"title":"News","selected":true},{"title":"Table"}]}""")
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_nav)!!
        assertEquals(listOf("Scores", "News", "Table"), titles(nav.menu))
        assertEquals(1, nav.selectedItemId)
        // Filling the menu from a connect sends no reply. Only a pick does.
        assertNull(page.lastReply())

        // Selecting by id, as a tap would, replies with the connect event and the picked tab's
        // index.
        nav.selectedItemId = 2
        assertEquals("connect", page.lastReply()!!.getString("event"))
        assertEquals(2, replyData().getInt("index"))

        // Items that are not an array are ignored, and the three tabs stay.
        page.send("tab-bar", "connect", """{"items":"none"}""")
        assertEquals(3, nav.menu.size())
    }

    @Test
    fun menuShowsTheCheckedItemAsTitleAndRepliesWithThePick() {
        // The item whose androidImage is check becomes the toolbar's title.
        page.send("menu", "connect", """{"items":[{"title":"All"},{"title":"Premier League","androidImage":"check"}]}""")
        val toolbar = toolbar()
        assertEquals("Premier League", toolbar.title)

        // The toolbar action with id 1001 opens a popup. Its list is found in the latest popup
        // window's content.
        assertTrue(toolbar.menu.performIdentifierAction(1001, 0))
        val list = shadowOf(activity.application).latestPopupWindow.contentView.findListView()!!
        // Picking row 0 replies with index 0 and makes that item the title.
        list.performItemClick(null, 0, 0)
        assertEquals(0, replyData().getInt("index"))
        assertEquals("All", toolbar.title)

        // A select from the page leaves the title at the user's last pick.
        page.send("menu", "select", """{"index":1}""")
        assertEquals("All", toolbar.title)
    }

    @Test
    fun bannerAdSitsAboveTheBottomNavigationUntilHidden() {
        val main = activity.findViewById<LinearLayout>(R.id.main_layout)!!
        fun banners() = (0 until main.childCount).map { main.getChildAt(it) }.filterIsInstance<AdManagerAdView>()

        page.send("banner-ad", "connect", """{"iosGamPath":"/ios","androidGamPath":"/6499/banner","size":"BANNER"}""")
        val bottomNav = activity.findViewById<View>(R.id.bottom_nav)
        // The banner is inserted into main_layout just before the bottom navigation. It uses the
        // Android path and ignores the iOS one.
        val banner = main.getChildAt(main.indexOfChild(bottomNav) - 1) as AdManagerAdView
        assertEquals("/6499/banner", banner.adUnitId)

        // A connect with the same path keeps the existing banner and adds no second one.
        page.send("banner-ad", "connect", """{"androidGamPath":"/6499/banner"}""")
        assertEquals(listOf(banner), banners())
        // A different path replaces the banner, so there is still only one.
        page.send("banner-ad", "connect", """{"androidGamPath":"/6499/other","size":"LARGE_BANNER"}""")
        assertEquals(listOf("/6499/other"), banners().map { it.adUnitId })

        page.send("banner-ad", "hide", "{}")
        assertTrue(banners().isEmpty())
        // After hide, a connect without an Android path adds no banner.
        page.send("banner-ad", "connect", """{"iosGamPath":"/ios"}""")
        assertTrue(banners().isEmpty())
    }

    @Test
    fun interstitialShowsOnBackWithinItsDailyCap() {
        // Turned on for this test only, and reset turns it off again.
        MobileAds.fill = true
        val prefs = activity.getSharedPreferences("interstitial_ad", Context.MODE_PRIVATE)
        val config = """{"androidGamPath":"/6499/interstitial","dailyCap":1,"minSessionVisits":1,"cooldownSeconds":0}"""
        // Routing away from the start gives the toolbar's back button a page to leave.
        page.navigator.route("https://scores.example/fixtures")
        Page.idle()
        // A non-numeric dailyCap is refused. The back below shows no ad, and the count stays zero.
        page.send("interstitial-ad", "connect", """{"androidGamPath":"/6499/interstitial","dailyCap":"many"}""")
        toolbar().navigationButton().performClick()
        Page.idle()
        assertEquals(0, prefs.getInt("interstitial.dailyShownCount", 0))
        assertEquals(MainActivity.START_LOCATION, page.navigator.location)
        // cooldownSeconds 0 and minSessionVisits 1 leave the daily cap of 1 as the only limit.
        // Over two visits the count goes from 0 to 1 and then stays at 1, and back always returns
        // to the start.
        for (visit in 1..2) {
            page.navigator.route("https://scores.example/fixtures")
            Page.idle()
            page.send("interstitial-ad", "connect", config)
            toolbar().navigationButton().performClick()
            Page.idle()
            // Shown (and closed) on the first back only: the daily cap is one.
            assertEquals(1, prefs.getInt("interstitial.dailyShownCount", 0))
            assertEquals(MainActivity.START_LOCATION, page.navigator.location)
        }
    }

    @Test
    fun mrecAdIsPlacedOverItsSlotInThePage() {
        val web = shadowOf(page.webView)
        // A connect carrying only an iOS path is ignored.
        assertIgnored("mrec-ad", "connect" to """{"slotId":"mrec-1","iosGamPath":"/6499/mrec"}""")
        page.send("mrec-ad", "connect", """{"slotId":"mrec-1","androidGamPath":"/6499/mrec"}""")
        // The component asks the page for the slot's position with a script that looks the element
        // up by its id.
        assertTrue(web.lastEvaluatedJavascript.contains("getElementById('mrec-1')"))
        // The callback gets the script's result as a JSON string that itself holds JSON: x 10, y
        // 400, w 300, h 250.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("\"{\\\"x\\\":10,\\\"y\\\":400,\\\"w\\\":300,\\\"h\\\":250}\"")

        // The ad is added to the FrameLayout holding the WebView and placed over the slot by
        // translation.
        val overlay = page.webView.parent as FrameLayout
        val ad = (0 until overlay.childCount).map { overlay.getChildAt(it) }.filterIsInstance<AdManagerAdView>().single()
        val density = activity.resources.displayMetrics.density
        assertEquals("/6499/mrec", ad.adUnitId)
        // Page units are scaled by the display density, so x 10 becomes 10 × density pixels.
        assertEquals(10 * density, ad.translationX, 0.01f)
        assertEquals(400 * density, ad.translationY, 0.01f)

        page.send("mrec-ad", "connect", """{"slotId":"mrec-2","androidGamPath":"/6499/mrec"}""")
        // A null position for the second slot adds nothing, and the first ad remains the only one.
        web.lastEvaluatedJavascriptCallback.onReceiveValue("null")
        assertEquals(1, (0 until overlay.childCount).count { overlay.getChildAt(it) is AdManagerAdView })
    }

    @Test
    fun pushRepliesWithTheInstallationAndItsToken() {
        firebaseForThisApp(activity.application, "fcm-token-1")
        page.send("push", "connect", "{}")
        val deadline = System.currentTimeMillis() + 10_000
        // The reply comes back only after the token arrives, asynchronously, so the test polls for
        // up to ten seconds.
        while (page.lastReply() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            Page.idle()
        }
        val data = replyData()
        assertEquals("fcm-token-1", data.getString("fcmToken"))
        assertEquals("android", data.getString("platform"))
        assertEquals("9.0.3", data.getString("appVersion"))
        // The reply carries InstallationStore's installation id, and the token is saved to
        // InstallationStore as well.
        assertEquals(InstallationStore.installationId(activity), data.getString("installationId"))
        assertEquals("fcm-token-1", InstallationStore.fcmToken(activity))

        assertIgnored("push", "disconnect" to "{}")
    }

    @Test
    fun drawerListsLeaguesFiltersThemAndRepliesWithThePick() {
        page.send("drawer", "connect", """{"items":[{"title":"Premier League","selected":true},{"title":"La Liga"},{"title":"Serie A"}]}""")
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val nav = activity.findViewById<NavigationView>(R.id.nav_league)!!
        // A drawer connect gives the toolbar a navigation icon, and that icon opens the start
        // drawer.
        assertNotNull(toolbar().navigationIcon)
        assertEquals(listOf("Premier League", "La Liga", "Serie A"), titles(nav.menu))
        assertTrue(nav.menu.getItem(0).isChecked)

        val search = nav.getHeaderView(0).findViewById<EditText>(R.id.league_search)!!
        // The header's search matches without regard to case, so LIGA keeps only La Liga.
        search.setText("LIGA")
        assertEquals(listOf("La Liga"), titles(nav.menu))
        toolbar().navigationButton().performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // Ids are positions in the full list, so La Liga is still id 1 when the filtered menu
        // shows it alone.
        assertTrue(nav.menu.performIdentifierAction(1, 0))
        assertEquals(1, replyData().getInt("index"))
        // The pick closes the drawer. On close the search is cleared and all three leagues return.
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertEquals("", search.text.toString())
        assertEquals(3, nav.menu.size())

        // Items that are not an array are ignored.
        page.send("drawer", "connect", """{"items":7}""")
        assertEquals(3, nav.menu.size())
    }

    @Test
    fun settingsFillTheEndDrawerWithRootAndUpdateLevels() {
        page.send("settings", "connect", """{"title":"Settings","items":[{"title":"Theme","dismissOnSelect":false},{"title":"Notifications"}]}""")
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val nav = activity.findViewById<NavigationView>(R.id.nav_settings)!!
        // The toolbar action with id 6001 opens the end drawer, which holds the settings.
        assertTrue(toolbar().menu.performIdentifierAction(6001, 0))
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))
        assertEquals(listOf("Theme", "Notifications"), titles(nav.menu))

        // Theme has dismissOnSelect false, so its pick replies but leaves the drawer open.
        assertTrue(nav.menu.performIdentifierAction(0, 0))
        assertEquals("connect", page.lastReply()!!.getString("event"))
        assertEquals(0, replyData().getInt("index"))
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))

        // While the drawer is open, update replaces the items with a new level. Picks there reply
        // with the update event.
        page.send("settings", "update", """{"items":[{"title":"Light"},{"title":"Dark","selected":true}]}""")
        assertEquals(listOf("Light", "Dark"), titles(nav.menu))
        assertTrue(nav.menu.getItem(1).isChecked)
        assertTrue(nav.menu.performIdentifierAction(1, 0))
        assertEquals("update", page.lastReply()!!.getString("event"))
        assertEquals(1, replyData().getInt("index"))

        // Closing the drawer, without animation, brings back the root items from connect. An
        // update sent while it is closed is ignored.
        drawer.closeDrawer(GravityCompat.END, false)
        assertEquals(listOf("Theme", "Notifications"), titles(nav.menu))
        page.send("settings", "update", """{"items":[{"title":"Ignored"}]}""")
        assertEquals(listOf("Theme", "Notifications"), titles(nav.menu))
    }

    @Test
    fun preferencesAreStoredReadBackAndApplyTheColorScheme() {
        page.send("preferences", "set", """{"key":"team","value":"ARS"}""")
        page.send("preferences", "set", """{"key":"teamAlerts","value":"on"}""")
        page.send("preferences", "get", """{"key":"team"}""")
        assertEquals("ARS", replyData().getString("value"))
        // connect returns the listed keys plus every stored key that starts with a prefix. teamA
        // matches teamAlerts but not team, and keys with no value are left out.
        page.send("preferences", "connect", """{"keys":["team","missing"],"prefixes":["teamA"]}""")
        val values = replyData().getJSONObject("values")
        assertEquals("ARS", values.getString("team"))
        assertEquals("on", values.getString("teamAlerts"))
        assertFalse(values.has("missing"))

        // A set without a value removes the key, so the next get replies with a null value.
        page.send("preferences", "set", """{"key":"team"}""")
        page.send("preferences", "get", """{"key":"team"}""")
        assertTrue(replyData().isNull("value"))
        // An unknown event, and a get keyed by name instead of key, both send nothing.
        assertIgnored("preferences", "clear" to "{}", "get" to """{"name":"team"}""")

        // The dark scheme is applied as the night mode at once and stored under pref_colorScheme.
        page.send("preferences", "set", """{"key":"colorScheme","value":"dark"}""")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("dark", PreferencesComponent.prefs(activity).getString("pref_colorScheme", null))
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // After the mode is reset, restoreSavedColorScheme reads the stored dark back and applies
        // it again.
        PreferencesComponent.restoreSavedColorScheme(activity)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun adContextRepliesWithTheCachedDeviceId() {
        // The app's start resolves the id into the cache; without Play services it can't here, so it is put there.
        AdContextCache.deviceId = "ad-id-1"
        page.send("onefootball-ad-context", "connect", "{}")
        val data = replyData()
        assertEquals("ad-id-1", data.getString("deviceId"))
        // gdprConsent comes back as an empty string here.
        assertEquals("", data.getString("gdprConsent"))

        assertIgnored("onefootball-ad-context", "refresh" to "{}")
    }

    @Test
    fun notificationsReportTheInstallFlagAndHandTopicChangesToFirebase() {
        firebaseForThisApp(activity.application, null)
        page.send("notifications", "connect", "{}")
        // Before the flag is stored, connect reports false.
        assertFalse(replyData().getBoolean("installedBefore"))
        // As a start over an earlier install that had a push token leaves it.
        activity.getSharedPreferences("installation_store", Context.MODE_PRIVATE).edit().putBoolean("channels_installed_before", true).commit()
        page.send("notifications", "connect", "{}")
        assertTrue(replyData().getBoolean("installedBefore"))

        // The update is answered at once with success. The topic changes themselves are handed to
        // FirebaseMessaging.
        page.send("notifications", "update", """{"subscribe":["news","match-1"],"unsubscribe":["old"]}""")
        assertEquals("update", page.lastReply()!!.getString("event"))
        assertTrue(replyData().getBoolean("success"))
        // Firebase's servers can't be reached here: the requests wait in FirebaseMessaging's topic queue.
        val deadline = System.currentTimeMillis() + 10_000
        fun queue() = activity.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).getString("topic_operation_queue", "")
        // Polls for up to ten seconds, until all three topic operations appear in
        // FirebaseMessaging's queue in the order sent.
        while (queue() != "S!news,S!match-1,U!old," && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            Page.idle()
        }
        assertEquals("S!news,S!match-1,U!old,", queue())

        page.send("notifications", "connect", "{}")
        // A subscribe that is not an array is ignored, so the last reply is still the connect.
        page.send("notifications", "update", """{"subscribe":"news"}""")
        assertEquals("connect", page.lastReply()!!.getString("event"))
    }

    @Test
    fun collapsingHeroFadesTheArticleAppBarAndReportsTheTopInset() {
        val intent = android.content.Intent(activity, ArticleActivity::class.java)
            .putExtra(ArticleActivity.EXTRA_URL, "https://scores.example/news_articles/7")
        val article = Page(Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get(), R.id.article_nav_host)
        val appBar = article.fragment.requireView().findViewById<View>(R.id.article_app_bar)!!

        article.send("collapsing-hero", "connect", """{"hasHero":true,"progress":0.5}""")
        // Progress 0.5 gives an alpha of half of 255, that is 127.5. The range accepts 127.5
        // rounded down or up.
        assertTrue((appBar.background as ColorDrawable).alpha in 126..127)
        assertTrue(article.lastReply()!!.getJSONObject("data").getDouble("topInset") >= 56.0)

        // Progress above 1 is capped, so 3 gives full alpha, 255.
        article.send("collapsing-hero", "progress", """{"progress":3}""")
        assertEquals(255, (appBar.background as ColorDrawable).alpha)
        // A non-numeric progress leaves the alpha at 255.
        article.send("collapsing-hero", "progress", """{"progress":"high"}""")
        assertEquals(255, (appBar.background as ColorDrawable).alpha)
    }

    /**
     * Depth-first search of the view tree. Returns the first ListView found, or null.
     */
    private fun View.findListView(): ListView? = when (this) {
        is ListView -> this
        is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findListView() }
        else -> null
    }

    /**
     * The navigation button has no id, so it is found as the ImageButton child whose drawable is
     * the navigation icon. first throws if there is none.
     */
    private fun MaterialToolbar.navigationButton() =
        (0 until childCount).map { getChildAt(it) }.first { it is ImageButton && it.drawable == navigationIcon }
}
