/*
 * Fetches the onestream news feed by POSTing the user's selected sources, then replaces the stored
 * onestream items in both the content provider and the app database's news DAO. preExecuteSync can
 * clear old items when the intent asks for it. getRemoteData sends a form field "data" holding a
 * JSON object of sources and returns the raw response stream. executeSync tags each item with type
 * 6, places ad entries just before the preceding item, drops restricted items and writes the rest.
 * Two events are posted after the base post-sync step.
 */
package com.telrozo.core.service;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.NewsResponse;
import com.telrozo.core.db.AppDatabase;
import com.telrozo.core.db.dao.NewsDao;
import com.telrozo.core.event.NewsOneStreamLoadedEvent;
import com.telrozo.core.event.NewsOneStreamSyncServiceFinished;
import com.telrozo.core.util.SettingsManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Used to download news as onestream news
 */

public class NewsOneStreamPostService extends BaseFeedSyncService2 {

	public static final String FEED_NAME = "onestream-dynamic";
	public static final String FEED_VERSION = "1";

	public NewsOneStreamPostService() {
		super(NewsResponse.class, NewsOneStreamPostService.class.getName(), FEED_NAME, FEED_VERSION);
	}

	@Override
	protected boolean preExecuteSync() {
		// With clear=true, stored onestream items and the article and onestream feed-version rows
		// are deleted before fetching.
		if (getIntent() != null && getIntent().getBooleanExtra("clear", false)) {
			clearOneStreamNews();
		}
		setFeedId("view.php");
		setIncludeLastSlash(false);
		return true;
	}

	/**
	 * Builds the POST body from the saved sources, e.g. {a, b} gives {"2":["a","b"]} and an empty
	 * set gives {"2":[]}; null settings return null.
	 */
	private String getPostJson() {
		Set<String> oneStreamSources = SettingsManager.getOneStreamSourceSet(getApplicationContext());
		if (oneStreamSources == null) {
			return null;
		}
		StringBuffer jsonBuffer = new StringBuffer("{\"2\":[");
		int count = 0;
		for (String source: oneStreamSources) {
			// count++ > 0 puts a comma before every element except the first.
			if (count++ > 0) {
				jsonBuffer.append(",");
			}
			jsonBuffer.append("\"").append(source).append("\"");
		}
		jsonBuffer.append("]}");
		return jsonBuffer.toString();
	}

	@Override
	protected InputStream getRemoteData() {
		// A fresh client with 15-second connect and read timeouts is built on each call. Any
		// exception or out-of-memory error is logged and yields null.
		try {
			OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
			String url = getUrl();
			Timber.d("@@ fetchremote [" + feedName + "] load data from url = " + url);
			FormBody formBody = new FormBody.Builder()
					.add("data", getPostJson())
					.build();
			Request feedRequest = new Request.Builder().url(url).post(formBody).build();
			return httpClient.newCall(feedRequest).execute().body().byteStream();
		} catch (Exception e) {
			Timber.e(e, "@@ Can't load remote data " + getUrl());
		} catch (OutOfMemoryError me) {
			Timber.e(me, "@@ Data is too big to load in memory");
		}
		return null;
	}

	@Override
	protected boolean executeSync(BaseResponse baseResponse) throws Exception {
		List<NewsItem> newsList = ((NewsResponse) baseResponse).getContent().getNewsItemsList();
		//news with restricted flag are removed from list
		final List<NewsItem> restrictedItems = new ArrayList<>();
		// Holds the previous item's time so that each ad sorts just before it.
		long dateTimePrevNative = 0;
		for(NewsItem newsItem: newsList) {
			if (newsItem != null) {
				newsItem.setType(6);
				newsItem.setTabType(6);
				// An ad takes the previous time minus one; an ad at the head of the list gets -1.
				if (newsItem.getViewType().equals("ad-banner") || newsItem.getViewType().equals("ad-native")) {
					newsItem.setDateTime(dateTimePrevNative - 1);
				}
				// Read after the ad adjustment, so consecutive ads step down: an item at 1000
				// followed by two ads gives 999 and 998.
				dateTimePrevNative = newsItem.getDateTime();
				if (newsItem.isRestricted()) {
					restrictedItems.add(newsItem);
				}
			}
		}
		// Restricted items are collected during the loop and removed afterwards, because removing
		// from the list inside a for-each would throw ConcurrentModificationException.
		newsList.removeAll(restrictedItems);
		// The provider is cleared again right before the insert, so it holds only this response.
		clearOneStreamNews();
		insertValues(NewsItem.Db.CONTENT_URI, newsList);

		AppDatabase dbAdapter = SMApplicationCore.getInstance().getDatabase();
		NewsDao newsDao = dbAdapter.getNewsDao();
		// The same replace-all is applied in the database for tab type 6.
		newsDao.deleteAllByTabType(6);
		newsDao.insertItems(newsList);
		return true;
	}

	private void clearOneStreamNews() {
		getContentResolver().delete(NewsItem.Db.CONTENT_URI, "type=?", new String[] {String.valueOf(6)});
		getContentResolver().delete(FeedVersion.Db.CONTENT_URI, "feedKey like 'news-article%'", null);
		getContentResolver().delete(FeedVersion.Db.CONTENT_URI, "feedKey like 'onestream-dynamic%'", null);
	}

	@Override
	protected void postExecuteSync() {
		super.postExecuteSync();
		EventBus.getDefault().post(new NewsOneStreamSyncServiceFinished());
		// Both events follow the base hook, in this order.
		EventBus.getDefault().post(new NewsOneStreamLoadedEvent());
	}
}
