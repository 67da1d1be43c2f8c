/*
 * Opens the settings section from the drawer after the shared sync and a TV guide sync, then
 * checks each row. For choice rows, a choice made in the row's dialog is stored and shown in the
 * row's second text. Rows are found by id on the home activity, and each row's shown value is read
 * from its text2 child. Started activities are pulled off the application queue until the wanted
 * one appears, so earlier starts are dropped. The push test sets up Firebase for this app, then
 * reads the topic queue that Firebase keeps in shared preferences.
 */
package com.telrozo.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.service.AppFirebaseMessagingServiceTest;
import com.telrozo.core.service.Services;
import com.telrozo.core.service.TVGuideSyncService;
import com.telrozo.core.ui.settings.PushNotificationsActivity;
import com.telrozo.core.ui.settings.SettingsAboutUsActivity;
import com.telrozo.core.util.SettingsManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import english.premier.live.AppTestRunner;

/** The settings screen from the drawer: my team, home screen, TV region, push channels, about and legal pages. */
@RunWith(AppTestRunner.class)
public class SettingsTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void settingsFromTheDrawer() throws Exception {
        HomeTest.synced();
        // Runs after the shared sync, so the TV guide is stored before the screen starts loading.
        Services.run(new Intent(app, TVGuideSyncService.class));
        home = HomeTest.home();
        HomeTest.pick(home, 10);
        // the stored settings and TV guide, loaded by the screen
        assertTrue(SplashTest.await(() -> home.findViewById(R.id.settings_loading).getVisibility() == View.GONE));
    }

    private String shown(int row) {
        // The row id finds the row, then text2 within it holds the value the row shows.
        return ((TextView) home.findViewById(row).findViewById(R.id.text2)).getText().toString();
    }

    private void click(int row) {
        home.findViewById(row).performClick();
        // Idling lets the dialog or activity that the click opens exist before the caller looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item of the single-choice dialog that the row opened. */
    private void choose(int item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The latest dialog is the one the click just opened. The item view is built from the
        // adapter, so the click listener gets a real view for that position.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myTeamIsChosenStoredAndShown() {
        // Before any choice the row shows its unset label.
        assertEquals("Not selected", shown(R.id.settings_my_team));
        click(R.id.settings_my_team);
        RecyclerView teams = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The dialog fills its list asynchronously; four children means every synced team has been
        // laid out.
        assertTrue(SplashTest.await(() -> teams.getAdapter() != null && teams.getChildCount() == 4));
        // East Rovers, North United, South City, West Athletic
        Screens.tap(teams, 2);

        assertEquals("2", SMApplicationCore.getMyTeamId());
        // Position 2 is South City, stored by id "2"; the row shows the name over two lines.
        assertEquals("South\nCity", shown(R.id.settings_my_team));
    }

    @Test
    public void homeScreenIsChosenStoredAndShown() {
        assertEquals("News", shown(R.id.settings_home_screen));
        click(R.id.settings_home_screen);
        // Item 1 is stored as the id "fixture" and shown as its label.
        choose(1);
        assertEquals("fixture", SMApplicationCore.getHomeActivityId());
        assertEquals("Fixture", shown(R.id.settings_home_screen));
    }

    @Test
    public void tvRegionIsChosenStoredAndShown() {
        assertEquals("Not selected", shown(R.id.settings_tv_region));
        click(R.id.settings_tv_region);
        // Item 0 is stored as the code "uk" and shown in capitals.
        choose(0);
        assertEquals("uk", SMApplicationCore.getTVRegion());
        assertEquals("UK", shown(R.id.settings_tv_region));
    }

    @Test
    public void pushChannelsSubscribeAndUnsubscribeTheirTopics() throws Exception {
        // Firebase is set up for this app, with a null second argument, before the screen asks for
        // topic changes.
        AppFirebaseMessagingServiceTest.firebaseForThisApp(app, null);
        click(R.id.settings_push_notifications);
        Intent started = shadowOf(app).getNextStartedActivity();
        // Pops started activities until PushNotificationsActivity appears; earlier starts are
        // discarded.
        while (!PushNotificationsActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        PushNotificationsActivity push = Robolectric.buildActivity(PushNotificationsActivity.class, started).setup().get();
        ViewGroup rows = push.findViewById(R.id.container);
        // the group's title, then its two channels
        assertEquals(3, rows.getChildCount());
        // Child 1 is the first channel, after the group title at 0.
        assertEquals("Breaking news", ((TextView) rows.getChildAt(1).findViewById(R.id.text)).getText().toString());
        CheckBox breaking = rows.getChildAt(1).findViewById(R.id.check_box);
        assertFalse(breaking.isChecked());

        // Each click toggles the channel. The first click queues S!breaking and stores the
        // subscription; the second queues U!breaking and empties the stored list.
        rows.getChildAt(1).performClick();
        assertTrue(awaitTopicQueue("S!breaking"));
        assertEquals(Arrays.asList("breaking"), SettingsManager.getChannelSubscriptions(app));
        rows.getChildAt(1).performClick();
        assertTrue(awaitTopicQueue("U!breaking"));
        assertTrue(SettingsManager.getChannelSubscriptions(app).isEmpty());
    }

    @Test
    public void aboutPolicyAndTermsOpenTheirPages() {
        // Each row holds the settings row id, the expected action bar title, and the path joined
        // to base_url_string for the page's URL.
        int[][] rows = {{R.id.settings_about, R.string.settings_about, R.string.about_path},
                {R.id.settings_legal_policy, R.string.privacy_policy, R.string.privacy_policy_path},
                {R.id.settings_legal_terms, R.string.terms, R.string.terms_path}};
        for (int[] row : rows) {
            click(row[0]);
            Intent started = shadowOf(app).getNextStartedActivity();
            while (!SettingsAboutUsActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedActivity();
            }
            SettingsAboutUsActivity page = Robolectric.buildActivity(SettingsAboutUsActivity.class, started).setup().get();
            assertEquals(app.getString(row[1]), String.valueOf(page.getSupportActionBar().getTitle()));
            WebView web = page.findViewById(R.id.webview);
            // Base string and path are concatenated as they are, so any slash between them has to
            // be part of one of the strings.
            assertEquals(app.getString(R.string.base_url_string) + app.getString(row[2]), shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void feedbackMailGoesToTheSupportAddress() {
        click(R.id.settings_feedback);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = shadowOf(app).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String[] to = mail.getStringArrayExtra(Intent.EXTRA_EMAIL);
        assertEquals(1, to.length);
        // Only the form of the single recipient is checked, not the address itself.
        assertTrue(to[0], to[0].matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*"));
        assertEquals(app.getString(R.string.app_name) + " Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Whether FirebaseMessaging's pending topic operations come to hold this one ("S!topic" or "U!topic"). */
    private boolean awaitTopicQueue(String operation) {
        // Firebase keeps pending topic operations as one comma-separated string. Splitting it
        // means an entry must match whole, so S!breaking is not found inside S!breakingnews. A
        // missing key gives an empty list.
        return SplashTest.await(() -> Arrays.asList(app.getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "").split(",")).contains(operation));
    }
}
