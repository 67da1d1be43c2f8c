/*
 * Robolectric tests of start-up and routing. Launching MainActivity checks what the application
 * configured first (Hotwire user agent, JSON converter, bridge components, notification channel,
 * installation flag), then the shell's views and start page. The installation test replays later
 * starts by calling onCreate by hand. The routing test drives the main navigator through Page,
 * then opens ArticleActivity from the intent the shell fired.
 */
package english.premier.live

import android.app.NotificationManager
import android.content.Context
import androidx.drawerlayout.widget.DrawerLayout
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import dev.hotwire.core.bridge.KotlinXJsonConverter
import dev.hotwire.core.config.Hotwire
import dev.hotwire.navigation.config.HotwireNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MainApplicationTest {

    @Test
    fun launcherStartsTheShell() {
        // setup() brings the activity to resumed, so its navigator host and web view exist before
        // the checks.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()

        assertEquals("SWC/9.0.3", Hotwire.config.applicationUserAgentPrefix)
        assertTrue(Hotwire.config.jsonConverter is KotlinXJsonConverter)
        // This is an exact count, so adding or removing a bridge component factory at start-up
        // means changing this number.
        assertEquals(13, HotwireNavigation.bridgeComponentFactories.size)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!
            .getNotificationChannel(SwcNotificationChannels.GENERAL))
        // A first start: no push token was stored before it.
        assertFalse(app.getSharedPreferences("installation_store", Context.MODE_PRIVATE)
            .getBoolean("channels_installed_before", true))

        assertNotNull(activity.findViewById<DrawerLayout>(R.id.drawer_layout))
        assertNotNull(activity.findViewById<NavigationView>(R.id.nav_league)!!.getHeaderView(0)
            .findViewById(R.id.league_search))
        assertNotNull(activity.findViewById<BottomNavigationView>(R.id.bottom_nav))
        val page = Page(activity, R.id.main_nav_host)
        assertTrue(page.fragment is WebFragment)
        assertEquals(MainActivity.START_LOCATION, shadowOf(page.webView).lastLoadedUrl)
        assertTrue(page.webView.settings.userAgentString.startsWith("SWC/9.0.3 "))
        // The names after bridge-components must begin with tab-bar and then menu, so the
        // registration order matters.
        assertTrue(page.webView.settings.userAgentString.contains("bridge-components: [tab-bar menu"))
    }

    @Test
    fun installedBeforeIsSetOnTheFirstStartOverAnInstallWithATokenAndKept() {
        val app = RuntimeEnvironment.getApplication()
        // A later start keeps the first start's value, though the push component has stored a token since.
        InstallationStore.update(app, "fcm-token-1")
        // The flag was already written on the test's first start, so this second onCreate leaves
        // it false although a token now exists.
        app.onCreate()
        assertFalse(InstallationStore.installedBefore(app))
        // The first start of this version over an earlier install that had stored a token.
        app.getSharedPreferences("installation_store", Context.MODE_PRIVATE).edit().remove("channels_installed_before").commit()
        app.onCreate()
        assertTrue(InstallationStore.installedBefore(app))
    }

    @Test
    fun articleLocationsOpenArticleActivityAndOthersStayInTheShell() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = Page(activity, R.id.main_nav_host)
        val article = "https://scores.example/en/news_articles/694?ref=home"

        page.navigator.route(article)
        Page.idle()
        // nextStartedActivity takes the intent off the shadow's queue, which is why the null check
        // below proves the second route started nothing.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, started.component!!.className)
        assertEquals(article, started.getStringExtra(ArticleActivity.EXTRA_URL))
        assertEquals(MainActivity.START_LOCATION, page.navigator.location)

        page.navigator.route("https://scores.example/fixtures")
        Page.idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("https://scores.example/fixtures", page.navigator.location)
        assertTrue(page.fragment is WebFragment)

        val articleActivity = Robolectric.buildActivity(ArticleActivity::class.java, started).setup().get()
        val articlePage = Page(articleActivity, R.id.article_nav_host)
        assertTrue(articlePage.fragment is ArticleWebFragment)
        assertEquals(article, shadowOf(articlePage.webView).lastLoadedUrl)
    }
}
