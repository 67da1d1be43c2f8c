/*
 * Orders teams by name ignoring case, and any exception, such as a null name, makes the two teams
 * equal.
 */
package com.telrozo.core.util;

import com.telrozo.core.data.Team;

import java.util.Comparator;

public class TeamComparator implements Comparator<Team> {
public int compare(Team t1, Team t2)
{
		try {
			return t1.getName().compareToIgnoreCase(t2.getName());
		} catch (Exception ex) {
			return 0;
		}
		
}
}
