/*
 * Builds the screen at runtime from the parcelled settings feed. onCreate unpacks the feed, and
 * setupChannels inflates one header per group and one checkbox row per channel into the container.
 * Each checkbox then drives subscribe or unsubscribe, which keep the topic list stored in
 * SettingsManager in step with the Firebase Messaging topic subscriptions. Both read the stored
 * list afresh on each call rather than caching it in the activity.
 */
package com.telrozo.core.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.SettingsJson;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;

/**
 * Push notification channels from the settings feed (extra "settings"), one checkbox per channel
 * under its group title. Checking a channel subscribes to its topic, unchecking unsubscribes; the
 * subscribed topics are kept in SettingsManager so they can be applied again on a new token.
 */
public class PushNotificationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_notifications);
        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings_push_notifications);

        // Screen tracking happens only on first creation. A recreated activity, for example after
        // rotation, gets a non-null bundle and is not counted again.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Push Notifications");
        }

        SettingsJson settings = getIntent().getParcelableExtra("settings");
        // A missing extra or missing feed content leaves the container empty instead of failing.
        SettingsResponse.SettingsFeedContent content = settings != null ? settings.getSettings() : null;
        if (content != null && content.getPushNotifications() != null) {
            setupChannels(content.getPushNotifications());
        }
    }

    private void setupChannels(SettingsResponse.PushNotifications pushNotifications) {
        ViewGroup container = findViewById(R.id.container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Read once to set the initial checkbox states; later changes go through subscribe and
        // unsubscribe, which reread the stored list themselves.
        ArrayList<String> subscribed = SettingsManager.getChannelSubscriptions(this);

        if (Utils.isEmpty(pushNotifications.getGroupList())) {
            return;
        }
        for (SettingsResponse.PushChannelGroup group : pushNotifications.getGroupList()) {
            View header = inflater.inflate(R.layout.section_header, container, false);
            ((TextView) header.findViewById(R.id.text)).setText(group.getTitle());
            container.addView(header);

            // A group with no channels still gets its header.
            if (Utils.isEmpty(group.getChannelsList())) {
                continue;
            }
            for (SettingsResponse.PushChannel channel : group.getChannelsList()) {
                View row = inflater.inflate(R.layout.push_channel_item, container, false);
                ((TextView) row.findViewById(R.id.text)).setText(channel.getLabel());
                TextView description = row.findViewById(R.id.text2);
                description.setText(channel.getDescription());
                // An empty description hides the second line, so a row without one keeps no blank
                // gap.
                description.setVisibility(TextUtils.isEmpty(channel.getDescription()) ? View.GONE : View.VISIBLE);

                CheckBox checkBox = row.findViewById(R.id.check_box);
                // The initial state is set before the listener is attached, so restoring a stored
                // subscription does not call subscribe again.
                checkBox.setChecked(subscribed.contains(channel.getChannel()));
                checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) {
                        subscribe(this, channel.getChannel());
                    } else {
                        unsubscribe(this, channel.getChannel());
                    }
                });
                // Tapping anywhere on the row toggles the box, which fires the listener just as a
                // direct tap on the box does.
                row.setOnClickListener(v -> checkBox.toggle());
                container.addView(row);
            }
        }
    }

    /**
     * Subscribes to a topic and stores it with the others; a topic already stored is subscribed
     * again but stored once.
     */
    public static void subscribe(Context context, String topic) {
        ArrayList<String> subscribed = SettingsManager.getChannelSubscriptions(context);
        if (!subscribed.contains(topic)) {
            subscribed.add(topic);
            SettingsManager.setChannelSubscriptions(context, subscribed);
        }
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    private static void unsubscribe(Context context, String topic) {
        ArrayList<String> subscribed = SettingsManager.getChannelSubscriptions(context);
        // remove returns false when the topic was not stored; storage is then left alone, but
        // Firebase Messaging is still told to unsubscribe.
        if (subscribed.remove(topic)) {
            // Clear first: the stored list is indexed, so a shorter list would leave its old tail.
            SettingsManager.clearChannelSubscriptions(context);
            SettingsManager.setChannelSubscriptions(context, subscribed);
        }
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }
}
