/*
 * Keeps per-install data in one private SharedPreferences file: a random ID created on first
 * request, the last token passed to update, and a one-time flag saying whether a token was already
 * saved. Every write uses apply, so it is saved in the background. Call captureInstalledBefore
 * before the first update, or the flag reads true.
 */
package english.premier.live

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

object InstallationStore {
    private const val PREFS = "installation_store"
    private const val KEY_TOKEN = "fcm_token"
    private const val KEY_ID = "installation_id"
    private const val KEY_INSTALLED_BEFORE = "channels_installed_before"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    // Records once whether a token was already stored when first checked.
    fun captureInstalledBefore(context: Context) {
        val prefs = prefs(context)
        if (!prefs.contains(KEY_INSTALLED_BEFORE)) {
            // The flag is true only if update has already stored a token. Because of the contains
            // check above, later calls never change it.
            prefs.edit().putBoolean(KEY_INSTALLED_BEFORE, prefs.contains(KEY_TOKEN)).apply()
        }
    }

    fun installedBefore(context: Context): Boolean {
        // Returns false until captureInstalledBefore has run.
        return prefs(context).getBoolean(KEY_INSTALLED_BEFORE, false)
    }

    fun installationId(context: Context): String {
        val prefs = prefs(context)
        var id = prefs.getString(KEY_ID, null)
        // The first call creates and saves a random UUID, and later calls return that same value.
        if (id == null) {
            id = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_ID, id).apply()
        }
        return id
    }

    fun fcmToken(context: Context): String? {
        // Returns null until update has stored a token.
        return prefs(context).getString(KEY_TOKEN, null)
    }

    fun update(context: Context, token: String) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply()
    }
}
