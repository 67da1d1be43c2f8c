/*
 * Subscribes or unsubscribes the device to the FCM topic of one match and records the choice in
 * settings.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.telrozo.core.util.SettingsManager;

/**
 * Service used to subscribe/unsubscribe to fcm topic for match
 */

public class MatchSubscriptionService extends IntentService {

	public MatchSubscriptionService() {
		super(MatchSubscriptionService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String matchId = intent.getStringExtra("match_id");
		boolean isSubscribed = intent.getBooleanExtra("is_subscribed", false);

		// The topic is "match-" plus the id, e.g. "match-123"; a missing id gives "match-null".
		String topicName = "match-" + matchId;
		if (isSubscribed) {
			FirebaseMessaging.getInstance().subscribeToTopic(topicName);
		} else {
			FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
		}
		// Settings are written right after the request is issued, without waiting for FCM to
		// complete it.
		SettingsManager.updateMatchSubscribed(getApplicationContext(), matchId, isSubscribed);
	}
}
