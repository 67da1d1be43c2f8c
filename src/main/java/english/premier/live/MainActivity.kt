/*
 * Hosts the app's one Hotwire navigator. onCreate inflates activity_main, and
 * navigatorConfigurations names a single navigator, "main", which opens START_LOCATION in that
 * layout's main_nav_host view.
 */
package english.premier.live

import android.os.Bundle
import dev.hotwire.navigation.activities.HotwireActivity
import dev.hotwire.navigation.navigator.NavigatorConfiguration

/**
 * The launcher: one navigator on R.id.main_nav_host, between the league drawer (start), the settings drawer (end)
 * and the bottom tab bar that the bridge components fill.
 */
class MainActivity : HotwireActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout holds main_nav_host, the view that the configuration below names as the
        // navigator's host.
        setContentView(R.layout.activity_main)
    }

    override fun navigatorConfigurations(): List<NavigatorConfiguration> = listOf(
        NavigatorConfiguration(
            name = "main",
            startLocation = START_LOCATION,
            navigatorHostId = R.id.main_nav_host,
        ),
    )

    companion object {
        /** The site root, the same start page ArticleActivity falls back to. */
        const val START_LOCATION = "https://scores.example"
    }
}
