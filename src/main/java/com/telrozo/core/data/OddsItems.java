/*
 * Serializable holder for an after string and one OddsMatchSlip; its mapper reads and writes them
 * under the keys after and oddsItem.
 */
package com.telrozo.core.data;

import java.io.Serializable;

public class OddsItems implements Serializable{

	private String after;
	private OddsMatchSlip oddsMatchSlipItem;

	public String getAfter() {
		return after;
	}

	public void setAfter(String after) {
		this.after = after;
	}

	public OddsMatchSlip getOddsMatchSlipItem() {
		return oddsMatchSlipItem;
	}

	public void setOddsMatchSlipItem(OddsMatchSlip oddsMatchSlipItem) {
		this.oddsMatchSlipItem = oddsMatchSlipItem;
	}
}
