/*
 * Static helpers for an Android app: comma-joined list strings, region allow/deny checks, system
 * queries (running services, foreground state, keyboard, installed packages), analytics for opened
 * push notifications, URL placeholder filling, JSON list conversion through LoganSquare, pixel/dp
 * conversion and small team-name string parsers. The class holds no state of its own; the region
 * check and URL filler read the current locale and advertising id from the SMApplicationCore
 * singleton.
 */
package com.telrozo.core.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.response.SettingsResponse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import timber.log.Timber;

public class Utils {

    /**
     * Shared by parseStringAsList (split on it plus optional whitespace), toDelimString (join with
     * no space) and removeSeparatorFromEnd (strips its length).
     */
    public static final String SEPARATOR = ",";

    /**
     * Check if list is empty.
     *
     * @param list the list
     * @return true if list is empty
     */
    public static boolean isEmpty(List list) {
        // Null and an empty list are treated alike, so callers need no separate null check.
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isServiceRunning(Context ctx, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the fully qualified class name against each running-service entry the system
        // reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Line terminators are dropped, not kept, so "a\nb" comes back as "ab"; the stream is closed
     * after a full read.
     */
    public static String read(InputStream in) throws IOException {
        final StringBuilder builder = new StringBuilder();

        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }

        in.close();
        return builder.toString();
    }

    public static List<String> parseStringAsList(String stringList) {
        // Both null and "[]" give null rather than an empty list.
        if (stringList == null || stringList.equals("[]")) {
            // Case where the list is empty.
            return null;
        }
        // The string will look like
        // [AFL, Collingwood]
        // Need to strip the braces
        return Arrays.asList(stringList.substring(1, stringList.length() - 1).split(SEPARATOR + "\\s*"));
    }

    public static String toDelimString(List<String> list) {
        // Null or empty list gives "" so callers can store it directly.
        if (isEmpty(list)) {
            return "";
        }

        // Items are joined with no space or brackets: [AFL, Collingwood] becomes
        // "AFL,Collingwood".
        StringBuffer sb = new StringBuffer();
        for (String item : list) {
            if (sb.length() != 0) {
                sb.append(SEPARATOR);
            }
            sb.append(item);
        }
        return sb.toString();
    }

    public static boolean checkIsRegionAllowed(SettingsResponse.Restrictions restrictions) {
        // Absent restrictions mean no limit, so the region is allowed.
        if (restrictions == null) {
            return true;
        }

        return checkIsRegionAllowed(restrictions.getType(), restrictions.getRegions(), restrictions.isDisplayIfRegionUnknown());
    }

    public static boolean checkIsRegionAllowed(final String type, final List<String> rules, final boolean displayIfRegionUnknown) {
        final String smLocale = SMApplicationCore.getInstance().getLocale();

        // An unknown locale is decided before the rules are looked at, so displayIfRegionUnknown
        // wins even when rules or type are null.
        if (android.text.TextUtils.isEmpty(smLocale)) {
            return displayIfRegionUnknown;
        }

        if (rules == null || type == null) {
            return true;
        }

        // "allow" admits only listed locales and "deny" rejects only listed ones; any other type
        // allows. Example: type "deny", rules ["AU"]: locale "AU" gives false, "NZ" gives true.
        if (type.equals("allow")) {
            if (!rules.contains(smLocale)) {
                return false;
            }
        } else if (type.equals("deny")) {
            if (rules.contains(smLocale)) {
                return false;
            }
        } else {
            return true;
        }

        return true;
    }

    public static boolean isProcessInForeground(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> runningTasks = am.getAppTasks();
        // Only the count of this app's tasks is checked, not whether any is visible.
        if (runningTasks.size() > 0) {
            return true;
        }
        return false;
    }

    public static boolean isAppInForeground(Context ctx) {
        final String packageName = ctx.getPackageName();

        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            // Needs an exact process-name match and exactly IMPORTANCE_FOREGROUND; a process named
            // with a ":suffix" does not match.
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    public static boolean showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns whether the input method accepted the show request.
        return imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void logPushNotificationTracking(Bundle data) {
        if (data == null) {
            return;
        }

        // Either extra may be missing and is then passed on as null.
        final String tracking = data.getString("tracking");
        final String action = data.getString("action");
        // The same open is reported twice: once as a generic event with a "Type: <action>" label
        // and once through trackFBEvent with type and reference params.
        SMApplicationCore.getInstance().trackEvent("Remote Notification", "Type: " + action, tracking);

        final Bundle bundle = new Bundle();
        bundle.putString(AnalyticsBuilder.smParam_type, action);
        bundle.putString(AnalyticsBuilder.smParam_reference, tracking);

        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_remotenotification_open, bundle);
    }

    public static String replaceUrlParams(String url, String teamId) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String advId = SMApplicationCore.getInstance().getAdvertisingId();
        Timber.d("@45 advId " + advId);
        Timber.d("@45 teamId " + teamId);


        // A placeholder is replaced only when its value is non-empty; otherwise it stays literal.
        // Example: "a?aid=#ADVERTISING_ID#&t=#TEAM_ID#" with no advertising id and teamId "500001"
        // gives "a?aid=#ADVERTISING_ID#&t=500001".
        if (!TextUtils.isEmpty(advId)) {
            url = url.replace("#ADVERTISING_ID#", advId);
        }
        if(!TextUtils.isEmpty(teamId)) {
            url = url.replace("#TEAM_ID#", teamId);
        }

        return url;
    }

