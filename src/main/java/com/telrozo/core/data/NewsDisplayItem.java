/*
 * Describes one entry in a news feed: its type, view type, size, text, child ids or tags, and an
 * attached NewsItem. It is filled from JSON by its mapper or built from NewsItems by
 * asDisplayItemsList. The type string drives the isNewsOrVideo and isAdBannerOrAdNative checks.
 */
package com.telrozo.core.data;

import com.telrozo.core.util.StringLengthComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public class NewsDisplayItem implements Serializable {

	private String type;

	@Nullable
	private String id;

	@Nullable
	private String viewType;

	@Nullable
	private String size;

	@Nullable
	private boolean isAutoPlay;

	@Nullable
	private String title;

	@Nullable
	private String subtitle;

	@Nullable
	private List<String> itemIdList;

	@Nullable
	private List<NewsDisplayTag> tagList;

	@Nullable
	private NewsItem newsItem;

	private boolean newsOrVideo;

	public NewsDisplayItem() {
	}

	public NewsDisplayItem(String title, List<String> itemIdList) {
		this.title = title;
		this.itemIdList = itemIdList;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Nullable
	public String getId() {
		return id;
	}

	public void setId(@Nullable String id) {
		this.id = id;
	}

	@Nullable
	public String getSize() {
		return size;
	}

	public void setSize(@Nullable String size) {
		this.size = size;
	}

	@Nullable
	public boolean isAutoPlay() {
		return isAutoPlay;
	}

	public void setIsAutoPlay(@Nullable boolean autoPlay) {
		isAutoPlay = autoPlay;
	}

	@Nullable
	public String getTitle() {
		return title;
	}

	public void setTitle(@Nullable String title) {
		this.title = title;
	}

	@Nullable
	public List<String> getItemIdList() {
		return itemIdList;
	}

	public void setItemIdList(@Nullable List<String> itemIdList) {
		this.itemIdList = itemIdList;
	}

	@Nullable
	public List<NewsDisplayTag> getTagList() {
		return tagList;
	}

	public void setTagList(@Nullable List<NewsDisplayTag> tagList) {
		this.tagList = tagList;
	}

	public NewsItem getNewsItem() {
		return newsItem;
	}

	public void setNewsItem(NewsItem newsItem) {
		this.newsItem = newsItem;
	}

	@Nullable
	public String getViewType() {
		return viewType;
	}

	public void setViewType(@Nullable String viewType) {
		this.viewType = viewType;
	}

	@Nullable
	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(@Nullable String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * Sorts tagList in place with StringLengthComparator and returns that same list, so the stored
	 * order changes too, and so does what serialize writes later; returns null when there are no
	 * tags.
	 */
	public List<NewsDisplayTag> getOrderedTagList() {
		if (tagList == null) {
			return null;
		}
		Collections.sort(tagList, new StringLengthComparator());
		return tagList;
	}

	/**
	 * type must be non-null, or equals throws a NullPointerException; only the exact,
	 * case-sensitive strings video and news give true.
	 */
	public boolean isNewsOrVideo() {
		return type.equals("video") || type.equals("news");
	}

	/**
	 * Has the same non-null precondition on type; it matches only these three exact strings.
	 */
	public boolean isAdBannerOrAdNative() {
		return type.equals("ad-banner") || type.equals("ad-native") || type.equals("ad-mixed");
	}

	/**
	 * Uses small as the size for every item.
	 */
	public static List<NewsDisplayItem> asDisplayItemsList(List<NewsItem> newsItem) {
		return asDisplayItemsList(newsItem, "small");
	}

	/**
	 * Maps each NewsItem to exactly one display item in the same order. A null list returns null
	 * and an empty list returns an empty list; each item's view type must be non-null.
	 */
	public static List<NewsDisplayItem> asDisplayItemsList(List<NewsItem> newsItems, String size) {
		if (newsItems == null) {		
			return null;
		}
		List<NewsDisplayItem> feed = new ArrayList<>();
		for (NewsItem newsItem : newsItems) {

			NewsDisplayItem feedItem = new NewsDisplayItem();

			// Only ad-banner and ad-native are copied into type; every other view type, ad-mixed
			// included, becomes news. For example, view type ad-native with size small gives type
			// ad-native, size small and view type ad-native.
			if (newsItem.getViewType().equals("ad-banner")) {
				feedItem.setType("ad-banner");

			} else if (newsItem.getViewType().equals("ad-native")) {
				feedItem.setType("ad-native");

			} else {
				feedItem.setType("news");
			}

			feedItem.setNewsItem(newsItem);
			feedItem.setSize(size);
			feedItem.setViewType(newsItem.getViewType());
			
			feed.add(feedItem);
		}
		return feed;
	}
}
