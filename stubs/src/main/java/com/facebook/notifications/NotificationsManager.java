// Stand-in for Facebook's in-app notifications library (com.facebook.notifications, served by no
// registry): only the two calls the push service makes. A push whose data holds a "fb_push_card" entry
// (the card, as JSON with "title" and "body") is one for this library; presenting it posts a plain
// notification with the card's title and body that opens the given intent, the card passed on as the
// intent's "fb_push_card" extra.
package com.facebook.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsManager {

    public static final String CARD_KEY = "fb_push_card";
    private static final String CHANNEL_ID = "fb_in_app_notifications";

    public static boolean canPresentCard(Bundle notificationData) {
        return notificationData != null && notificationData.getString(CARD_KEY) != null;
    }

    public static void presentNotification(Context context, Bundle notificationData, Intent intent) {
        if (!canPresentCard(notificationData)) {
            return;
        }
        String card = notificationData.getString(CARD_KEY);
        String title = null, body = null;
        try {
            JSONObject json = new JSONObject(card);
            title = json.optString("title", null);
            body = json.optString("body", null);
        } catch (JSONException e) {
            // a card that is no JSON object is shown without title and body
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "In-app messages", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(intent).putExtra(CARD_KEY, card);
        PendingIntent pending = PendingIntent.getActivity(context, card.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(CARD_KEY, card.hashCode(), builder.build());
    }
}
