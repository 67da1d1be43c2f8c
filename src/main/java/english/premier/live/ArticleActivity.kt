package english.premier.live

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import dev.hotwire.navigation.activities.HotwireActivity
import dev.hotwire.navigation.navigator.NavigatorConfiguration

/**
 * Minimal HotwireActivity used exclusively for article pages.
 *
 * Only one navigator is configured ("article") on R.id.article_nav_host.
 */
class ArticleActivity : HotwireActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge must be enabled before super.onCreate so the window is configured before
        // the content is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        // Light (white) status bar icons.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // False selects light icons, which assumes the area behind the status bar is dark.
            isAppearanceLightStatusBars = false
        }
    }

    /**
     * Only the article navigator exists here, so every route started in this activity runs on
     * article_nav_host.
     */
    override fun navigatorConfigurations(): List<NavigatorConfiguration> {
        // Extract the article URL passed by ArticleRouteDecisionHandler.
        val url = intent.getStringExtra(EXTRA_URL)
            ?: "https://scores.example"
        // A missing extra falls back to the fixed default start page.
        return listOf(
            NavigatorConfiguration(
                name = "article",
                startLocation = url,
                navigatorHostId = R.id.article_nav_host,
            ),
        )
    }

    companion object {
        const val EXTRA_URL = "article_url"
    }
}
