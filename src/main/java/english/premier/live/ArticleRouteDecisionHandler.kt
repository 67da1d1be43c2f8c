package english.premier.live

import android.content.Intent
import dev.hotwire.navigation.activities.HotwireActivity
import dev.hotwire.navigation.navigator.NavigatorConfiguration
import dev.hotwire.navigation.routing.Router

/**
 * Routes article page URLs into ArticleActivity.
 */
class ArticleRouteDecisionHandler : Router.RouteDecisionHandler {

    override val name = "article"

    // Match any URL whose path contains a news-article ID.
    // Covers both the bare path form (/news_articles/694) and the full
    // URL (https://host/.../news_articles/694).
    private val articlePattern = Regex("""/news_articles/\d+""")

    /**
     * An unanchored match, so any location containing /news_articles/ followed by digits is routed
     * here, query strings included.
     */
    override fun matches(location: String, configuration: NavigatorConfiguration): Boolean =
        articlePattern.containsMatchIn(location)

    override fun handle(
        location: String,
        configuration: NavigatorConfiguration,
        activity: HotwireActivity,
    ): Router.Decision {
        val intent = Intent(activity, ArticleActivity::class.java).apply {
            putExtra(ArticleActivity.EXTRA_URL, location)
        }
        // The full location is passed on unchanged and becomes the start location of
        // ArticleActivity.
        activity.startActivity(intent)

        // Cancel the navigation here — ArticleActivity owns this URL.
        return Router.Decision.CANCEL
    }
}
