package english.premier.live

import dev.hotwire.navigation.destinations.HotwireDestinationDeepLink

/**
 * Web fragment for the pages the tab bar's tabs open; path configuration rules route them here by this URI.
 */
@HotwireDestinationDeepLink(uri = "hotwire://fragment/web/remote-tab")
class RemoteTabWebFragment : WebFragment()
