/*
 * Checks that analytics messages from the page reach the Firebase Analytics SDK. A named logEvent
 * arrives with its params, a logEvent without a name produces nothing, and a screenView arrives as
 * the SDK's screen-view event. The test grants the permissions, moves the clock on, listens on
 * AppMeasurementSdk, sends three messages through MainActivity's page and polls until two events
 * have arrived.
 */
package english.premier.live

import android.Manifest
import android.os.Bundle
import com.google.android.gms.measurement.api.AppMeasurementSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs in a JVM of its own (see app/pom.xml): Firebase Analytics follows the app's activities through the first
 * application it meets, and a process has only one.
 */
@RunWith(AppTestRunner::class)
class AnalyticsBridgeTest {

    @Test
    fun analyticsHandsEventsAndScreenViewsToFirebaseAnalytics() {
        // Firebase Analytics measures only with the permissions an install grants (it checks again a second later),
        // and uploads to Google's servers, which can't be reached here: what reaches the SDK is seen by its event
        // listener, as Firebase's own connector sees it.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        // Moves the clock past the SDK's second permission check, so the granted permissions are
        // seen.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // Copy-on-write, because the listener may add events from SDK threads while the test reads
        // the list.
        val events = CopyOnWriteArrayList<Pair<String, Bundle>>()
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { origin, name, params, _ ->
            if (origin == "app") events.add(name to params)
        }
        val page = Page(Robolectric.buildActivity(MainActivity::class.java).setup().get(), R.id.main_nav_host)
        page.send("analytics", "logEvent", """{"name":"match_open","params":{"match":"42","live":true}}""")
        // No name, so nothing is logged for it. That is why the wait below stops at two events.
        page.send("analytics", "logEvent", """{"params":{"match":"42"}}""")
        page.send("analytics", "screenView", """{"screenName":"Fixtures"}""")
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, running the main looper's tasks on each pass.
        while (events.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            Page.idle()
        }
        // "_vs" and "_sn" are the SDK's own names for a screen view and its screen name.
        assertEquals(listOf("match_open", "_vs"), events.map { it.first })
        // Both params come back as strings: the JSON boolean true is read as the string "true".
        assertEquals(listOf("42", "true"), listOf(events[0].second.getString("match"), events[0].second.getString("live")))
        assertEquals("Fixtures", events[1].second.getString("_sn"))
    }
}
