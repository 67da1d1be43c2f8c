/*
 * Orders stat rows by one entry of their full values list, highest value first, with empty values
 * after all non-empty ones. The entries are read as strings, and the index is set in the
 * constructor or changed with setComparableColumnIndex.
 */
package com.telrozo.core.ui.match;

import android.text.TextUtils;

import com.telrozo.core.data.types.LiveMatchOld;

import java.util.Comparator;

public class MatchPlayerStatItemComparator implements Comparator<LiveMatchOld.LiveMatchLineUpsStatsTablePlayer> {

	/**
	 * Index into getValuesFull, not into the displayed column list.
	 */
	private int comparableColumnIndex;

	public MatchPlayerStatItemComparator(int comparableColumnIndex) {
		this.comparableColumnIndex = comparableColumnIndex;
	}

	public void setComparableColumnIndex(int comparableColumnIndex) {
		this.comparableColumnIndex = comparableColumnIndex;
	}

	@Override
	public int compare(LiveMatchOld.LiveMatchLineUpsStatsTablePlayer player1, LiveMatchOld.LiveMatchLineUpsStatsTablePlayer player2) {
		String first = (String) player1.getValuesFull().get(comparableColumnIndex);
		String second = (String) player2.getValuesFull().get(comparableColumnIndex);

		// If either value has a dot, both are parsed as doubles.
		if (first.contains(".") || second.contains(".")) { // Double sort
			// Empty values go last: an empty first against "1.5" returns 1, which puts first after
			// second.
			if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
				return 0;
			} else if (TextUtils.isEmpty(first) && second.length() > 0) {
				return 1;
			} else if (first.length() > 0 && TextUtils.isEmpty(second)) {
				return -1;
			}

			double firstVal = Double.parseDouble(first);
			double secondVal = Double.parseDouble(second);
			// Natural order is inverted, so 7.5 comes before 6.0.
			if (firstVal > secondVal) {
				return -1;
			} else if (firstVal < secondVal) {
				return 1;
			} else {
				return 0;
			}
		} else { // Integer sort
			// Values like "3/5" are compared by their first count, 3. A "%" suffix is stripped
			// instead.
			if (first.contains("/")) {
				// Only first is checked for a slash, but both values are then cut at their first
				// slash.
				first = first.replaceAll("/.*", "");
				second = second.replaceAll("/.*", "");
			} else {
				first = first.replace("%", "");
				second = second.replace("%", "");
			}
			if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
				return 0;
			} else if (TextUtils.isEmpty(first) && second.length() > 0) {
				return 1;
			} else if (first.length() > 0 && TextUtils.isEmpty(second)) {
				return -1;
			}


			// For example "45%" and "60%" compare as 45 and 60, so 60 comes first.
			int firstVal = Integer.parseInt(first);
			int secondVal = Integer.parseInt(second);
			if (firstVal > secondVal) {
				return -1;
			} else if (firstVal < secondVal) {
				return 1;
			} else {
				return 0;
			}
		}
	}
}
