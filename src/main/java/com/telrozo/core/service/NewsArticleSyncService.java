/*
 * Downloads one news article by id and upserts it into the news table. preExecuteSync posts a
 * start event and builds a query-style feed id with no trailing slash. executeSync copies fields
 * from the response into a NewsItem and wraps the body in a small JSON object. It then updates the
 * row with the response's contentID, or inserts one when no row matches. A finish event follows
 * the base post-sync step.
 */
package com.telrozo.core.service;

import android.content.ContentValues;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsArticleSyncFinishedEvent;
import com.telrozo.core.event.NewsArticleSyncStartedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Downloads news article details
 */

public class NewsArticleSyncService extends BaseFeedSyncService {
	public static final String FEED_NAME = "news-article";
	public static final String FEED_VERSION = "3";

	private String newsId;

	public NewsArticleSyncService() {
		super(NewsArticleSyncService.class.getName(), FEED_NAME, FEED_VERSION);
	}

	@Override
	protected boolean preExecuteSync() {
		EventBus.getDefault().post(new NewsArticleSyncStartedEvent());
		newsId = getIntent().getStringExtra("news_id");
		// The feed id is a query string, e.g. "default/?articleID=42", so the trailing slash is
		// turned off.
		setFeedId("default/?articleID=" + newsId);
		setIncludeLastSlash(false);
		return true;
	}

	@Override
	protected void postExecuteSync() {
		super.postExecuteSync();
		EventBus.getDefault().post(new NewsArticleSyncFinishedEvent());
	}

	@Override
	protected boolean executeSync(JSONObject json) throws Exception {
		// The body is inserted as raw text, e.g. a body of [1,2] gives {"body":[1,2]}, so it must
		// already be JSON for the result to parse.
		StringBuffer body = new StringBuffer("{\"body\":").append(json.getString("body")).append("}");
		NewsItem newsItem = new NewsItem();
		newsItem.setId(json.getString("contentID"));
		newsItem.setHeadline(json.getString("headline"));
		newsItem.setImageUrl(json.getString("image"));
		// headline, image and sharing with its text and url are required; a missing key throws
		// before anything is written.
		JSONObject sharingJson = json.getJSONObject("sharing");
		NewsItem.Sharing sharing = new NewsItem.Sharing();
		sharing.setText(sharingJson.getString("text"));
		sharing.setUrl(sharingJson.getString("url"));
		newsItem.setSharing(sharing);
		newsItem.setBodyJson(body.toString());
		if (json.has("ad")) {
			newsItem.setAdvTag(json.getString("ad"));
		}
		int count;

		ContentValues contentValues = new ContentValues();
		contentValues.put("bodyJson", newsItem.getBodyJson());
		contentValues.put("advTag", newsItem.getAdvTag());
		contentValues.put("id", newsItem.getId());
		contentValues.put("headline", newsItem.getHeadline());
		contentValues.put("sharingText", newsItem.getSharing().getText());
		contentValues.put("sharingUrl", newsItem.getSharing().getUrl());
		// The row is matched on contentID from the response, not on the requested newsId.
		count = ProviderAction.update(NewsItem.Db.CONTENT_URI).where("id=?", new String[]{newsItem.getId()}).values(contentValues).perform(getContentResolver());
		// No row was updated, so the same values are inserted as a new row.
		if (count == 0) {
			ProviderAction.insert(NewsItem.Db.CONTENT_URI).values(contentValues).perform(getContentResolver());
		}

		return true;
	}
}
