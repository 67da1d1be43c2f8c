package english.premier.live

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * In-memory cache for the adid (Google Advertising ID). Resolved in the
 * background on the IO dispatcher; empty until resolved or when unavailable.
 */
object AdContextCache {

    /**
     * Written from an IO worker and read from other threads; volatile makes the single assignment
     * visible without locking.
     */
    @Volatile
    var deviceId: String = ""

    fun warm(context: Context, scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            // Any failure, such as Play services missing or a connection error, leaves the cache
            // empty instead of crashing the coroutine.
            deviceId = runCatching {
                val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val id = info.id ?: ""
                // Limit ad tracking / zeroed IDs are treated as absent.
                if (info.isLimitAdTrackingEnabled ||
                    id == "00000000-0000-0000-0000-000000000000"
                ) "" else id
            }.getOrDefault("")
        }
    }
}
