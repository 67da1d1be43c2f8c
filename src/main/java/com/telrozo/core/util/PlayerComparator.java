/*
 * Orders players by first name, ignoring case, and breaks ties by last name, also ignoring case.
 */
package com.telrozo.core.util;

import com.telrozo.core.data.Player;

import java.util.Comparator;

public class PlayerComparator implements Comparator<Player> {
	public int compare(Player p1, Player p2)
	{
		int tmp =  p1.getFirstName().compareToIgnoreCase(p2.getFirstName());
		if(tmp!=0)return tmp;
		tmp = p1.getLastName().compareToIgnoreCase(p2.getLastName());
		return tmp;
	}
}
