/*
 * Describes how one stat is shown: its key, display titles, format strings for the stat and for
 * players, and a sort order. Every field is fixed at construction except the title, which setTitle
 * can replace.
 */
package com.telrozo.core.data.types;

public class StatFormatItem {
	private String key;
	private String title;
	private String statTitle;
	private String statFormat;
	private String playerFormat;
	/**
	 * Plain int order value; this class does no sorting itself.
	 */
	private int sortOrder;

	public StatFormatItem(String key, String title, String statTitle, String statFormat, String playerFormat, int sortOrder) {
		this.key = key;
		this.title = title;
		this.statTitle = statTitle;
		this.statFormat = statFormat;
		this.playerFormat = playerFormat;
		this.sortOrder = sortOrder;
	}

	public String getKey() {
		return this.key;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getStatTitle() {
		return this.statTitle;
	}

	public String getStatFormat() {
		return this.statFormat;
	}
	
	public String getPlayerFormat() {
		return this.playerFormat;
	}

	public int getSortOrder() {
		return this.sortOrder;
	}
}
