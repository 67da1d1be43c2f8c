/*
 * Screen helpers that read the default display's metrics through the application context. They map
 * the exact density constant to a scale factor or to a minimum-width dimension. The two factor
 * methods return a fixed value for each listed density and fall back to 0.7 and 0.5 for any other
 * density. getMinimumWidth instead chooses by range for unlisted densities. getScreenDimensions
 * returns the display size in pixels for the given context.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;

public class CollegeUtils {
    /**
     * Example: 320 dpi (XHIGH) gives 0.9 and 480 dpi (XXHIGH) gives 1.3. Values are not monotonic
     * in density, since 440 dpi gives 1.5 but 480 dpi gives 1.3.
     */
    public static float getFactorForDisplayingNotificationIcons(){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)SMApplicationCore.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        int density= metrics.densityDpi;
        float RF=0.7f;// Default factor
        switch (density)
        {

            case DisplayMetrics.DENSITY_LOW:
                RF=0.3f;
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                RF=0.3f;
                break;

            case DisplayMetrics.DENSITY_HIGH:
                RF=0.6f;
                break;

            case DisplayMetrics.DENSITY_280:
                RF=0.9f;
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                RF=0.9f;
                break;

            case DisplayMetrics.DENSITY_360:
                RF=1.3f;
                break;

            case DisplayMetrics.DENSITY_400:
                RF=1.3f;
                break;

            case DisplayMetrics.DENSITY_420:
                RF=1.3f;
                break;

            case DisplayMetrics.DENSITY_440:
                RF=1.5f;
                break;

            case DisplayMetrics.DENSITY_560:
                RF=1.5f;
                break;

            case DisplayMetrics.DENSITY_XXHIGH: //480
                RF=1.3f;
                break;

            case DisplayMetrics.DENSITY_XXXHIGH: //640
                RF=1.5f;
                break;
        }
        return RF;
    }

    /**
     * Uses the same density cases as the notification factor but smaller values, e.g. 480 dpi
     * gives 0.5, 640 dpi gives 0.6, and unlisted densities such as 213 dpi get the default.
     */
    public static float getFactorForDisplayingSelectedTeamIcons(){
        float RF=0.5f;// Default factor
        switch (getDensityDPI())
        {

            case DisplayMetrics.DENSITY_LOW:
                RF=0.2f;
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                RF=0.2f;
                break;

            case DisplayMetrics.DENSITY_HIGH:
                RF=0.3f;
                break;

            case DisplayMetrics.DENSITY_280:
                RF=0.4f;
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                RF=0.4f;
                break;

            case DisplayMetrics.DENSITY_360:
                RF=0.5f;
                break;

            case DisplayMetrics.DENSITY_400:
                RF=0.5f;
                break;

            case DisplayMetrics.DENSITY_420:
                RF=0.5f;
                break;

            case DisplayMetrics.DENSITY_440:
                RF=0.6f;
                break;

            case DisplayMetrics.DENSITY_560:
                RF=0.6f;
                break;

            case DisplayMetrics.DENSITY_XXHIGH: //480
                RF=0.5f;
                break;

            case DisplayMetrics.DENSITY_XXXHIGH: //640
                RF=0.6f;
                break;
        }
        return RF;
    }

    /**
     * Uses the application context, so it needs no activity; it returns the default display's
     * densityDpi.
     */
    private static int getDensityDPI(){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)SMApplicationCore.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        return metrics.densityDpi;
    }

    /**
     * Picks a dimension resource by density and converts it to whole pixels with the given
     * context's resources.
     */
    public static int getMinimumWidth(Context ctx){
        // Densities not listed pick a size from the density range they fall in.
        int dimenId=0;

        switch (getDensityDPI())
        {

            case DisplayMetrics.DENSITY_LOW:
                dimenId=R.dimen.min_width_medium;
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                dimenId=R.dimen.min_width_medium;
                break;

            case DisplayMetrics.DENSITY_HIGH:
                dimenId=R.dimen.min_width_high;
                break;

            case DisplayMetrics.DENSITY_280:
                dimenId=R.dimen.min_width_xhigh;
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                dimenId=R.dimen.min_width_xhigh;
                break;

            case DisplayMetrics.DENSITY_360:
                dimenId=R.dimen.min_width_xxhigh;
                break;

            case DisplayMetrics.DENSITY_400:
                dimenId=R.dimen.min_width_xxhigh;
                break;

            case DisplayMetrics.DENSITY_420:
                dimenId=R.dimen.min_width_xxhigh;
                break;

            case DisplayMetrics.DENSITY_440:
                dimenId=R.dimen.min_width_xxxhigh;
                break;

            case DisplayMetrics.DENSITY_560:
                dimenId=R.dimen.min_width_xxxhigh;
                break;

            case DisplayMetrics.DENSITY_XXHIGH: //480
                dimenId=R.dimen.min_width_xxhigh;
                break;

            case DisplayMetrics.DENSITY_XXXHIGH: //640
                dimenId=R.dimen.min_width_xxxhigh;
                break;

            default:
                // Range fallback for densities without a case. For example, 300 dpi is at least
                // 280 but below 360 and gets min_width_xhigh, 213 dpi is below 240 and gets
                // min_width_medium, and anything from 440 up gets min_width_xxxhigh.
                int density = getDensityDPI();
                if (density < DisplayMetrics.DENSITY_HIGH) {
                    dimenId=R.dimen.min_width_medium;
                } else if (density < DisplayMetrics.DENSITY_280) {
                    dimenId=R.dimen.min_width_high;
                } else if (density < DisplayMetrics.DENSITY_360) {
                    dimenId=R.dimen.min_width_xhigh;
                } else if (density < DisplayMetrics.DENSITY_440) {
                    dimenId=R.dimen.min_width_xxhigh;
                } else {
                    dimenId=R.dimen.min_width_xxxhigh;
                }
                break;
        }
        return ctx.getResources().getDimensionPixelSize(dimenId);
    }

    public static Point getScreenDimensions(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize reports the area available to the app, which can leave out system decoration
        // such as the navigation bar.
        display.getSize(size);
        return size;
    }
}
