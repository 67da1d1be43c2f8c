/*
 * Downloads a JSON feed, parses it with LoganSquare into the BaseResponse subclass given to the
 * constructor, and passes it to the subclass's executeSync. onHandleIntent drives each run.
 * preExecuteSync gates it, and getData picks a network stream or, for a bundled feed that is
 * offline with nothing synced yet, a packaged raw resource. The parsed version is compared with
 * the row stored under getFeedVersionKey in the FeedVersion table, and is stored when executeSync
 * returns true. feedName, feedVersion and feedId build both the URL and that key, and the empty
 * hooks let subclasses react to each outcome.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;

import com.bluelinelabs.logansquare.LoganSquare;
import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.R;
import com.telrozo.core.data.DbObject;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.util.NetworkUtils;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import timber.log.Timber;

public abstract class BaseFeedSyncService2 extends IntentService {

	protected final String DEFAULT_FEED_ID = "default";
	protected String feedName;
	/**
	 * Last URL segment and last part of the version key, so each id set through setFeedId keeps
	 * its own stored version.
	 */
	protected String feedId = DEFAULT_FEED_ID;
	protected String feedVersion;
	protected boolean includeLastSlash = true;
	protected boolean ignoreFeedVersion = false;
	private Class<? extends BaseResponse> typeClass;
	/**
	 * Intent of the run in progress, kept so subclasses can read its extras through getIntent.
	 */
	private Intent intent;

    public BaseFeedSyncService2(Class<? extends BaseResponse> typeClass, String serviceName, String feedName, String feedVersion) {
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
	 * For feedName "fixture", feedVersion "3" and the default id, the result is the base URL,
	 * "feeds/m/" and the country code, then "/fixture/3/default/", with the final slash dropped
	 * when includeLastSlash is false.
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
	 * Returns the body stream unread; onHandleIntent parses from it and closes it. Any exception,
	 * such as passing the 15-second connect or read limit, is logged and yields null, which
	 * onHandleIntent treats as empty data.
	 */
	protected InputStream getRemoteData() {
		InputStream result = null;
		try {
			OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
			String url = getUrl();
			Timber.d("@@ fetchremote ["+feedName+"] load data from url = " + url);
			Request request = new Request.Builder().url(url).build();
			result = client.newCall(request).execute().body().byteStream();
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
	 * The resource name turns hyphens into underscores and uses the fixed DEFAULT_FEED_ID, not
	 * feedId, e.g. "competition_3_default". When no such resource exists, getIdentifier returns 0,
	 * openRawResource throws, and the method fetches from the network instead.
	 */
	protected InputStream getBundleData() {
		Timber.d("@@ bundle ["+feedName+"] load data");
		
		try {
			return getResources().openRawResource(getResources().getIdentifier(
				(feedName.replace("-", "_")) + "_" + feedVersion + "_" + DEFAULT_FEED_ID, "raw", getPackageName()));
		} catch (Exception e) {
			Timber.e(e, "Can't load bundle data " + feedName + "_" + feedVersion);
		}
		return getRemoteData();
	}
	
	/**
	 * The bundle is read only when the feed is bundled, no version row is stored and there is no
	 * network connection.
	 */
	private InputStream getData() {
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
        InputStream inputStream = null;
		// currentThreadTimeMillis counts this thread's CPU time, so time spent waiting on the
		// network is left out of the logged figure.
		long curThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Returning false skips everything, including postExecuteSync.
        if (!preExecuteSync()) return;
		try {
			inputStream = getData();
			if (inputStream == null) {
				postExecuteSync();
				onEmptyDataLoaded();
				return;
			}

			BaseResponse response = LoganSquare.parse(inputStream, typeClass);

			// A failing version check still lets the sync run
			long newVersion = 0L;
			// If getVersion throws, newVersion stays 0, and a true executeSync result then stores
			// 0.
			try {
				newVersion = response.getVersion();
				if (!isNewFeedVersion(newVersion)) {
					Timber.d("@@ no new version for [" + feedName + "]");
					postExecuteSync();
					return;
				}
			} catch (Exception e) {}

			// A false result records nothing, so the same version still counts as new on the next
			// run.
			boolean needUpdateFeedVersion = executeSync(response);
			if (needUpdateFeedVersion) {
				updateFeedVersion(newVersion);
			}
		} catch (Exception e) {
			// After failedExecuteSync, control falls through to the timing log and
			// postExecuteSync, so postExecuteSync runs on failure too.
			Timber.e(e, "@@ Can't sync [" + feedName + "] data");
			failedExecuteSync();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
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
	
	protected String getFeedVersionKey(String feedName, String feedVersion, String feedId) {
		StringBuffer feedKey = new StringBuffer();
		feedKey.append(feedName).append(":").append(feedVersion).append(":").append(feedId);
		return feedKey.toString();
	}
	
	protected void setIgnoreFeedVersion() {
		ignoreFeedVersion = true;
	}
	
	protected boolean isNewFeedVersion(long newVersion) throws Exception {
		if (ignoreFeedVersion) return true;
		return isNewFeedVersion(newVersion, getFeedVersionKey());
	}
	
	/**
	 * A missing row counts as new; otherwise only a strictly greater version does. With 5 stored,
	 * incoming 5 gives false and incoming 6 gives true. The cursor is closed on both paths.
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
	 * True when no version row exists for this key, meaning no sync has been recorded; the feed's
	 * own tables are not checked.
	 */
	protected boolean checkIsFeedDataEmpty() {
		FluentCursor cursor = (FluentCursor)ProviderAction.query(
				FeedVersion.Db.CONTENT_URI)
				.where("feedKey=?", getFeedVersionKey())
				.perform(getContentResolver());
		return cursor.toRowCount() == 0;
	}
	
	/**
	 * Each element is cast to DbObject and converted to ContentValues. The result is the
	 * resolver's inserted count, or 0 with no resolver call when Utils.isEmpty reports the list
	 * empty.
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
