package english.premier.live

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink

@HotwireDestinationDeepLink(uri = "hotwire://fragment/web/article")
class ArticleWebFragment : WebFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_article_web, container, false)

    /**
     * Always false, so page title changes are not observed here.
     */
    override fun shouldObserveTitleChanges(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make the app bar and toolbar transparent so the page content shows through.
        view.findViewById<AppBarLayout>(R.id.article_app_bar)?.apply {
            setBackgroundColor(Color.TRANSPARENT)
            // The tint is cleared as well as the color, since a background tint would otherwise
            // show over the transparent color.
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            outlineProvider = null // remove the elevation shadow line
        }
        toolbarForNavigation()?.apply {
            setBackgroundColor(Color.TRANSPARENT)
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        }

        // Edge-to-edge: pad the app bar below the status bar and the web content
        // above the navigation bar so the system bars don't overlap the UI.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val statusTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.findViewById<View>(R.id.article_app_bar)?.setPadding(0, statusTop, 0, 0)
            view.setPadding(0, 0, 0, navBottom)
            // Returns the insets unconsumed so child views still receive them.
            insets
        }
        // Asks for insets now so the listener runs for a view that is already attached, not only
        // after the next layout change.
        view.requestApplyInsets()
    }
}
