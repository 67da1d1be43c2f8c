/*
 * Converts a Date, or an hour and minute, into 12-hour text and stores it in the public time and
 * ampm fields instead of returning it.
 */
package com.telrozo.core.util;

import java.util.Calendar;
import java.util.Date;

public class SmartTime {

	public String ampm;
	public String time;

    public SmartTime() {
    }

	public void formatTime(Date currentTime) {
		long unixTime = currentTime.getTime();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(unixTime);
		int hours = cal.get(Calendar.HOUR_OF_DAY);
		int mins = cal.get(Calendar.MINUTE);
		formatTime(hours, mins);
	}

    /**
     * Hour 12 stays PM, hours 13 to 23 drop by 12 as PM, and 0 becomes 12 AM, so 0:05 gives 12:05
     * AM and 13:07 gives 01:07 PM.
     */
    public void formatTime(int hours, int mins) {
        	if (hours == 12) {
            ampm = "PM";
        } else if (hours > 12) {
            hours -= 12;
            ampm = "PM";
        } else {
            ampm = "AM";
        }
        if (hours == 0) {
            hours = 12;
            ampm = "AM";
        }
        String hoursString = hours < 10 ? "0" + hours : "" + hours;
        String minutesString = String.valueOf(mins);
        minutesString = minutesString.length() == 1 ? "0" + minutesString : minutesString;
        time = hoursString + ":" + minutesString;
    }

}
