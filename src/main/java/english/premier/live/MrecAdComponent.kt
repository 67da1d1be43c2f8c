/*
 * Overlays native 300x250 Google Ad Manager ads on placeholder elements in a Hotwire web page when
 * a "connect" bridge message arrives. onReceive finds the screen's WebView and its nearest
 * FrameLayout ancestor and drops any existing ad with the same slot id. It then measures the
 * element's document position with JavaScript, adds an AdManagerAdView to that FrameLayout, and
 * measures again once images have loaded. Slots live in a map keyed by slot id, and one scroll
 * listener moves every slot to follow the page, hiding those outside the WebView. onStop destroys
 * all ad views.
 */
package english.premier.live

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeComponentJsonConverter
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination
import kotlinx.serialization.Serializable

class MrecAdComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>
) : BridgeComponent<HotwireDestination>(name, delegate) {

    /**
     * Payload of the connect message; only slotId and androidGamPath are read here, and if either
     * is missing onReceive returns without changing anything.
     */
    @Serializable
    data class ConnectData(
        val slotId: String? = null,
        val iosGamPath: String? = null,
        val androidGamPath: String? = null
    )

    /**
     * docX and docY are CSS pixels measured from the page's document origin; repositionSlot scales
     * them by screen density.
     */
    private data class SlotInfo(
        val adView: AdManagerAdView,
        val docX: Float,
        val docY: Float
    )

    /**
     * Each entry owns an ad view attached to the overlay, which removeSlot and teardownAllSlots
     * detach and destroy.
     */
    private val slots = mutableMapOf<String, SlotInfo>()
    /**
     * Non-null once a listener has been attached, so later connects do not set it again.
     */
    private var scrollListener: View.OnScrollChangeListener? = null

    override fun onReceive(message: Message) {
        if (message.event != "connect") return

        val data = BridgeComponentJsonConverter.toObject<ConnectData>(message.jsonData) ?: return
        val slotId = data.slotId ?: return
        val gamPath = data.androidGamPath ?: return

        val webView = findWebView() ?: return
        val overlay = findOverlayParent(webView) ?: return

        // Clears an earlier ad for the same id so a repeated connect does not leave a stale view
        // in the overlay.
        removeSlot(slotId)
        prepareHostAndInstall(webView, overlay, slotId, gamPath)
        attachScrollListener(webView)
    }

    override fun onStop() {
        teardownAllSlots()
        super.onStop()
    }

    private fun prepareHostAndInstall(
        webView: WebView,
        overlay: FrameLayout,
        slotId: String,
        gamPath: String
    ) {
        // Unhides the placeholder and gives it a fixed 300x250 size so the page reserves room for
        // the native ad, then sums offsets up the offsetParent chain, e.g. 120 inside a container
        // at 400 gives y 520; a missing element yields null, which parseCoords rejects.
        val jsCode = """
            (() => {
                const el = document.getElementById('$slotId');
                if (!el) return null;
                el.removeAttribute('hidden');
                el.style.display = 'block';
                el.style.width = '300px';
                el.style.height = '250px';
                el.style.margin = '16px auto';
                el.style.backgroundColor = '#f0f0f0';
                el.style.borderRadius = '8px';
                let top = 0, left = 0, cur = el;
                while (cur) { top += cur.offsetTop; left += cur.offsetLeft; cur = cur.offsetParent; }
                return JSON.stringify({ x: left, y: top, w: el.offsetWidth, h: el.offsetHeight });
            })();
        """.trimIndent()

        webView.evaluateJavascript(jsCode) { result ->
            val coords = parseCoords(result) ?: return@evaluateJavascript

            installMrec(webView, overlay, slotId, gamPath, coords.first, coords.second)

            // The first measurement may come before images above the slot have loaded and pushed
            // it down.
            scheduleRemeasure(webView, slotId)
        }
    }

    private fun installMrec(
        webView: WebView,
        overlay: FrameLayout,
        slotId: String,
        gamPath: String,
        docX: Float,
        docY: Float
    ) {
        val context = webView.context
        val density = context.resources.displayMetrics.density

        val adView = AdManagerAdView(context).apply {
            setAdSizes(AdSize.MEDIUM_RECTANGLE)
            adUnitId = gamPath
            // Starts hidden; repositionSlot sets visibility from the computed position.
            visibility = View.INVISIBLE
        }

        // Converts dp to pixels, e.g. density 2.75 gives 825 by 687 after truncation.
        val params = FrameLayout.LayoutParams(
            (300 * density).toInt(),
            (250 * density).toInt()
        )
        overlay.addView(adView, params)

        adView.loadAd(AdManagerAdRequest.Builder().build())

        val slot = SlotInfo(adView, docX, docY)
        slots[slotId] = slot
        repositionSlot(webView, slot)
    }

    // Re-reads the slot position once all page images have loaded, retrying up to 10 times.
    private fun scheduleRemeasure(webView: WebView, slotId: String, attempt: Int = 0) {
        // Each attempt waits 500 ms, so retries for pending images stop after about five seconds.
        if (attempt >= 10) return

        val jsCode = """
            (() => {
                const el = document.getElementById('$slotId');
                if (!el) return null;
                const imgs = document.querySelectorAll('img');
                const allLoaded = Array.from(imgs).every(img => img.complete);
                if (!allLoaded) return '__PENDING__';
                let top = 0, left = 0, cur = el;
                while (cur) { top += cur.offsetTop; left += cur.offsetLeft; cur = cur.offsetParent; }
                return JSON.stringify({ x: left, y: top });
            })();
        """.trimIndent()

        webView.postDelayed({
            // Skips the run if the slot was torn down or replaced while waiting.
            if (!slots.containsKey(slotId)) return@postDelayed

            // The pending marker comes back JSON-quoted, so it is compared in quoted form; a null
            // result for a missing element fails parseCoords and ends the retries.
            webView.evaluateJavascript(jsCode) { result ->
                if (result == "\"__PENDING__\"") {
                    scheduleRemeasure(webView, slotId, attempt + 1)
                    return@evaluateJavascript
                }
                val coords = parseCoords(result) ?: return@evaluateJavascript
                // Re-reads the map because the slot may have been removed while the script ran.
                val slot = slots[slotId] ?: return@evaluateJavascript
                val updated = slot.copy(docX = coords.first, docY = coords.second)
                slots[slotId] = updated
                repositionSlot(webView, updated)
            }
        }, 500L)
    }

    /**
     * Maps document coordinates to overlay coordinates: pixels minus WebView scroll plus the
     * WebView's offset in the overlay, e.g. docY 500, density 2, scrollY 600, offset 0 gives newY
     * 400.
     */
    private fun repositionSlot(webView: WebView, slot: SlotInfo) {
        val adView = slot.adView
        // A detached ad view has nothing to position against.
        val parent = adView.parent as? ViewGroup ?: return
        val density = webView.context.resources.displayMetrics.density

        val offsetX = getRelativeLeft(webView, parent)
        val offsetY = getRelativeTop(webView, parent)
        val adHeight = 250 * density

        val newX = slot.docX * density - webView.scrollX + offsetX
        val newY = slot.docY * density - webView.scrollY + offsetY

        adView.translationX = newX
        adView.translationY = newY

        // Visible while any part of the ad overlaps the WebView vertically, e.g. at density 2 a
        // newY of -450 leaves 50 px showing, while -500 hides it; horizontal position is not
        // checked.
        val inBounds = (newY + adHeight) > offsetY && newY < (offsetY + webView.height)
        adView.visibility = if (inBounds) View.VISIBLE else View.INVISIBLE
    }

    private fun attachScrollListener(webView: WebView) {
        if (scrollListener != null) return
        scrollListener = View.OnScrollChangeListener { _, _, _, _, _ ->
            slots.values.forEach { repositionSlot(webView, it) }
        }
        // A View keeps one scroll-change listener, so this replaces any other set on the WebView.
        webView.setOnScrollChangeListener(scrollListener)
    }

    private fun removeSlot(slotId: String) {
        slots.remove(slotId)?.let { slot ->
            (slot.adView.parent as? ViewGroup)?.removeView(slot.adView)
            slot.adView.destroy()
        }
    }

    private fun teardownAllSlots() {
        slots.values.forEach { slot ->
            (slot.adView.parent as? ViewGroup)?.removeView(slot.adView)
            slot.adView.destroy()
        }
        slots.clear()
        // Clearing the reference lets a later connect attach a listener again.
        scrollListener = null
    }

    private fun findWebView(): WebView? {
        // The fragment view is null before it is created or after it is destroyed.
        val root = delegate.destination.fragment.view ?: return null
        return findWebViewIn(root)
    }

    /**
     * Depth-first search returning the first WebView in child order.
     */
    private fun findWebViewIn(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebViewIn(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /**
     * Starts from the WebView's direct parent and returns the closest FrameLayout, where ads are
     * stacked over the page.
     */
    private fun findOverlayParent(webView: WebView): FrameLayout? {
        var current: View? = webView
        while (current != null) {
            val parent = current.parent
            if (parent is FrameLayout) return parent
            current = parent as? View
        }
        return null
    }

    /**
     * Adds left plus translation for each view from child up to, but not including, ancestor; if
     * ancestor is not on the chain, it sums to the root.
     */
    private fun getRelativeLeft(child: View, ancestor: ViewGroup): Float {
        var offset = 0f
        var current: View? = child
        while (current != null && current !== ancestor) {
            offset += current.translationX + current.left
            current = current.parent as? View
        }
        return offset
    }

    /**
     * Vertical counterpart of getRelativeLeft.
     */
    private fun getRelativeTop(child: View, ancestor: ViewGroup): Float {
        var offset = 0f
        var current: View? = child
        while (current != null && current !== ancestor) {
            offset += current.translationY + current.top
            current = current.parent as? View
        }
        return offset
    }

    /**
     * evaluateJavascript returns a JSON-encoded string, e.g. "{\"x\":16,\"y\":520.5}", which is
     * unquoted and unescaped to {"x":16,"y":520.5} and parsed to (16f, 520.5f); the patterns
     * expect no space after the colon, matching JSON.stringify output.
     */
    private fun parseCoords(raw: String?): Pair<Float, Float>? {
        if (raw.isNullOrEmpty() || raw == "null") return null
        val cleaned = raw.trim('"').replace("\\\"", "\"")
        val x = Regex("\"x\":(-?[0-9.]+)").find(cleaned)?.groupValues?.get(1)
        val y = Regex("\"y\":(-?[0-9.]+)").find(cleaned)?.groupValues?.get(1)
        return if (x != null && y != null) x.toFloat() to y.toFloat() else null
    }
}
