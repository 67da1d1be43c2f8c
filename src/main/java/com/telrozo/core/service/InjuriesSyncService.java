/*
 * Replaces the injury data from a bundled feed. The response's "i" object is keyed by player id.
 * Each entry becomes one Injury holding that id plus its own "i" and "d" strings, and the whole
 * list is written in a single insertValues call.
 */
package com.telrozo.core.service;

import com.telrozo.core.data.Injury;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Service used to obtain injuries list from server
 */

public class InjuriesSyncService extends BaseFeedSyncService {
	public static final String FEED_NAME = "injuries";
	public static final String FEED_VERSION = "1";

	public InjuriesSyncService() {
		super(InjuriesSyncService.class.getName(), FEED_NAME, FEED_VERSION);
	}

	@Override
	protected boolean executeSync(JSONObject json) throws Exception {
		// A response without an "i" object throws here, so executeSync fails before anything is
		// written.
		json = json.getJSONObject("i");
		// names() returns null for an empty object, so an empty "i" yields no entries.
		JSONArray jsonArray = json.names();
		List<Injury> injuryList = new ArrayList<>();
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			Injury injury = new Injury();
			// Keys come from names(), so each one is a String that exists in the object; a value
			// that is not an object still makes getJSONObject throw.
			String playerId = (String) jsonArray.get(i);
			JSONObject jsonInjury = json.getJSONObject(playerId);
			injury.setPlayerId(playerId);
			// Both "i" and "d" are required; a missing one throws and aborts the whole list.
			injury.setI(jsonInjury.getString("i"));
			injury.setD(jsonInjury.getString("d"));
			injuryList.add(injury);
		}
		insertValues(Injury.Db.CONTENT_URI, injuryList);
		return true;
	}

	@Override
	public boolean isBundledFeed() {
		return true;
	}
}
