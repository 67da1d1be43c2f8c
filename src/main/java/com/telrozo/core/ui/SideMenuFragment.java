/*
 * Fragments implementing this set the action bar title and mode.
 */
package com.telrozo.core.ui;

public interface SideMenuFragment {
	public void setActionBarOptions(CharSequence title);
    public void setupActionBarMode();
}