    public static String obtainAdvertisingId(Context ctx) {
        try {
            // getAdvertisingIdInfo blocks and fails when called on the main thread; that and any
            // other failure is logged and yields null.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
            return adInfo.getId();
        }  catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    /** Checks for samsung device */
    public static boolean isSamsungDevice() {
        // Lowercasing with a fixed English locale keeps the match independent of the device
        // language; any manufacturer string containing "samsung" matches.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
        if(manufacturer.contains("samsung")){
            return true;
        }
        return false;
    }

    public static Notification createFakeNotification(Context ctx) {
        // Registers a low-importance channel and returns an empty notification on it.
        String NOTIFICATION_CHANNEL_ID = "1";
        NotificationManager notificationManager =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // NotificationChannel exists only from API 26, so callers must run on API 26 or later; the
        // channel id is always "1".
        NotificationChannel notificationChannel =
                new NotificationChannel(NOTIFICATION_CHANNEL_ID, "smChannel",
                        NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, NOTIFICATION_CHANNEL_ID);

        return builder.build();
    }

    public static String toJson(List list, Class clazz) {
        try {
            // Serialization failure is logged and gives null, not an exception.
            return LoganSquare.serialize(list, clazz);
        } catch (IOException e) {
            Timber.e(e,"Can't serialize");
            return null;
        }
    }

    public static List fromJson(String data, Class clazz) {
        try {
            // Empty input and parse failure both return null, so callers cannot tell them apart.
            if (android.text.TextUtils.isEmpty(data)) {
                return null;
            }
            return LoganSquare.parseList(data, clazz);
        } catch (IOException e) {
            Timber.e(e, "Can't parse json");
            return null;
        }
    }

    public static int convertPixelsToDp(Context context, int iconSizePixels) {
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        // Divides by the density ratio against the 160 dpi baseline and truncates: 96 px at 320
        // dpi gives 96 / 2 = 48.
        return (int) (iconSizePixels / (scale / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
        return Math.round(dp * density);
    }

    public static String getTeamIdFromIdentifier(String identifier) {
        // Format the data correctly
        // id-500001
        // id-500002
        String[] elements = identifier.split("-");
        // Returns the part after the first dash, so "id-500001" gives "500001"; an identifier with
        // no dash throws ArrayIndexOutOfBoundsException.
        return elements[1];
    }

    public static String removeSeparatorFromEnd(String teamName) {
        // Drops the last SEPARATOR.length() characters without checking them: "Carlton," gives
        // "Carlton"; an empty string throws.
        return teamName.substring(0, teamName.length() - SEPARATOR.length());
    }

    public static String getTeamNameFromFeedTitle(String sectionName) {
        // Drops every whitespace-separated word equal to "news" (any case);
        // each kept word is followed by a space
        final StringBuffer sb = new StringBuffer();
        // Example: "Collingwood News" gives "Collingwood " with its trailing space; splitting on
        // single whitespace means doubled spaces yield empty tokens, each adding another space.
        for (String token : sectionName.split("\\s")) {
            if (!token.equalsIgnoreCase("news")) {
                sb.append(token).append(" ");
            }
        }
        return sb.toString();
    }

    public static String getStringWithinParentheses(String string) {
        String result = string;

        // Example: "Melbourne (MEL)" gives "MEL"; without "(" the input is returned unchanged, and
        // a "(" with no later ")" makes substring throw.
        if (string.contains("(")) {
            int i = string.indexOf("(");
            int start = i + 1;
            int end = string.indexOf(")");
            result = string.substring(start, end);
        }

        return result;
    }

    public static String flattenToASCII(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // NFD splits accented letters into base letter plus combining marks, which are then
        // removed: "Café" gives "Cafe"; letters with no decomposition stay as they are.
        return Normalizer.normalize(string, Normalizer.Form.NFD)
                .replaceAll("[\\p{InCombiningDiacriticalMarks}]+", "");
    }

    public static String getTwoWordNameFromTeamName(String teamName) {

        // 1st word is team city, remaining words are team name so we want a two
        // word string
        final StringTokenizer st = new StringTokenizer(teamName);
        // Keeps at most the first two whitespace-separated words: "Port Adelaide Power" gives
        // "Port Adelaide", one word comes back alone, and a blank string throws
        // NoSuchElementException.
        String result = st.nextToken();
        if (st.hasMoreTokens()) {
            result += " " + st.nextToken();
        }

        return result;
    }

    public static String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte buf[] = new byte[1024];
        int len;
        try {
            // Copies in 1 KB chunks; an IOException is swallowed and the bytes read so far are
            // returned, decoded with the platform default charset.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {

        }
        return outputStream.toString();
    }

    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            // Only whether the lookup succeeds matters; the uri argument is used as a package
            // name.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e("@88@ Name not FOund" + " -- " + e);
            app_installed = false;
        }
        return app_installed;
    }

    @NonNull
    public static String getFullMatchStateValue(String shortMatchStateValue) {
        // Any code other than "l" or "s" maps to "complete"; a null argument throws
        // NullPointerException in the string switch.
        switch (shortMatchStateValue) {
            case "l":
                return "live";
            case "s":
                return "prematch";
            default:
                return "complete";
        }
    }

    public static void openRemoteUrl(Context context, String remoteUrl) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(remoteUrl));
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> resInfo = packageManager.queryIntentActivities(i, 0);
        // With no activity resolving the URL a chooser is launched; otherwise the intent is
        // started directly.
        if (resInfo.size() <= 0) {
            context.startActivity(Intent.createChooser(i, "Select the app"));
        } else {
            context.startActivity(i);
        }
    }}
