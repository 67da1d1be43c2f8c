/*
 * Fetches a feed as a String, parses it with a Moshi adapter for the constructor's typeClass, and
 * hands the result to the subclass's executeSync. onHandleIntent checks preExecuteSync, then
 * getData chooses the network or, for a bundled feed that is offline with no stored version, the
 * packaged raw resource. The parsed version is compared with the FeedVersion row for
 * getFeedVersionKey, and a true executeSync result stores it. feedName, feedVersion and feedId
 * build both the URL and that key, and the empty hooks report each outcome.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.R;
import com.telrozo.core.data.DbObject;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.util.NetworkUtils;
import com.telrozo.core.util.Utils;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import timber.log.Timber;

public abstract class BaseFeedSyncService3 extends IntentService {

	protected final String DEFAULT_FEED_ID = "default";
	protected String feedName;
	/**
	 * Forms both the last URL segment and the last part of the version key, so different ids are
	 * versioned separately.
	 */
	protected String feedId = DEFAULT_FEED_ID;
	protected String feedVersion;
	protected boolean includeLastSlash = true;
	private Class<? extends BaseResponse> typeClass;
	private Intent intent;

    public BaseFeedSyncService3(Class<? extends BaseResponse> typeClass, String serviceName, String feedName, String feedVersion) {
        super(serviceName);
		this.feedName = feedName;
		this.feedVersion = feedVersion;
		this.typeClass = typeClass;
    }
	
	protected void setFeedId(String feedId) {
		this.feedId = feedId;
	}
	
	public void setIncludeLastSlash(boolean includeLastSlash) {
		this.includeLastSlash = includeLastSlash;
	}
	
	/**
	 * Example: name "collections", version "1" and the default id end the URL with "feeds/m/", the
	 * country code, then "/collections/1/default/". The final slash is left off when
	 * includeLastSlash is false.
	 */
	protected String getUrl() {
		if (feedName == null || feedVersion == null) throw new IllegalArgumentException("FeedName/FeedVerion wasn't defined");
		Resources res = getResources();
		return res.getString(R.string.base_url_string) +
				"feeds/m/" + res.getString(R.string.feed_country_code) + "/" + 
				feedName + "/" + 
				feedVersion + "/" + 
				feedId + (includeLastSlash ? "/" : "");
	}
	
	/**
	 * body().string() reads the whole response into memory, which is why OutOfMemoryError is
	 * caught as well. Any failure is logged and returns null.
	 */
	protected String getRemoteData() {
		String result = null;
		try {
			OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
			String url = getUrl();
			Timber.d("@@ fetchremote ["+feedName+"] load data from url = " + url);
			Request request = new Request.Builder().url(url).build();
			result = client.newCall(request).execute().body().string();
		} catch (Exception e) {
			Timber.e(e, "@@ Can't load remote data " + getUrl());
		} catch (OutOfMemoryError e) {
			Timber.e(e, "@@ Data is too big to load in memory");
		}
		return result;
	}
	
	public boolean isBundledFeed() {
		return false;
	}
	
	/**
	 * Utils.read turns the raw resource into a String. The name always uses DEFAULT_FEED_ID, e.g.
	 * "collections_1_default". A missing resource makes openRawResource throw, and the data is
	 * then fetched remotely.
	 */
	protected String getBundleData() {
		Timber.d("@@ bundle ["+feedName+"] load data");
		
		try {
			return Utils.read(getResources().openRawResource(getResources().getIdentifier(
				(feedName.replace("-", "_")) + "_" + feedVersion + "_" + DEFAULT_FEED_ID, "raw", getPackageName())));
		} catch (Exception e) {
			Timber.e(e, "Can't load bundle data " + feedName + "_" + feedVersion);
		}
		return getRemoteData();
	}
	
	/**
	 * Bundled data is used only when a bundled feed has no stored version row and the device is
	 * offline.
	 */
	private String getData() {
		if (isBundledFeed()) {
			if (checkIsFeedDataEmpty() && !NetworkUtils.isConnectedToNetwork(getApplicationContext())) {
				return getBundleData();
			}
		}
		return getRemoteData();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Timber.d("@@ SyncService ["+feedName+"] started");
		this.intent = intent;
		String feedData = null;
		// Thread CPU time, so network waits do not count toward the logged sync time.
		long curThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        if (!preExecuteSync()) return;
		try {
			feedData = getData();
			// TextUtils.isEmpty covers both a failed fetch (null) and an empty body.
			if (TextUtils.isEmpty(feedData)) {
				postExecuteSync();
				onEmptyDataLoaded();
				return;
			}

			// A new Moshi instance and adapter are built on every run.
			Moshi moshi = new Moshi.Builder().build();
			JsonAdapter<? extends BaseResponse> jsonAdapter = moshi.adapter(typeClass);
			BaseResponse response = jsonAdapter.fromJson(feedData);
			// A failing version check still lets the sync run
			long newVersion = 0L;
			// If getVersion throws, newVersion stays 0, so a true executeSync result stores 0.
			try {
				newVersion = response.getVersion();
				boolean isNewVersion = isNewFeedVersion(newVersion);
				if (!isNewVersion) {
					Timber.d("@@ no new version for [" + feedName + "]");
					postExecuteSync();
					return;
				}
			} catch (Exception e) {}

			// Only a true result records the version; with false, the same version is offered
			// again on the next run.
			boolean needUpdateFeedVersion = executeSync(response);
			if (needUpdateFeedVersion) {
				updateFeedVersion(newVersion);
			}
		} catch (Exception e) {
			// The method then continues to the timing log and postExecuteSync, so that hook runs
			// after failedExecuteSync as well.
			Timber.e(e, "@@ Can't sync [" + feedName + "] data");
			failedExecuteSync();
		}
		long syncTime = SystemClock.currentThreadTimeMillis() - curThreadTimeMillis;
		Timber.d("@@ sync time [" + feedName + "] = " + (syncTime));
        postExecuteSync();
		
	}

	protected Intent getIntent() {
		return intent;
	}
	
	protected abstract boolean executeSync(BaseResponse response) throws Exception;
	
	protected void updateFeedVersion(long feedVersion) {
		Timber.d("@@ feed ["+feedName+"] version updated ["+feedVersion+"]");
		ContentValues contentValues = new ContentValues();
		contentValues.put("feedKey", getFeedVersionKey());
		contentValues.put("version", feedVersion);
		ProviderAction.insert(
				FeedVersion.Db.CONTENT_URI)
				.values(contentValues)
				.perform(getContentResolver());
	}
	
	protected String getFeedVersionKey() {
		return getFeedVersionKey(feedName, feedVersion, feedId);
	}
	
	/**
	 * Parts are joined with colons, e.g. "collections:1:default".
	 */
	protected String getFeedVersionKey(String feedName, String feedVersion, String feedId) {
		StringBuffer feedKey = new StringBuffer();
		feedKey.append(feedName).append(":").append(feedVersion).append(":").append(feedId);
		return feedKey.toString();
	}
	
	protected boolean isNewFeedVersion(long newVersion) throws Exception {
		return isNewFeedVersion(newVersion, getFeedVersionKey());
	}
	
	/**
	 * A missing row counts as new; otherwise the new version must be strictly greater, so 3 stored
	 * with 3 incoming returns false. The cursor is closed on both paths.
	 */
	protected boolean isNewFeedVersion(long newVersion, String feedKey) throws Exception {
		FluentCursor cursor = (FluentCursor)ProviderAction.query(
				FeedVersion.Db.CONTENT_URI)
				.where("feedKey=?", feedKey)
				.perform(getContentResolver());
		try {
			if (!cursor.moveToFirst()) {
				Timber.d("@@ feedsVersion for ["+feedKey+"] is empty");
				return true;
			}

			long lastFeedVersion = cursor.getLong(cursor.getColumnIndex("version"));
			Timber.d("@@ [" + feedKey + "] old version = " + lastFeedVersion + " new version = " + newVersion);
			return newVersion > lastFeedVersion;
		} finally {
			cursor.close();
		}
	}
	
	/**
	 * True when no version row exists for this feed's key; the feed's data tables are not queried.
	 */
	protected boolean checkIsFeedDataEmpty() {
		FluentCursor cursor = (FluentCursor)ProviderAction.query(
				FeedVersion.Db.CONTENT_URI)
				.where("feedKey=?", getFeedVersionKey())
				.perform(getContentResolver());
		return cursor.toRowCount() == 0;
	}
	
	/**
	 * Casts each element to DbObject and bulk-inserts its ContentValues, returning the resolver's
	 * count, or 0 when Utils.isEmpty reports the list empty.
	 */
	protected int insertValues(Uri uri, List insertingList) throws Exception {
		if (Utils.isEmpty(insertingList)) {
			Timber.d("@@ data is null");
			return 0;
		}
		List<ContentValues> valuesList = new ArrayList<>();
		for (DbObject insertingObject: (List<DbObject>)insertingList) {
			valuesList.add(insertingObject.getContentValues());
		}

		return getContentResolver().bulkInsert(uri, valuesList.toArray(new ContentValues[valuesList.size()]));
	}

    protected void postExecuteSync() {

    }

    protected boolean preExecuteSync() {
        return true;
    }

	protected void failedExecuteSync() {
	}

	protected void onEmptyDataLoaded() {
	}
}
