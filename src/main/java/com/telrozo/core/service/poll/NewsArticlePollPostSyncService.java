/*
 * Runs on the IntentService worker thread, one intent at a time, with one blocking HTTP call per
 * vote. The extras are checked first, then the URL is built from string resources. A new OkHttp
 * client with 15-second connect and read timeouts then posts the form. There is no retry: a
 * failure ends in a log line.
 */
package com.telrozo.core.service.poll;

import android.app.IntentService;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.telrozo.core.R;
import com.telrozo.core.util.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Sends the reader's vote in an article poll to the feed server: a POST of the form fields
 * poll_id and poll_option_id (the intent's extras of the same names) to
 * {@code <base_url_string>feeds/m/<feed_country_code>/poll-vote/1/default/}. The article screen shows
 * the vote at once; a vote that can't be sent is only logged.
 */
public class NewsArticlePollPostSyncService extends IntentService {

    public static final String FEED_NAME = "poll-vote";
    public static final String FEED_VERSION = "1";

    public NewsArticlePollPostSyncService() {
        super(NewsArticlePollPostSyncService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService may pass a null intent; there is then nothing to send.
        if (intent == null) {
            return;
        }
        String pollId = intent.getStringExtra(Constants.KEY_POLL_ID);
        // -1 is the default for a missing extra, so a missing option and any negative option are
        // both dropped below; option 0 is sent.
        int pollOptionId = intent.getIntExtra(Constants.KEY_POLL_OPTION_ID, -1);
        if (TextUtils.isEmpty(pollId) || pollOptionId < 0) {
            return;
        }

        Resources res = getResources();
        // "feeds/m/" is appended straight after base_url_string, so that string must end with a
        // slash.
        String url = res.getString(R.string.base_url_string) + "feeds/m/" + res.getString(R.string.feed_country_code)
                + "/" + FEED_NAME + "/" + FEED_VERSION + "/default/";
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
        FormBody form = new FormBody.Builder()
                .add(Constants.KEY_POLL_ID, pollId)
                .add(Constants.KEY_POLL_OPTION_ID, String.valueOf(pollOptionId))
                .build();
        // execute blocks this worker thread for up to the timeouts; try-with-resources closes the
        // response so its connection is freed.
        try (Response response = httpClient.newCall(new Request.Builder().url(url).post(form).build()).execute()) {
            // A non-2xx answer is only logged; the catch below takes network errors and a
            // malformed URL alike.
            if (!response.isSuccessful()) {
                Timber.e("Poll vote not accepted: %d %s", response.code(), url);
            }
        } catch (Exception e) {
            Timber.e(e, "Can't send poll vote %s", url);
        }
    }
}
