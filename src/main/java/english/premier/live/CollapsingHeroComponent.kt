package english.premier.live

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlinx.serialization.Serializable

/**
 * Bridge component that fades in the background of the article app bar as
 * the web page reports collapse progress.
 *
 * The web page sends `{ progress, hasHero }`; progress is clamped to 0..1 and
 * mapped to the alpha of a drawer-header-colored background on the app bar.
 * On connect, the page is told the top inset (status bar plus toolbar) in CSS px.
 */
class CollapsingHeroComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>
) : BridgeComponent<HotwireDestination>(name, delegate) {

    // Background drawable put on the app bar; created lazily on the first progress update.
    private var appBarDrawable: ColorDrawable? = null

    override fun onReceive(message: Message) {
        // Events other than connect and progress are ignored.
        when (message.event) {
            "connect" -> handleConnect(message)
            "progress" -> handleProgress(message)
        }
    }

    private fun handleConnect(message: Message) {
        val data = message.data<ConnectData>() ?: return

        // Connect applies the page's starting progress before replying, so the bar matches the
        // page before any progress event arrives.
        applyProgress(data.progress)

        replyTo(
            event = "connect",
            data = ConnectReply(topInset = topInsetCssPx())
        )
    }

    private fun handleProgress(message: Message) {
        val data = message.data<ProgressData>() ?: return
        applyProgress(data.progress)
    }

    private fun applyProgress(progress: Double) {
        val fragment = delegate.destination.fragment
        // With no fragment view or no app bar, the update is dropped and no drawable is created.
        val root = fragment.view ?: return
        val appBar = root.findViewById<View>(R.id.article_app_bar) ?: return

        // The drawable replaces the app bar background once and is then reused, so later updates
        // only change its alpha.
        if (appBarDrawable == null) {
            val color = ContextCompat.getColor(fragment.requireContext(), R.color.drawer_header_bg)
            appBarDrawable = ColorDrawable(color).also { appBar.background = it }
        }
        // Progress 0 gives a fully transparent background, 1 a fully opaque one.
        appBarDrawable?.alpha = (progress.coerceIn(0.0, 1.0) * 255).toInt()
    }

    /** Status bar inset plus toolbar height, in CSS px. */
    private fun topInsetCssPx(): Double {
        val fragment = delegate.destination.fragment
        // With no view yet, the inset is reported as 0.
        val root = fragment.view ?: return 0.0
        val density = root.resources.displayMetrics.density
        val statusInsetPx = ViewCompat.getRootWindowInsets(root)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        // The measured toolbar height is used only once it has been laid out; before that, the
        // theme's actionBarSize stands in, and the styled attributes are recycled after they are
        // read.
        val toolbarHeightPx = root.findViewById<View>(dev.hotwire.navigation.R.id.toolbar)
            ?.takeIf { it.height > 0 }?.height
            ?: fragment.requireContext().obtainStyledAttributes(
                intArrayOf(android.R.attr.actionBarSize)
            ).let { a -> a.getDimensionPixelSize(0, 0).also { a.recycle() } }
        // Pixels are divided by display density so the page gets CSS px; for example, a 72 px
        // status bar plus a 168 px toolbar at density 3.0 gives 80.0.
        return (statusInsetPx + toolbarHeightPx).toDouble() / density
    }

    override fun onStop() {
        // Forget the drawable; a new one is created on the next progress update.
        appBarDrawable = null
        // The reference is cleared before the superclass stop runs.
        super.onStop()
    }

    @Serializable
    data class ConnectData(val hasHero: Boolean = false, val progress: Double = 0.0)

    @Serializable
    data class ConnectReply(val topInset: Double)

    @Serializable
    data class ProgressData(val progress: Double)
}
