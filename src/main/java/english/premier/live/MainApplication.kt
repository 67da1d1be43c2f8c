/*
 * Runs the app's process-wide startup once, before any activity opens. It restores the saved
 * appearance, warms the ad-context cache, records the install flag, initializes Firebase and
 * creates notification channels. It then configures Hotwire with the user agent, JSON converter,
 * path configuration, route handlers, fragment destinations and named bridge components.
 */
package english.premier.live

import com.google.firebase.FirebaseApp
import com.telrozo.core.SMApplicationCoreImpl
import dev.hotwire.core.bridge.BridgeComponentFactory
import dev.hotwire.core.bridge.KotlinXJsonConverter
import dev.hotwire.core.config.Hotwire
import dev.hotwire.core.turbo.config.PathConfiguration
import dev.hotwire.navigation.config.registerBridgeComponents
import dev.hotwire.navigation.config.registerFragmentDestinations
import dev.hotwire.navigation.config.registerRouteDecisionHandlers
import dev.hotwire.navigation.fragments.HotwireWebBottomSheetFragment
import dev.hotwire.navigation.routing.AppNavigationRouteDecisionHandler
import dev.hotwire.navigation.routing.BrowserTabRouteDecisionHandler
import dev.hotwire.navigation.routing.SystemNavigationRouteDecisionHandler
import kotlinx.coroutines.MainScope

class MainApplication : SMApplicationCoreImpl() {

    override fun onCreate() {
        // Base-class setup runs before any of the app's own initialization below.
        super.onCreate()
        // Re-apply saved color scheme on process start
        PreferencesComponent.restoreSavedColorScheme(this)
        // Warm the ad-context cache in the background.
        AdContextCache.warm(this, MainScope())
        // Capture the "installed before this version" flag.
        InstallationStore.captureInstalledBefore(this)
        // Firebase is set up before the notification channels are created and before any bridge
        // component is registered.
        FirebaseApp.initializeApp(this)
        // Pre-create notification channels before any activity launch.
        SwcNotificationChannels.ensure(this)

        // Hotwire prefixes the web views' user agent with this value, so the server can tell app
        // requests from browser ones.
        Hotwire.config.applicationUserAgentPrefix = "SWC/9.0.3"
        // Bridge message data is encoded and decoded with kotlinx.serialization, so components'
        // message classes must be serializable with it.
        Hotwire.config.jsonConverter = KotlinXJsonConverter()

        // Bundled configuration first, then the remote one.
        Hotwire.loadPathConfiguration(
            context = this,
            location = PathConfiguration.Location(
                assetFilePath = "json/configuration.json",
                remoteFileUrl = "https://app-config.example/configurations/android_v1.json"
            )
        )

        // Hotwire asks these handlers in order and the first match decides the route, so the
        // article handler gets first pick ahead of the built-in ones.
        Hotwire.registerRouteDecisionHandlers(
            ArticleRouteDecisionHandler(),
            AppNavigationRouteDecisionHandler(),
            BrowserTabRouteDecisionHandler(),
            SystemNavigationRouteDecisionHandler(),
        )

        // Path configuration rules choose among these fragment classes.
        Hotwire.registerFragmentDestinations(
            WebFragment::class,
            ArticleWebFragment::class,
            RemoteTabWebFragment::class,
            HotwireWebBottomSheetFragment::class,
        )

        // Each name must match the bridge component name used by the web page; the factory builds
        // a component when a page connects one.
        Hotwire.registerBridgeComponents(
            BridgeComponentFactory("tab-bar", ::TabBarComponent),
            BridgeComponentFactory("menu", ::MenuComponent),
            BridgeComponentFactory("banner-ad", ::BannerAdComponent),
            BridgeComponentFactory("interstitial-ad", ::InterstitialAdComponent),
            BridgeComponentFactory("mrec-ad", ::MrecAdComponent),
            BridgeComponentFactory("push", ::PushBridgeComponent),
            BridgeComponentFactory("analytics", ::AnalyticsBridgeComponent),
            BridgeComponentFactory("drawer", ::DrawerComponent),
            BridgeComponentFactory("settings", ::SettingsComponent),
            BridgeComponentFactory("preferences", ::PreferencesComponent),
            BridgeComponentFactory("onefootball-ad-context", ::OneFootballAdContextComponent),
            BridgeComponentFactory("notifications", ::NotificationsComponent),
            BridgeComponentFactory("collapsing-hero", ::CollapsingHeroComponent),
        )
    }
}
