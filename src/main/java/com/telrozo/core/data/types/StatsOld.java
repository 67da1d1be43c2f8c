/*
 * Mutable holder pairing a list of player stats with the format items that describe them; both
 * lists are null until their setters are called.
 */
package com.telrozo.core.data.types;

import java.util.ArrayList;

public class StatsOld {

	private ArrayList<StatPlayer> players;
	private ArrayList<StatFormatItem> formatItems;

	public ArrayList<StatPlayer> getPlayers() {
		return players;
	}

	public void setPlayers(ArrayList<StatPlayer> players) {
		this.players = players;
	}

	public ArrayList<StatFormatItem> getFormatItems() {
		return formatItems;
	}

	public void setFormatItems(ArrayList<StatFormatItem> formatItems) {
		this.formatItems = formatItems;
	}

}
