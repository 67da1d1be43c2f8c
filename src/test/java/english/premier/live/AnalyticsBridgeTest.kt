package english.premier.live

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

/**
 * Runs in a JVM of its own (see app/pom.xml): Firebase Analytics follows the app's activities through the first
 * application it meets, and a process has only one.
 */
@RunWith(AppTestRunner::class)
class AnalyticsBridgeTest {

    @Test
    fun analyticsHandsScreenViewsToFirebaseAnalytics() {
        // Firebase Analytics uploads to Google's servers, which can't be reached here; what reaches the SDK shows in
        // its log.
        ShadowLog.setLoggable("FA", android.util.Log.VERBOSE)
        val page = Page(Robolectric.buildActivity(MainActivity::class.java).setup().get(), R.id.main_nav_host)
        page.send("analytics", "logEvent", """{"name":"match_open","params":{"match":"42","live":true}}""")
        page.send("analytics", "logEvent", """{"params":{"match":"42"}}""")
        page.send("analytics", "screenView", """{"screenName":"Fixtures"}""")
        val deadline = System.currentTimeMillis() + 10_000
        fun logged() = ShadowLog.getLogsForTag("FA").any { it.msg.contains("screen view with name, class: Fixtures") }
        while (!logged() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            Page.idle()
        }
        assertTrue(logged())
    }
}
