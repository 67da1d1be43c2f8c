/*
 * Checks that NewsFindViewModel's search, over the articles the FeedStandIn rule serves, returns
 * only items whose headline contains the two-word term and finds at least articles 1001, 1004 and
 * 1005. The result arrives through LiveData, so the test observes it and pumps the main looper
 * until a value appears.
 */
package com.telrozo.core.viewmodel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.data.NewsItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import english.premier.live.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NewsFindViewModelTest {

    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    @Test
    public void aSearchTermOfTwoWordsFindsTheArticlesWhoseHeadlineHoldsIt() throws Exception {
        LiveData<List<NewsItem>> found = new NewsFindViewModel(RuntimeEnvironment.getApplication()).findNewsItems("north united");
        // The observer keeps the LiveData active. The lambda ignores what it receives, because the
        // result is read through getValue.
        found.observeForever(items -> { });
        // Polls for up to five seconds. Each pass sleeps and then runs the main looper's queued
        // tasks, which is where a value posted from another thread is delivered.
        for (long end = System.currentTimeMillis() + 5000; found.getValue() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(found.getValue());
        Set<String> ids = new TreeSet<>();
        for (NewsItem item : found.getValue()) {
            // Locale.ROOT keeps the lowercase match independent of the default locale. The
            // headline is the failure message.
            assertTrue(item.getHeadline(), item.getHeadline().toLowerCase(Locale.ROOT).contains("north united"));
            ids.add(item.getId());
        }
        // containsAll rather than equality, so other matching articles may also be returned.
        assertTrue(ids.toString(), ids.containsAll(Set.of("1001", "1004", "1005")));
    }
}
