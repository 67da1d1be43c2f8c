// Stand-in for Hotwire Native (dev.hotwire:navigation-fragments, not served): an activity whose layout holds
// NavigatorHost fragments, one per navigator it configures.
package dev.hotwire.navigation.activities

import androidx.appcompat.app.AppCompatActivity
import dev.hotwire.navigation.navigator.NavigatorConfiguration

abstract class HotwireActivity : AppCompatActivity() {
    abstract fun navigatorConfigurations(): List<NavigatorConfiguration>
}
