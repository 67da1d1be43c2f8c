/*
 * Downloads a versioned JSON feed and hands its content to a subclass to store. onHandleIntent
 * calls preExecuteSync, where subclasses may set the feed id. getData then picks a bundled raw
 * resource or the remote URL, and the top-level v value is compared with the version stored under
 * the key name:version:id. New content goes to executeSync, and the version is saved only on
 * success.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.R;
import com.telrozo.core.data.DbObject;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.util.NetworkUtils;
import com.telrozo.core.util.StreamConverter;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import timber.log.Timber;

public abstract class BaseFeedSyncService extends IntentService
{
    protected String feedName;
    protected String feedVersion;
    protected final String DEFAULT_FEED_ID = "default";
    /**
     * Part of both the URL and the version key; stays default unless a subclass calls setFeedId.
     */
    protected String feedId = DEFAULT_FEED_ID;
    /**
     * With both slash flags set, feed almanac, version 2 and id team7 give the base URL plus
     * feeds/m/, the country, /almanac/2/team7/. Clearing includeMidSlash gives almanac/2team7/,
     * and clearing includeLastSlash drops the trailing slash.
     */
    protected boolean includeLastSlash = true;
    protected boolean includeMidSlash = true;
    /**
     * Intent of the current onHandleIntent call, kept so hooks such as preExecuteSync can read its
     * extras through getIntent.
     */
    private Intent intent;

    public BaseFeedSyncService(String className, final String feedName, String feedVersion)
    {
        super(className);
        this.feedName = feedName;
        this.feedVersion = feedVersion;
    }

    protected void setFeedId(String feedId)
    {
        this.feedId = feedId;
    }

    public void setIncludeLastSlash(boolean includeLastSlash)
    {
        this.includeLastSlash = includeLastSlash;
    }

    public void setIncludeMidSlash(boolean includeMidSlash)
    {
        this.includeMidSlash = includeMidSlash;
    }

    private String getUrl()
    {
        if (feedName == null || feedVersion == null) {
            throw new IllegalArgumentException("FeedName/FeedVerion wasn't defined");
        }

        Resources res = getResources();
        final String url = res.getString(R.string.base_url_string) + "feeds/m/" +
                res.getString(R.string.feed_country_code) + "/" +
                feedName + "/" +
                feedVersion + (includeMidSlash ? "/" : "") +
                feedId + (includeLastSlash ? "/" : "");
        return url;
    }

    protected boolean preExecuteSync()
    {
        return true;
    }

    protected abstract boolean executeSync(JSONObject json) throws Exception;

    protected void postExecuteSync()
    {
        // no-op
    }

    protected void failedExecuteSync()
    {
        // no-op
    }

    public boolean isBundledFeed()
    {
        return false;
    }

    protected void onEmptyDataLoaded() {
        // no op
    }

    /**
     * Builds a new client with 15-second connect and read timeouts for each fetch. Any exception,
     * including a body that is not JSON, and an OutOfMemoryError all end in null, which
     * onHandleIntent treats as no data.
     */
    protected JSONObject getRemoteData()
    {
        OkHttpClient httpClient;

        try {
            httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
            String url = getUrl();
            Timber.d("@@ fetchremote [" + feedName + "] load data from url = " + url);
            Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute();
            return new JSONObject(response.body().string());

        } catch (Exception e) {
            Timber.e(e, "@@ Can't load remote data " + getUrl());
        } catch(OutOfMemoryError e) {
            Timber.e(e, "@@ Data is too big to load in memory");
        }

        return null;
    }

    protected JSONObject getBundleData()
    {
        Timber.d("@@ bundle [" + feedName + "] load data");
        InputStream stream = null;

        try {
            // The name uses the default id whatever feedId is, and dashes become underscores since
            // resource names can't hold them: ask-the-expert, version 2 reads
            // ask_the_expert_2_default. A missing or unparsable resource falls back to the remote
            // fetch.
            final String fileName = feedName.replace("-", "_") + "_" + feedVersion + "_" + DEFAULT_FEED_ID;
            stream = getResources().openRawResource(getResources().getIdentifier(fileName, "raw", getPackageName()));
            return new JSONObject(StreamConverter.readFullyString(stream));
        } catch (Exception ex) {
            Timber.e(ex, "Can't load bundle data " + feedName + "_" + feedVersion);
            return getRemoteData();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    /* ignoring since nothing to do */
                }
            }
        }
    }

    private JSONObject getData() {
        // The bundle is used only when the subclass opts in, no version is stored for this key and
        // the device is offline; every other case goes to the network.
        if (isBundledFeed() && checkIsFeedDataEmpty() && !NetworkUtils.isConnectedToNetwork(getApplicationContext())) {
            return getBundleData();
        } else {
            return getRemoteData();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent){
        Timber.d("@@ SyncService [" + feedName + "] started");
        this.intent = intent;

        // currentThreadTimeMillis counts this thread's running time, not wall-clock time, so the
        // logged figure leaves out network waits.
        final long startThreadTime = SystemClock.currentThreadTimeMillis();

        // A false return skips the whole sync, postExecuteSync included.
        if (!preExecuteSync()) return;

        try {
            JSONObject json = getData();
            if (json == null) {
                postExecuteSync();
                // Getting no data leaves the stored version untouched.
                onEmptyDataLoaded();
                return;
            }

            JSONObject content;
            // Content may be wrapped in c, but the version is always read from the top-level
            // object.
            if (json.has("c")) {
                content = json.getJSONObject("c");
            } else {
                content = json;
            }

            long newFeedVersion = 0;
            try {
                // With version 5 stored, a feed at v 5 is skipped and one at v 6 is synced. A
                // missing or non-numeric v, or a failed lookup, is swallowed, so the content syncs
                // anyway and version 0 is saved on success.
                newFeedVersion = json.getLong("v");
                if (!isNewFeedVersion(newFeedVersion)) {
                    Timber.d("@@ no new version for ["+feedName+"]");
                    postExecuteSync();
                    return;
                }
            } catch (Exception e) { /* ignoring*/ }

            if (executeSync(content)) {
                // A false return or a thrown exception leaves the version as it was, so the next
                // run syncs the feed again.
                updateFeedVersion(newFeedVersion);
            }
        } catch (Exception e) {
            Timber.e(e, "@@ Can't sync [" + feedName + "] data");
            failedExecuteSync();
        }

        long endThread2Time = SystemClock.currentThreadTimeMillis();
        Timber.d("@@ sync time ["+feedName+"] = "+(endThread2Time - startThreadTime));
        // Reached after success and after a caught failure alike.
        postExecuteSync();
    }

    protected Intent getIntent()
    {
        return intent;
    }

    protected void updateFeedVersion(long newFeedVersion)
    {
        Timber.d("@@ feed ["+feedName+"] version updated ["+newFeedVersion+"]");

        final ContentValues cv = new ContentValues();
        cv.put("feedKey", getFeedVersionKey());
        cv.put("version", newFeedVersion);

        ProviderAction.insert(FeedVersion.Db.CONTENT_URI)
                .values(cv)
                .perform(getContentResolver());
    }

    protected String getFeedVersionKey()
    {
        return getFeedVersionKey(feedName, feedVersion, feedId);
    }

    protected String getFeedVersionKey(String name, String version, String id)
    {
        final StringBuffer buf = new StringBuffer();
        // Example key: almanac:2:team7.
        buf.append(name).append(":").append(version).append(":").append(id);
        return buf.toString();
    }

    protected boolean isNewFeedVersion(long newFeedVersion) throws Exception
    {
        return isNewFeedVersion(newFeedVersion, getFeedVersionKey());
    }

    protected boolean isNewFeedVersion(long newFeedVersion, final String feedKey) throws Exception {

        FluentCursor cursor = (FluentCursor)ProviderAction.query(FeedVersion.Db.CONTENT_URI)
                .where("feedKey=?", feedKey)
                .perform(getContentResolver());

        try {
            // No stored row counts as new; otherwise only a strictly larger version does.
            if (!cursor.moveToFirst()) {
                Timber.d("@@ feedsVersion for [" + feedKey + "] is empty");
                return true;
            }

            long oldFeedVersion = cursor.getLong(cursor.getColumnIndex("version"));
            Timber.d("@@ [" + feedKey + "] old version = " + oldFeedVersion + " new version = " + newFeedVersion);
            return newFeedVersion > oldFeedVersion;
        } finally {
            cursor.close();
        }
    }

    protected boolean checkIsFeedDataEmpty() {
        FluentCursor cursor = (FluentCursor)ProviderAction.query(FeedVersion.Db.CONTENT_URI)
                .where("feedKey=?", getFeedVersionKey())
                .perform(getContentResolver());
        // True when no version row exists for this key, so no sync under it has been recorded.
        if(cursor.toRowCount() == 0){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Each item must be a DbObject, or the cast throws. An empty list returns 0 without touching
     * the provider; otherwise the count from bulkInsert is returned.
     */
    protected int insertValues(Uri table, List items) throws Exception {
        if (Utils.isEmpty(items)) {
            Timber.d("@@ data is null");
            return 0;
        }

        List<ContentValues> values = new ArrayList<ContentValues>();
        for(Object obj : items) {
            DbObject dbObject = (DbObject)obj;
            values.add(dbObject.getContentValues());
        }

        return getContentResolver().bulkInsert(table, values.toArray(new ContentValues[values.size()]));
    }
}
