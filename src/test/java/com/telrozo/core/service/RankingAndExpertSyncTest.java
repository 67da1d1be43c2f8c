/*
 * Runs the ranking and ask-the-expert syncs straight from their service intents and checks where
 * each stores its feed: the ranking as one Room row in ranking_feed_content, the experts through
 * the content provider.
 */
package com.telrozo.core.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.data.AskTheExpertJson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import english.premier.live.AppTestRunner;

/** The ranking and ask-the-expert syncs, which no screen of this tree starts, run from a plain service intent. */
@RunWith(AppTestRunner.class)
public class RankingAndExpertSyncTest {

    /**
     * This feeds rule is given a directory path relative to the working directory.
     */
    @Rule
    public FeedStandIn feeds = new FeedStandIn(Paths.get("../src/test/resources/feeds"));

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void rankingGoesToRoomAndTheExpertsToTheProvider() throws Exception {
        Services.run(RankingSyncService.class);
        assertEquals(1, Services.room("ranking_feed_content", "id=1 AND playerStats LIKE '%Alan Reed%' AND sections IS NOT NULL"));

        Services.run(AskTheExpertSyncService.class);
        // The first stored row, wrapped as AskTheExpertJson. get() fails the test if the table is
        // empty.
        AskTheExpertJson stored = ProviderAction.query(AskTheExpertJson.Db.CONTENT_URI).perform(app.getContentResolver())
                .toFluentIterable(AskTheExpertJson.WRAP_CURSOR).first().get();
        assertEquals("Sam Field", stored.getAskTheExpert().getExpert(1).getName());
    }
}
