/*
 * Holds the pre-match data for one match, all passed in at construction: weather, line-up field,
 * players, three feed-item tables, KPI rows grouped by string key, and news items. Getters hand
 * back the stored references as they are, so callers share and can change the same lists and maps.
 * Only the weather and player lookups add logic, turning a missing weather or player array into an
 * empty text, a null drawable or a null player.
 */
package com.telrozo.core.data.types;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.telrozo.core.data.KpiRow;
import com.telrozo.core.data.NewsDisplayItem;
import com.telrozo.core.data.types.LiveMatchOld.LiveMatchLineUpsField;
import com.telrozo.core.data.types.LiveMatchOld.LiveMatchTeamPlayer;
import com.telrozo.core.data.types.LiveMatchOld.LiveMatchWeather;
import com.telrozo.core.data.types.VisualStatStyles.BaseFeedItem;
import com.telrozo.core.util.SMWeatherConditions;

import java.util.ArrayList;
import java.util.HashMap;

public class PreviewMatchOld {
	private LiveMatchWeather weather;
	private LiveMatchLineUpsField lineUpsField;

	/**
	 * Players keyed by int id, read one at a time through getPlayerById.
	 */
	private SparseArray<LiveMatchTeamPlayer> players;

	private ArrayList<BaseFeedItem> historyTable;

	private ArrayList<BaseFeedItem> previewTable;

	private ArrayList<BaseFeedItem> headToHeadTable;

	/**
	 * KPI rows grouped under a string key, exposed by getKpiTable.
	 */
	private HashMap<String, ArrayList<KpiRow>> kpis;

	private ArrayList<NewsDisplayItem> newsItems;

	public PreviewMatchOld(LiveMatchWeather weather, LiveMatchLineUpsField lineUpsField, SparseArray<LiveMatchTeamPlayer> players,
			ArrayList<BaseFeedItem> historyTable, ArrayList<BaseFeedItem> previewTable,
			ArrayList<BaseFeedItem> headToHeadTable, HashMap<String, ArrayList<KpiRow>> kpis, ArrayList<NewsDisplayItem> items) {
		this.weather = weather;
		this.lineUpsField = lineUpsField;
		this.players = players;
		this.historyTable = historyTable;
		this.previewTable = previewTable;
		this.headToHeadTable = headToHeadTable;
		this.kpis = kpis;
		this.newsItems = items;
	}

	public ArrayList<BaseFeedItem> getHeadToHeadTable() {
		return this.headToHeadTable;
	}
	
	public HashMap<String, ArrayList<KpiRow>> getKpiTable() {
		return this.kpis;
	}
	
	public LiveMatchWeather getWeather(){
	    return this.weather;
	}
	
	public String getWeatherText(){
	    // A null weather gives an empty string rather than null, so the result can be shown
	    // directly.
	    return weather != null ? weather.getText() : "";
	}
	
	public Drawable getWeatherDrawable(){
	    if (weather == null) return null;
	    // The weather's image value is mapped to a drawable by SMWeatherConditions.
	    return SMWeatherConditions.getImageForId(weather.getImage());
	}
	
	public LiveMatchLineUpsField getLineUpsField(){
	    return this.lineUpsField;
	}
	
	public SparseArray<LiveMatchTeamPlayer> getPlayers(){
        return this.players;
    }
	
	public ArrayList<BaseFeedItem> getHistoryTable() {
		return this.historyTable;
	}
	
	public ArrayList<BaseFeedItem> getPreviewTable() {
		return this.previewTable;
	}

	public ArrayList<NewsDisplayItem> getNewsItems() {
		return this.newsItems;
	}

	public LiveMatchTeamPlayer getPlayerById(int playerId) {
		if (players == null) {
			return null;
		}
		// SparseArray.get returns null for an absent id, so both a null array and an unknown id
		// give null.
		return players.get(playerId);
	}

}
