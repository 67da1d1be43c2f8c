/*
 * Wraps one player's stats as an untyped map plus a string id, with typed readers that cast the
 * stored values.
 */
package com.telrozo.core.data.types;

import java.util.HashMap;

public class StatPlayer {

	private HashMap<String, Object> stats;
	private String playerId;

	public StatPlayer(HashMap<String, Object> stats, String playerId) {
		this.stats = stats;
		this.playerId = playerId;
	}

	public int getStatAsInteger(String statTitle) {
		if (this.stats == null) {
			return 0;
		}
		// A null map or an absent key gives 0; a present value must be an Integer or the cast
		// throws.
		if (this.stats.get(statTitle) == null) {
			return 0;
		}
		return (Integer)this.stats.get(statTitle);			
	}
	
	public String getStatAsString(String statTitle) {
		return (String)this.stats.get(statTitle);
	}
	
	public int getPlayerId() {
		return Integer.parseInt(playerId);
	}
}
