package com.telrozo.core.data.types;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.telrozo.core.data.Match;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * TV guide data keyed by region name; matches, channels and regions are separate maps joined by
 * id.
 */
public class TVGuideOld {
    private HashMap<String,TVGuideRegion> regions;
    private HashMap<String,TVGuideChannel> channels;
    private HashMap<String, ArrayList<TVGuideMatch>> matches;
    private HashMap<String, Match> matchDict;
    private ArrayMap<Long, TVGuideMatch> matchesMap;
    private String matchesMapRegion;

    private String title;
    
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
   
    public HashMap<String, TVGuideRegion> getRegions() {
        return regions;
    }
    public void setRegions(HashMap<String, TVGuideRegion> regions) {
        this.regions = regions;
    }
    
    public HashMap<String, TVGuideChannel> getChannels() {
        return channels;
    }
    public void setChannels(HashMap<String, TVGuideChannel> channels) {
        this.channels = channels;
    }
    
    public HashMap<String, ArrayList<TVGuideMatch>> getMatches() {
        return matches;
    }
    public void setMatches(HashMap<String, ArrayList<TVGuideMatch>> matches) {
        this.matches = matches;
    }
    
    public HashMap<String, Match> getMatchDict(){
        return this.matchDict;
    }
    
    public void setMatchDict(HashMap<String, Match> matchDict){
        this.matchDict = matchDict;
    }

    /**
     * The map is built on the first call and cached; later calls for the same region return it,
     * and a call for another region rebuilds it.
     */
    public ArrayMap<Long, TVGuideMatch> getMatchesMapByRegion(String regionName){
        if (matches == null){
            return null;
        }
        if (matchesMap != null && TextUtils.equals(regionName, matchesMapRegion)) {
            return matchesMap;
        }

        // An empty region name falls back to "vic".
        if (TextUtils.isEmpty(regionName)) { // default region
            regionName = "vic";
        }

        matchesMap = new ArrayMap<>();
        matchesMapRegion = regionName;
        // A region with no entry in matches gives an empty map.
        for (TVGuideMatch item : matches.getOrDefault(regionName, new ArrayList<TVGuideMatch>())) {
            matchesMap.put(item.getId(), item);
        }
        return matchesMap;
    }

    /**
     * Builds a new list per call, filtering each match's times by channel type and dropping
     * matches left with no times. A region the guide has no matches for gives an empty list.
     */
    public ArrayList<TVGuideMatch> getMatchesByRegion(String regionName, String channelType){
        if (matches == null){
            return null;
        }
        if (TextUtils.isEmpty(regionName)) { // default region
            regionName = "vic";
        }

        ArrayList<TVGuideMatch> matches2 = new ArrayList<TVGuideMatch> ();
        for (TVGuideMatch item: matches.getOrDefault(regionName, new ArrayList<TVGuideMatch>())) {
            ArrayList<TVGuideMatchTime> times2 = new ArrayList<TVGuideMatchTime>();
            for (TVGuideMatchTime item2: item.getTimes()){
                // A channel id not in channels has no type, so its time is kept only for "all".
                TVGuideChannel channel = this.channels.get(item2.getChannelId());
                String channelPrefType = channel != null ? channel.getChannelType() : null;
                // "all" keeps every time; otherwise types are compared without regard to case.
                if (channelType.equals("all") || channelType.equalsIgnoreCase(channelPrefType)){
                    times2.add(item2);
                }
            }
            if (times2.size() > 0){
                matches2.add(new TVGuideMatch(item.getId(), times2));
            }
        }
        // Orders matches by the start of their first kept time, earliest first; filtering can
        // change which time that is.
        Collections.sort(matches2, new Comparator<TVGuideMatch>() {
            @Override
            public int compare(TVGuideMatch m1, TVGuideMatch m2) {
                long times = m1.getTimes().get(0).getStartTime().getTime();
                long times2 = m2.getTimes().get(0).getStartTime().getTime();
                if (times > times2){
                    return 1;
                }else if (times < times2){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
        return matches2;
    }
    
    /**
     * Only the "vic" region is checked, so matches in other regions alone still give false.
     */
    public boolean hasMatches(){
        if (this.matches == null || this.matches.size() == 0){
            return false;
        }

        ArrayList<TVGuideMatch> matchList = this.matches.get("vic");
        if (matchList == null) {
            return false;
        }

        if (matchList.size() > 0) {
            return true;
        }
        return false;
    }
}
