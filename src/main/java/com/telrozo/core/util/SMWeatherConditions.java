/*
 * Maps a weather id to a bundled drawable by matching it, ignoring case, against seven fixed ids,
 * and loads the drawable through the application instance's resources.
 */
package com.telrozo.core.util;

import android.graphics.drawable.Drawable;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;

@Deprecated
public class SMWeatherConditions {
	
	public static Drawable getImageForId(String id) {
		
		// Calling equalsIgnoreCase on each literal keeps a null id from throwing, so null falls
		// through every branch.
		if ("sunny".equalsIgnoreCase(id)) {
			return SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_sunny_icon);
		} else if ("partlycloudy".equalsIgnoreCase(id)) {
			return SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_light_cloud_icon);
		} else if ("cloudy".equalsIgnoreCase(id)) {
			return SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_cloudy_icon);
		} else if ("thunder".equalsIgnoreCase(id)) {
			return SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_thunder_icon);
		} else if ("lightrain".equalsIgnoreCase(id)) {
			return SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_light_rain_icon);
		} else if ("rain".equalsIgnoreCase(id)) {
			return SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_rain_icon);
		} else if ("snow".equalsIgnoreCase(id)) {
			return SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.weather_snow_icon);
		} else {
			// Any id that matches none of the seven, including null, gives no drawable.
			return null;
		}
		
	}
	
}
