/*
 * When the instance ID token is refreshed, fetches the new token, passes it to the Facebook
 * app-events logger as the push registration id, and logs the refresh. It then subscribes again to
 * every channel topic stored by SettingsManager, so that stored subscriptions are applied under
 * the new token.
 */
package com.telrozo.core.service;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;

import timber.log.Timber;

public class FirebaseMessagingInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(refreshedToken);

        reSubscribeAllChannels();
    }

    private void sendRegistrationToServer(String token) {
        AppEventsLogger.setPushNotificationsRegistrationId(token);
        Timber.d("@22@ token refreshed");
    }

    private void reSubscribeAllChannels() {
        ArrayList<String> subscriptions = SettingsManager.getChannelSubscriptions(getApplicationContext());
        // Ends without subscribing anything when Utils.isEmpty reports that the stored list is
        // empty.
        if (Utils.isEmpty(subscriptions)) {
            return;
        }

        for (String topic : subscriptions) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }
}
