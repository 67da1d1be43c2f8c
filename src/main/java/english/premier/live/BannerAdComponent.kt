/*
 * Places a Google Ad Manager banner in the activity's main_layout just above bottom_nav when the
 * web page sends "connect", and takes it out on "hide" or when the component stops. handleConnect
 * reads ConnectData, resolves an AdSize, then either reloads the existing view for an unchanged
 * path or removes the old banner and builds a new one. adView and currentGamPath are the shared
 * state, and removeBanner clears both and also sweeps a leftover AdManagerAdView from main_layout.
 */
package english.premier.live

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlinx.serialization.Serializable

/**
 * Bridge component that shows a Google Ad Manager banner directly above the
 * bottom navigation on "connect" and removes it on "hide".
 */
class BannerAdComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>,
) : BridgeComponent<HotwireDestination>(name, delegate) {

    /**
     * Only androidGamPath and size are read here, and a missing androidGamPath makes "connect" do
     * nothing.
     */
    @Serializable
    data class ConnectData(
        val iosGamPath: String? = null,
        val androidGamPath: String? = null,
        val size: String? = null,
    )

    /**
     * Set together in installBanner and cleared together in removeBanner, so a non-null path goes
     * with a live view.
     */
    private var adView: AdManagerAdView? = null
    private var currentGamPath: String? = null

    override fun onReceive(message: Message) {
        when (message.event) {
            "connect" -> handleConnect(message)
            "hide"    -> removeBanner()
        }
    }

    private fun handleConnect(message: Message) {
        val data = message.data<ConnectData>() ?: return
        val gamPath = data.androidGamPath ?: return
        val adSize = resolveAdSize(data.size)
        // If the same path is already loaded, just re-issue the request.
        if (gamPath == currentGamPath && adView != null) {
            // The existing view keeps its original size; only a fresh ad is requested.
            adView?.loadAd(AdManagerAdRequest.Builder().build())
            return
        }
        removeBanner()
        installBanner(gamPath, adSize)
    }

    /**
     * Stopping tears the banner down, so a later "connect" builds it again.
     */
    override fun onStop() {
        removeBanner()
        super.onStop()
    }

    private fun resolveAdSize(size: String?): AdSize {
        val activity = delegate.destination.fragment.activity ?: return AdSize.BANNER
        val widthPx = activity.resources.displayMetrics.widthPixels
        // For example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp, used by the
        // adaptive branch for null or unknown sizes.
        val widthDp = (widthPx / activity.resources.displayMetrics.density).toInt()
        return when (size) {
            "BANNER"        -> AdSize.BANNER
            "LARGE_BANNER"  -> AdSize.LARGE_BANNER
            else            -> AdSize.getLargeAnchoredAdaptiveBannerAdSize(activity, widthDp)
        }
    }

    private fun installBanner(gamPath: String, adSize: AdSize) {
        val activity = delegate.destination.fragment.activity ?: return
        val mainLayout = activity.findViewById<LinearLayout>(R.id.main_layout) ?: return
        val bottomNav = activity.findViewById<View>(R.id.bottom_nav) ?: return
        val navIndex = mainLayout.indexOfChild(bottomNav)
        if (navIndex < 0) return

        val view = AdManagerAdView(activity).apply {
            setAdSizes(adSize)
            adUnitId = gamPath
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
        // Inserting at navIndex pushes bottom_nav one slot down, so the banner sits directly above
        // it.
        mainLayout.addView(view, navIndex)
        view.loadAd(AdManagerAdRequest.Builder().build())
        adView = view
        currentGamPath = gamPath
    }

    private fun removeBanner() {
        adView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            view.destroy()
        }
        adView = null
        currentGamPath = null
        // Also remove a banner still left in main_layout when our reference
        // to it is gone.
        val activity = delegate.destination.fragment.activity ?: return
        val mainLayout = activity.findViewById<LinearLayout>(R.id.main_layout) ?: return
        // Only the first AdManagerAdView child found is removed and destroyed.
        mainLayout.children()
            .filterIsInstance<AdManagerAdView>()
            .firstOrNull()
            ?.let { stale ->
                mainLayout.removeView(stale)
                stale.destroy()
            }
    }

    private fun ViewGroup.children(): Sequence<View> = sequence {
        for (i in 0 until childCount) yield(getChildAt(i))
    }
}
