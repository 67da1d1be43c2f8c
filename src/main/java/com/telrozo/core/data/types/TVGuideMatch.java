/*
 * Pairs a match id with its list of broadcast times; both fields are public, so they can be read
 * and set without the getters.
 */
package com.telrozo.core.data.types;

import java.util.ArrayList;

public class TVGuideMatch{
    public long id;
    public ArrayList <TVGuideMatchTime> times;
    
    public TVGuideMatch(long id, ArrayList<TVGuideMatchTime> times){
        this.id = id;
        this.times = times;
    }

    public long getId() {
        return id;
    }

    public ArrayList<TVGuideMatchTime> getTimes() {
        return times;
    }
}
