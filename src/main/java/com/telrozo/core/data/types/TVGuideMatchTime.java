/*
 * One broadcast slot of a match: channel id, UTC start text, delay, and the start Date parsed from
 * that text.
 */
package com.telrozo.core.data.types;

import com.telrozo.core.util.DateUtils;

import java.util.Date;

public class TVGuideMatchTime{
    public String channelId;
    public String utcStartTime;
    public String delay;
    public Date startTime;

    public TVGuideMatchTime(String channelId, String utcStartTime, String delay){
        this.channelId = channelId;
        this.utcStartTime = utcStartTime;
        this.delay = delay;
        // startTime is parsed only here, so assigning utcStartTime later does not update it; the
        // guide's sorting of matches reads startTime.
        this.startTime = DateUtils.parseStringToDate(this.utcStartTime);
    }

     public Date getStartTime(){
        return this.startTime;
    }

    public String getChannelId(){
        return this.channelId;
    }

    public String getDelay(){
        return this.delay;
    }

    public String getUtcStartTime(){
        return this.utcStartTime;
    }
}
