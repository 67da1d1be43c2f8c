/*
 * Receives FCM pushes and token changes. onMessageReceived first offers the data payload to the
 * Facebook notifications library, which shows the message itself when it is one of its cards. Any
 * other message becomes a local notification on the sound channel, and createIntent picks its tap
 * target from the action field. onNewToken fetches the current token, registers it with Facebook
 * app events and subscribes again to the topics saved in SettingsManager.
 */
package com.telrozo.core.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.notifications.NotificationsManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.ui.news.NewsStartActivity;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Last token fetched by the onNewToken completion callback.
     */
    String token = null;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Handle data payload of FCM messages.

        if (remoteMessage.getData() == null || sendFacebookNotification(remoteMessage)) {
            // Returning once Facebook has presented the message keeps it from also showing as a
            // local notification.
            return;
        }

        sendNotification(remoteMessage);
    }

    @Override
    public void onNewToken(final String s) {
        // The current token is fetched again from FirebaseMessaging, and a failed task stops here,
        // so nothing is registered or resubscribed.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }

                token = task.getResult();
                Timber.d("@22@ Instance ID token ="+token);
                sendRegistrationToServer(token);
                // Saved topics are subscribed again after the token changes; with none saved,
                // reSubscribeAllChannels returns at once.
                reSubscribeAllChannels();

            }
        });
    }

    /**
     * This method will register the fcm token to the facebook so we can send them a push notification.
     */
    private void sendRegistrationToServer(String token) {
        AppEventsLogger.setPushNotificationsRegistrationId(token);
        Timber.d("@22@ token ="+token);
    }

    private void reSubscribeAllChannels() {
        ArrayList<String> subscribeChannels = SettingsManager.getChannelSubscriptions(getApplicationContext());
        if(Utils.isEmpty(subscribeChannels)){
            return;
        }
        for(String topic:subscribeChannels){
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }

    private boolean sendFacebookNotification(RemoteMessage remoteMessage) {
        // NotificationsManager reads a Bundle, so each data entry is copied over as a string.
        Bundle notificationData = new Bundle();
        // Extract the notification data
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            notificationData.putString(entry.getKey(), entry.getValue());
        }

        // Present the notification
        if (NotificationsManager.canPresentCard(notificationData)) {
            // HomeActivity is the activity that runs when this notification is tapped.
            NotificationsManager.presentNotification(
                    this,
                    notificationData,
                    new Intent(getApplicationContext(), HomeActivity.class));
            // True only when canPresentCard accepted the payload and it was presented; tapping it
            // opens HomeActivity.
            return true;
        }
        return false;
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        // Any exception while building or posting is logged and the message is dropped, so a bad
        // payload does not crash the service.
        try {
            // FLAG_ONE_SHOT lets the tap intent fire once, and FLAG_IMMUTABLE keeps the receiving
            // side from altering it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, createIntent(remoteMessage), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String channelId = createChannel();
            // Title and text come from the data map, so a push without those keys shows no title
            // or text.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setContentTitle(remoteMessage.getData().get("title"))
                            .setContentText(remoteMessage.getData().get("text"))
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Every push uses notification id 0, so a new one replaces any earlier one still on
            // screen.
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Returns the channel id to post on. Below Android 8.0 there are no channels, and the same id
     * is returned only for the builder.
     */
    private String createChannel() {
        // Create the sound notification channel if it's on Android 8.0 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            // On Android 8.0 and higher the channel, not the builder, decides the sound, so the
            // app's raw sound is set here.
            Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.push_notification_sound);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            List<NotificationChannel> notificationChannels =notificationManager.getNotificationChannels();
            if(!Utils.isEmpty(notificationChannels)){
                for(int i=0;notificationChannels!=null && i<notificationChannels.size();i++){
                    Timber.d("@77@ Notification Channel Name "+notificationChannels.get(i).getName());
                    // Any channel named smChannel is deleted before smSoundChannel is created.
                    if(notificationChannels.get(i).getName().equals("smChannel")){
                        notificationManager.deleteNotificationChannel(notificationChannels.get(i).getId());
                    }
                }
            }

            String CHANNEL_ID = "smSoundChannel";
            String CHANNEL_NAME = "smSoundChannel";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            mChannel.setSound(soundUri, audioAttributes);

            // Creating a channel whose id already exists keeps that channel's current sound and
            // importance, so changing them here does not reach installs that already have
            // smSoundChannel.
            notificationManager.createNotificationChannel(mChannel);
            return CHANNEL_ID;
        }
        return "smSoundChannel";
    }

    /**
     * Maps the action field to an activity and a URI path. For example, action news with articleID
     * 42 opens NewsStartActivity with path /news/42, and prematch or livematch opens the app
     * module's match activity with /match/ and the matchID. An empty or unknown action, or a null
     * match activity class, falls back to SplashActivity with no extras.
     */
    private Intent createIntent(RemoteMessage remoteMessage) {
        String action = remoteMessage.getData().get("action");
        String tracking = remoteMessage.getData().get("tracking");
        String title = remoteMessage.getData().get("title");
        String image = remoteMessage.getData().get("image");
        Class clazz = null;
        String uri = null;

        if (TextUtils.isEmpty(action)){
            return new Intent(this, SplashActivity.class);
        }

        switch (action) {
            case "news":
                // A missing id key still yields a path, ending in the text null.
                uri = "/news/" + remoteMessage.getData().get("articleID");
                clazz = NewsStartActivity.class;
                break;
            case "video":
                uri = "/video/" + remoteMessage.getData().get("videoID");
                clazz = NewsStartActivity.class;
                break;
            case "prematch":
            case "livematch":
                uri = "/match/" + remoteMessage.getData().get("matchID");
                clazz = SMApplicationCore.getInstance().getAppModule().getMatchStartActivityClass();
                break;
            default:
                clazz = null;
                uri = null;
        }

        if (clazz == null || uri == null){
            return new Intent(this, SplashActivity.class);
        } else {
            Intent intent = new Intent(this, clazz);
            intent.setData(new Uri.Builder().path(uri).build());
            intent.putExtra("tracking", tracking);
            intent.putExtra("action", action);

            // tracking and action are always added; title and image only when non-empty.
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            if (!TextUtils.isEmpty(image)) {
                intent.putExtra("image", image);
            }

            // CLEAR_TOP reuses a running instance of the target activity and finishes the ones
            // above it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
    }
}
