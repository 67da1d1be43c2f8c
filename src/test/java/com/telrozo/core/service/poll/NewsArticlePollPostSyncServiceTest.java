/*
 * Drives a news article's poll from start to end. The test opens the article screen with an item
 * that has only an id and a headline. It runs the article sync that the screen starts, then waits
 * for the poll's options to appear. It clicks the second option and checks the saved poll state
 * and the shown vote count. Last, it runs the vote service the click started and posts the same
 * vote once more with OkHttp, then reads the server's count back.
 */
package com.telrozo.core.service.poll;

import com.telrozo.core.service.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.service.NewsArticleSyncService;
import com.telrozo.core.ui.news.NewsArticleActivity;
import com.telrozo.core.util.SettingsManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import english.premier.live.AppTestRunner;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The poll in a news article: a vote reaches the feed server's poll-vote endpoint. */
@RunWith(AppTestRunner.class)
public class NewsArticlePollPostSyncServiceTest {
    /**
     * The FeedStandIn rule, which the screens' feed requests here go through.
     */
    @Rule public FeedStandIn feeds = new FeedStandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Unlike SyncRun.next this does not wait: it drains the started-service queue once and returns
     * null when no intent for the class is there. Intents for other services are consumed as it
     * goes.
     */
    private Intent nextStarted(Class<?> service) {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(service.getName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void aVoteInTheArticlesPollReachesTheFeedServer() throws Exception {
        NewsItem article = new NewsItem();
        article.setId("1002");
        article.setHeadline("East and West share the points");
        NewsArticleActivity activity = Robolectric.buildActivity(NewsArticleActivity.class,
                new Intent(app, NewsArticleActivity.class).putExtra("news_item", (android.os.Parcelable) article)).setup().get();
        // A list item has no body: the screen syncs the article, then shows it with its poll.
        Services.run(nextStarted(NewsArticleSyncService.class));
        ViewGroup options = null;
        // Up to ten seconds in 50 ms steps; each round idles the main looper so the article's load
        // can post the poll view, and the loop stops as soon as polls_container is found.
        for (long end = System.currentTimeMillis() + 10000; options == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            options = activity.findViewById(R.id.polls_container);
        }
        assertNotNull("the article's poll is shown", options);

        // The second child; its vote intent below carries poll_option_id 2.
        options.getChildAt(1).performClick();
        // The poll's id is recorded as voted, and the chosen item is saved as "1".
        assertEquals(Collections.singletonList("501"), SettingsManager.getPollIds(app));
        assertEquals("1", SettingsManager.getPollItem(app));
        // The count text is the poll_votes string formatted with "21".
        assertEquals(app.getString(R.string.poll_votes, "21"),
                ((TextView) activity.findViewById(R.id.txt_votes_count)).getText().toString());

        Intent vote = nextStarted(NewsArticlePollPostSyncService.class);
        // The vote intent carries the poll id as a string and the option id as an int; -1 is
        // returned only if the extra is missing.
        assertEquals("501", vote.getStringExtra("poll_id"));
        assertEquals(2, vote.getIntExtra("poll_option_id", -1));
        Services.run(vote);

        // The server counted it: one more vote for that option answers its 8 + 2.
        String url = app.getString(R.string.base_url_string) + "feeds/m/" + app.getString(R.string.feed_country_code)
                + "/poll-vote/1/default/";
        // Same fields as the intent's extras, so this post counts as a further vote for the same
        // option.
        FormBody form = new FormBody.Builder().add("poll_id", "501").add("poll_option_id", "2").build();
        // execute runs synchronously on the test thread, and string() reads the whole body.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(url).post(form).build()).execute().body().string();
        // Index 1 of the answer's options array is the option voted for: 8 at the start, plus 1
        // from the service and 1 from this post, gives 10.
        assertEquals(10, new JSONObject(answer).getJSONArray("options").getJSONObject(1).getInt("count"));
    }
}
