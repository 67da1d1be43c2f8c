/*
 * Decides whether to show an Ad Manager interstitial when the user presses back, using settings
 * the web page sends in a "connect" message. onReceive stores those settings in companion-level
 * state that all instances share, counts the connect, resets the daily counter when the UTC date
 * changes, and starts a preload if no ad is cached or loading. interceptBackPress then checks, in
 * order, for a cached ad, enough visits, the daily cap and the cooldown, and shows the ad only if
 * all pass. Show counts and the last-shown time are kept in SharedPreferences, so the caps hold
 * across restarts.
 */
package english.premier.live

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

import dev.hotwire.core.bridge.BridgeComponent
import dev.hotwire.core.bridge.BridgeComponentJsonConverter
import dev.hotwire.core.bridge.BridgeDelegate
import dev.hotwire.core.bridge.Message
import dev.hotwire.navigation.destinations.HotwireDestination

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.serialization.Serializable

class InterstitialAdComponent(
    name: String,
    private val delegate: BridgeDelegate<HotwireDestination>,
) : BridgeComponent<HotwireDestination>(name, delegate) {

    /**
     * Payload of the connect message; any missing field becomes null or 0. With dailyCap 0, the
     * check dailyShownCount() >= dailyCap is always true, so no ad is shown.
     */
    @Serializable
    data class ConnectData(
        val iosGamPath: String? = null,
        val androidGamPath: String? = null,
        val dailyCap: Int = 0,
        val minSessionVisits: Int = 0,
        val cooldownSeconds: Int = 0
    )

    /**
     * These values are process-wide and shared by every component instance, so the cached ad and
     * visit count carry over from one page to the next.
     */
    companion object {
        private const val PREFS_NAME = "interstitial_ad"
        private const val KEY_DAILY_COUNT = "interstitial.dailyShownCount"
        private const val KEY_DAILY_DATE = "interstitial.dailyShownDate"
        private const val KEY_LAST_SHOWN_AT_SECS = "interstitial.lastShownAtEpochSeconds"

        private var interstitial: AdManagerInterstitialAd? = null
        private var loadInFlight: Boolean = false
        /**
         * Weak, so current() can find the most recently connected component without keeping it
         * alive after its destination goes away.
         */
        private var currentRef: WeakReference<InterstitialAdComponent> = WeakReference(null)
        fun current(): InterstitialAdComponent? = currentRef.get()

        private var gamPath: String? = null
        private var dailyCap: Int = 0
        private var minSessionVisits: Int = 0
        private var cooldownSeconds: Int = 0
        /**
         * Goes up once per accepted connect and is never reset here, so it counts connects in this
         * process.
         */
        private var sessionVisitCount: Int = 0
    }

    override fun onReceive(message: Message) {
        when (message.event) {
            "connect" -> {
                val data: ConnectData? = BridgeComponentJsonConverter.toObject(message.jsonData)
                data?.let {
                    currentRef = WeakReference(this)
                    gamPath = it.androidGamPath
                    dailyCap = it.dailyCap
                    minSessionVisits = it.minSessionVisits
                    cooldownSeconds = it.cooldownSeconds
                    sessionVisitCount++
                    rolloverDailyIfNeeded()
                    Log.d("InterstitialAd", "connect: gamPath=${it.androidGamPath} sessionVisits=$sessionVisitCount dailyCap=$dailyCap minSessionVisits=$minSessionVisits cooldown=$cooldownSeconds interstitial=${interstitial != null} loadInFlight=$loadInFlight")
                    // Skips the preload while an ad is cached or a load is pending, which avoids
                    // duplicate requests.
                    if (interstitial == null && !loadInFlight && gamPath != null) {
                        preload(gamPath!!)
                    } else if (gamPath == null) {
                        Log.w("InterstitialAd", "connect: androidGamPath is null, skipping preload")
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the ad is shown; the caller should then wait for onCompletion. On
     * false, the caller handles the back press itself right away.
     */
    fun interceptBackPress(activity: Activity, onCompletion: () -> Unit): Boolean {
        Log.d("InterstitialAd", "interceptBackPress: interstitial=${interstitial != null} sessionVisits=$sessionVisitCount minSessionVisits=$minSessionVisits dailyShown=${dailyShownCount()} dailyCap=$dailyCap")
        val ad = interstitial ?: run {
            Log.d("InterstitialAd", "SKIP: no cached ad")
            return false
        }
        // 세션 내 해당 화면 방문 횟수 — 첫 방문이면 1, 두 번째 방문이면 2
        if (sessionVisitCount < minSessionVisits) {
            Log.d("InterstitialAd", "SKIP: sessionVisits $sessionVisitCount < $minSessionVisits")
            return false
        }
        // Example: with dailyCap 3 and 3 shows recorded today, the ad is skipped.
        if (dailyShownCount() >= dailyCap) { Log.d("InterstitialAd", "SKIP: dailyCap reached"); return false }
        val now = System.currentTimeMillis() / 1000L
        // Example: cooldown 300, last shown at 1000 and now 1200 gives 200 < 300, so it skips. A
        // missing timestamp reads as 0, so the first show passes.
        if (now - lastShownAt() < cooldownSeconds) {
            Log.d("InterstitialAd", "SKIP: cooldown (${now - lastShownAt()}s < ${cooldownSeconds}s)")
            return false
        }

        // Set before show() so the dismiss and failure events reach this callback.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // A show counts toward the cap and cooldown only once it is dismissed.
                recordPresent()
                // Clears the used ad so it is never shown twice, then loads the next one.
                interstitial = null
                gamPath?.let { preload(it) }
                onCompletion()
            }
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                interstitial = null
                onCompletion()
            }
        }
        ad.show(activity)
        return true
    }

    // --- Prefs ---
    private fun prefs(): SharedPreferences =
        delegate.destination.fragment.activity?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            ?: error("no activity")

    private fun dailyShownCount(): Int = prefs().getInt(KEY_DAILY_COUNT, 0)
    private fun lastShownAt(): Long = prefs().getLong(KEY_LAST_SHOWN_AT_SECS, 0L)

    private fun recordPresent() {
        val now = System.currentTimeMillis() / 1000L
        prefs().edit()
            .putInt(KEY_DAILY_COUNT, dailyShownCount() + 1)
            .putLong(KEY_LAST_SHOWN_AT_SECS, now)
            .apply()
    }

    private fun rolloverDailyIfNeeded() {
        val today = todayUTC()
        // The stored date is null on first run, so the counter starts at 0 and today's date is
        // saved.
        if (prefs().getString(KEY_DAILY_DATE, null) != today) {
            prefs().edit()
                .putInt(KEY_DAILY_COUNT, 0)
                .putString(KEY_DAILY_DATE, today)
                .apply()
        }
    }

    private fun todayUTC(): String {
        // UTC keeps the day boundary independent of the device time zone. Locale.US keeps the
        // digits ASCII, so the string comparison is stable.
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return fmt.format(Date())
    }

    // --- Preload ---
    private fun preload(gamPath: String) {
        // If there is no activity, no load starts and loadInFlight is left as it was.
        val activity = delegate.destination.fragment.activity ?: return
        // Set before the async load so a connect that arrives meanwhile does not start a second
        // request.
        loadInFlight = true
        AdManagerInterstitialAd.load(
            activity,
            gamPath,
            AdManagerAdRequest.Builder().build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                    loadInFlight = false
                    interstitial = ad
                    Log.d("InterstitialAd", "preload SUCCESS")
                }
                override fun onAdFailedToLoad(error: LoadAdError) {
                    loadInFlight = false
                    interstitial = null
                    Log.w("InterstitialAd", "preload FAILED: ${error.message}")
                }
            }
        )
    }
}
