/*
 * A titled group of feed items whose items can be held as a list, as a JSON string, or both. The
 * getters convert between the two through LoganSquare on demand, log any failure with Timber, and
 * return an empty string or null instead of throwing.
 */
package com.telrozo.core.data;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.util.Utils;

import java.util.List;

import timber.log.Timber;

public class NewsSection {

	private int id;
	private String title;
	private String subtitle;
	private String displayItemsJson;
	private List<NewsDisplayItem> displayItems;
	private int tabType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * A non-empty stored string is returned first; otherwise the current list is serialized, and
	 * if that fails the error is logged and an empty string is returned.
	 */
	public String getDisplayItemsJson() {
		if (!TextUtils.isEmpty(displayItemsJson)) {
			return displayItemsJson;
		}
		try {
			return LoganSquare.serialize(displayItems, NewsDisplayItem.class);
		} catch (Exception e) {
			Timber.e(e);
		}
		return "";
	}

	public void setDisplayItemsJson(String displayItemsJson) {
		this.displayItemsJson = displayItemsJson;
	}

	/**
	 * A parsed result is not stored, so each call parses the JSON again and any change made to the
	 * returned list is lost.
	 */
	public List<NewsDisplayItem> getDisplayItems() {
		if (!Utils.isEmpty(displayItems)) {
			return displayItems;
		} else if (TextUtils.isEmpty(displayItemsJson)) {
			return null;
		} else {
			try {
				return LoganSquare.parseList(displayItemsJson, NewsDisplayItem.class);
			} catch (Exception e) {
				Timber.e(e);
			}
		}
		return null;
	}

	public void setDisplayItems(List<NewsDisplayItem> videoItems) {
		this.displayItems = videoItems;
	}

	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	/**
	 * Builds a header entry for a feed: only title, subtitle and the type header are set.
	 */
	public NewsDisplayItem asDisplayItem() {
		NewsDisplayItem displayItem = new NewsDisplayItem();
		displayItem.setTitle(getTitle());
		displayItem.setSubtitle(getSubtitle());
		displayItem.setType("header");
		return displayItem;
	}

}
