// Stand-in for Hotwire Native (dev.hotwire:navigation-fragments, not served): web destinations. Each shows its
// location in a WebView with the bridge attached, sends the links the page follows to the navigator's router,
// and starts and stops the bridge components with the fragment.
package dev.hotwire.navigation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.config.Hotwire
import dev.hotwire.navigation.R
import dev.hotwire.navigation.config.HotwireNavigation
import dev.hotwire.navigation.destinations.HotwireDestination
import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink
import dev.hotwire.navigation.navigator.Navigator

@HotwireDestinationDeepLink(uri = "hotwire://fragment/web")
open class HotwireWebFragment : Fragment(), HotwireDestination {
    private val web = WebSession(this)

    override val fragment: Fragment get() = this
    override val navigator: Navigator get() = Navigator.of(this)
    override val location: String get() = requireArguments().getString(Navigator.ARG_LOCATION)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.hotwire_fragment_web, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        web.attach(view) { title -> if (shouldObserveTitleChanges()) toolbarForNavigation()?.title = title }
        toolbarForNavigation()?.apply {
            if (navigator.canPop) navigationIcon = DrawerArrowDrawable(context).apply { progress = 1f }
            setNavigationOnClickListener { navigator.pop() }
        }
    }

    open fun toolbarForNavigation(): Toolbar? = view?.findViewById(R.id.toolbar)

    open fun shouldObserveTitleChanges(): Boolean = true

    override fun onStart() {
        super.onStart()
        web.delegate?.onStart()
    }

    override fun onStop() {
        web.delegate?.onStop()
        super.onStop()
    }
}

@HotwireDestinationDeepLink(uri = "hotwire://fragment/web/modal/sheet")
open class HotwireWebBottomSheetFragment : BottomSheetDialogFragment(), HotwireDestination {
    private val web = WebSession(this)

    override val fragment: Fragment get() = this
    override val navigator: Navigator get() = Navigator.of(this)
    override val location: String get() = requireArguments().getString(Navigator.ARG_LOCATION)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.hotwire_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        web.attach(view) {}
    }

    override fun onStart() {
        super.onStart()
        web.delegate?.onStart()
    }

    override fun onStop() {
        web.delegate?.onStop()
        super.onStop()
    }
}

/**
 * Each destination gets a new WebView of its own, and its location is loaded with a plain loadUrl.
 * In the library, a navigator's session shares one WebView across its destinations and moves
 * between pages with Turbo visits.
 */
private class WebSession(private val destination: HotwireDestination) {
    var delegate: BridgeDelegate<HotwireDestination>? = null

    fun attach(root: View, onTitle: (String) -> Unit) {
        val container = root.requireViewById<ViewGroup>(R.id.hotwire_view)
        val webView = WebView(root.context)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        val components = HotwireNavigation.bridgeComponentFactories.joinToString(" ") { it.name }
        webView.settings.userAgentString = listOfNotNull(
            Hotwire.config.applicationUserAgentPrefix,
            webView.settings.userAgentString,
            "Hotwire Native Android; bridge-components: [$components];",
        ).joinToString(" ")
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                destination.navigator.route(request.url.toString())
                return true
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) = onTitle(title)
        }
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        delegate = BridgeDelegate(destination.location, destination, HotwireNavigation.bridgeComponentFactories)
            .also { it.onWebViewAttached(webView) }
        webView.loadUrl(destination.location)
    }
}
