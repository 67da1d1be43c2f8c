/*
 * Registers the app's notification channels with the system NotificationManager. ensure builds the
 * GENERAL channel at default importance, takes its name from resources, and returns quietly when
 * no manager can be had.
 */
package english.premier.live

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/**
 * The app's notification channels. Creating a channel that exists is a no-op, so this is safe on every launch.
 */
object SwcNotificationChannels {
    /** Also the default channel for Firebase notifications (manifest meta-data). */
    const val GENERAL = "general"

    fun ensure(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(
            NotificationChannel(
                GENERAL,
                context.getString(R.string.notification_channel_general),
                NotificationManager.IMPORTANCE_DEFAULT,
            ),
        )
    }
}
