/*
 * Sets up the ad, analytics, attribution and logging SDKs when the process starts, then holds
 * app-wide shared state: teams, players, banner maps, prompts, the TV guide, cached preferences
 * and screen metrics. onCreate stores the static instance first, so getInstance and the static
 * getters work only after it has run; subclasses supply the modules, sync services and dictionary
 * loading through the abstract methods. An activity lifecycle callback counts resumed activities,
 * opening the web socket thread when the first one resumes and closing it when an activity stops
 * with the count back at zero. Quick-score refreshes run on a java.util.Timer task that can be
 * paused and cancels itself, while news refreshes use a CountDownTimer whose remaining time is
 * saved to settings on disable and resumed on the next enable.
 */
package com.telrozo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.collection.ArrayMap;
import androidx.collection.LruCache;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.room.Room;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.db.AppDatabase;
import com.telrozo.core.db.Migrations;
import com.telrozo.core.feed.parser.FeedItemModule;
import com.telrozo.core.task.SettingsLoadTask;
import com.telrozo.core.util.SettingsManager;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import timber.log.Timber;

public abstract class SMApplicationCore extends MultiDexApplication {

    /**
     * Scheduled by enableQuickScoresTimer to ask the subclass for a quick-scores sync each period.
     * Pausing does not stop the Timer: the task keeps firing and just returns, and after two
     * paused runs in a row it cancels itself, so the next enable builds a fresh Timer and task.
     */
    public class UpdateQuickScoresTimerTask extends TimerTask {
        private boolean paused = false;
        private boolean canceled = false;
        /**
         * Counts consecutive runs seen while paused; any unpaused run resets it to 0.
         */
        private int pauseCount = 0;

        public boolean isPaused() {
            return paused;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        /**
         * The flag is set because TimerTask exposes no cancelled state; enableQuickScoresTimer
         * reads it to decide between unpausing this task and scheduling a new one.
         */
        public void setCanceled() {
            this.canceled = true;
            this.cancel();
        }

        @Override
        public void run() {
            Timber.d("@@ --- run task");
            if (this.isPaused() ) {
                Timber.d("@@ [quickscore] timer task is paused " + pauseCount);
                pauseCount = pauseCount + 1;
                // Example: pause, then the next run raises the count from 0 to 1 and the following
                // run raises it to 2 and cancels, so resuming before that second paused run keeps
                // the same task alive.
                if (pauseCount ==2) {
                    Timber.d("@@ [quickscore] timer task killed");
                    setCanceled();
                }

                return;
            }
            // Only consecutive paused runs may count toward cancellation.
            pauseCount = 0;
            Timber.d("@@ START QuickScoresSyncService!!!");
            // Runs on the Timer's background thread and reaches the application through the static
            // instance, which onCreate has set by then.
            startQuickScoresSyncService(SMApplicationCore.getInstance().getApplicationContext());
        }
    }

    /**
     * Forwards log text to Crashlytics as breadcrumbs and records the throwable passed to
     * e(Throwable, message, args) as a non-fatal exception.
     */
    private static class CrashReportingTree extends Timber.Tree{
        FirebaseCrashlytics crashlytics;

        public CrashReportingTree(){
            crashlytics = FirebaseCrashlytics.getInstance();
        }
        @Override
        public void i(String message, Object... args) {
            // Formatted only with arguments, as Timber does: a logged search term or URL may hold '%'.
            crashlytics.log(args.length > 0 ? String.format(message, args) : message);
        }

        @Override
        public void i(Throwable t, String message, Object... args) {
            // Only the text is kept at this level; the throwable is not recorded.
            i(message, args);
        }

        @Override
        public void e(String message, Object... args) {
            // The arguments pass through unchanged, so formatting is still applied exactly once in
            // i.
            i("ERROR: " + message, args);
        }

        @Override
        public void e(Throwable t, String message, Object... args) {
            // The breadcrumb and the custom key are in place before recordException, so they go
            // with the recorded exception; isEmpty also covers a null message.
            e(message, args);
            if (!TextUtils.isEmpty(message))
                crashlytics.setCustomKey("message", message);
            crashlytics.recordException(t);
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Timber sends the levels not overridden here (d, v, w, wtf) through this method with
            // the message already formatted, and calling i without arguments logs it verbatim.
            i(message);
        }
    }

    private ApplicationModule appModule;
    private FeedItemModule feedItemModule;
    /**
     * The player, team and banner maps are keyed by id, stay null until their setters run, and
     * their getters return null in that case.
     */
    private ArrayMap<String, Player> players;
    private ArrayMap<String, Team> teams;
    private HashMap<String, List<SettingsResponse.Banner>> videoBanners;
    private HashMap<String, SettingsResponse.Banner> interstitialBanners;
    private HashMap<String, SettingsResponse.Banner> mixedBanners;
    private HashMap<String, SettingsResponse.Banner> banners;
    private SettingsResponse.VisualStats visualStatsBanner;
    private FirebaseAnalytics firebaseAnalytics;
    private AppDatabase database;
    private Timer autoFetchTimer;
    private Tracker trackerAnalytics;
    private RefWatcher refWatcher;
    private List<SettingsResponse.Prompt> prompts;
    private String advertisingId;
    /**
     * Random bucket from 1 to 100 drawn once per process by initDispersion and replaceable through
     * setDispersion.
     */
    private int dispersion;
    private UpdateQuickScoresTimerTask updateTask;
    private List<SettingsResponse.Favouriting> favouriting;
    private TVGuideOld tvGuide;
    /**
     * Non-null from startWebSocketsIfNeeded until stopWebSocketsIfNeeded closes it, and the
     * callbacks below test it to avoid a second thread.
     */
    WebSocketThread socketThread;

    /**
     * Static screen id kept by setScreenName; the web socket start and stop methods take their own
     * screenName argument and don't read this field.
     */
    private static int screenName;

    /**
     * Filled once by initMetrics during onCreate from the display metrics at that moment.
     */
    private static int screenHeight;
    private static int screenWidth;
    private static float density;

    private static SMApplicationCore instance;
    private static boolean useOfficialLogos;
    private static String tvRegion;
    private static String tvRegionName;
    /**
     * Set by startLocationService; the static isAustralia() method recomputes from getLocale
     * rather than reading this field.
     */
    private static boolean isAustralia;
    private static String locale;

    private static String mSegments;
    private static String myTeamId;
    private static String homeActivityId;
    private static LruCache<String, BitmapDrawable> imageCache;

    private static DisplayMetrics displayMetrics;

    private List<Integer> favouritingTeams;

    /**
     * 10 * 60 * 1000 = 600000 ms, the full news refresh cycle used when no saved remainder exists.
     */
    private static long NEWS_REFRESH_INTERVAL = 10 * 60 * 1000;

    private NewsCountdownTimer newsCountdownTimer;

    public static SMApplicationCore getInstance() {
        return instance;
    }

    private boolean isFlipHomeAwayTeams = false;

    /**
     * Last millisUntilFinished reported by the news countdown, saved by disableQuickScoresTimer so
     * the next cycle can resume from it.
     */
    private long remainingTime = 0;

    /**
     * Activities resumed minus activities paused, updated only by the lifecycle callbacks
     * registered in onCreate.
     */
    int count=0;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Loads the secondary dex files before onCreate runs any code that may live in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so the initializers and tasks started below can reach
        // getInstance.
        instance = this;

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        initDispersion();

        initMoPub();

        initMobileAds();

        initFirebaseAnalytics();

        initAppsFlyer();

        // Must follow initAppsFlyer, which registers the key and listener that start uses.
        AppsFlyerLib.getInstance().start(this);

        initFacebook();

        // Log calls made before this point, such as the one in initMobileAds, reach no
        // CrashReportingTree.
        initLogger();

        initStetho();

        subscribeDevelopmentChannel();

        startLocationService();

        // initPreferences runs after this, so while startSyncServices itself runs, the cached
        // preference getters such as getMyTeamId still return their defaults.
        startSyncServices();

        initPreferences();

        // Reset fixture banner shown
        SettingsManager.setFixtureShownSnackbarInSession(getApplicationContext(), false);

        setupImageCache();

        initMetrics();

        startDictionaryLoadTask(this);

        startSettingsLoadTask(this);

        // The count rises on resume and falls on pause, so the socket stays open while switching
        // activities and closes only when the app leaves the foreground.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Timber.d("@99 onActivityCreated " + count);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Timber.d("@99 onActivityStarted " + count);
            }

            @Override
            public void onActivityResumed(Activity activity) {

                // Zero here means no other activity is resumed; the null check still skips the
                // start when the previous activity has paused but not yet stopped and the socket
                // is still open.
                if (count == 0) {
                    // first visible activity: open the web socket connection
                    if (socketThread == null) {
                        startWebSocketsIfNeeded(0);
                    }
                }
                count++;
                Timber.d("@99 onActivityResumed "+ count);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                count--;
                Timber.d("@99 stop PAUSE = " + count);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Timber.d("@99 onActivityStopped "+ count);
                // Example: A resumes (0 to 1, socket opens), A pauses (1 to 0), B resumes (socket
                // still set, so no start, 0 to 1), A stops with count 1 and nothing closes; later
                // B pauses (1 to 0) and stops with 0, closing the socket.
                if (count ==0) {
                    stopWebSocketsIfNeeded(0);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Timber.d("@9090 onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Timber.d("@99 onActivityDestroyed " + count);
            }
        });
    }

    private void initMoPub() {
        String adUnitId = getString(R.string.mo_pub_ad_unit_id);
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitId).build();
        MoPub.initializeSdk(this, sdkConfiguration, null);
    }

    /**
     * Starts at most one WebSocketThread; it returns with nothing changed when a thread exists or
     * WebSocketThread.isCorrectScreenContext rejects the given screen id.
     */
    public void startWebSocketsIfNeeded(int screenName) {
        Timber.d("@99@ START SOCKETS!!!! socketThread = " + socketThread + " screenName " + screenName);
        if (socketThread != null || !WebSocketThread.isCorrectScreenContext(getApplicationContext(), screenName))
            return;

        String wsURL = getString(R.string.websocket_realm);
        socketThread = new WebSocketThread(wsURL);
        socketThread.start();
    }

    /**
     * Clearing the reference after close lets a later start build a new thread; the same screen
     * check guards it, so a rejected id leaves the socket open.
     */
    public void stopWebSocketsIfNeeded(int screenName) {
        if (socketThread != null && WebSocketThread.isCorrectScreenContext(getApplicationContext(), screenName)) {
            socketThread.close();
            socketThread = null;
        }
    }

    /**
     * Copies persisted settings into static fields so the static getters need no Context; the
     * setters below write both the settings and these fields to keep them in step.
     */
    private void initPreferences() {
        myTeamId = SettingsManager.getMyTeamId(getApplicationContext());
        useOfficialLogos = SettingsManager.isUseOfficialLogos(getApplicationContext());
        tvRegion = SettingsManager.getTVRegion(getApplicationContext());
        tvRegionName = SettingsManager.getTVRegionName(getApplicationContext());

        homeActivityId = SettingsManager.getHomeActivityId(getApplicationContext());
        // Read from a boolean resource rather than from user settings.
        isFlipHomeAwayTeams = getResources().getBoolean(R.bool.flip_home_away_teams);
    }

    private void initStetho() {
    }

    private void initTinyDancer() {
    }

    /**
     * Exceptions from the ads SDK are logged and startup continues.
     */
    private void initMobileAds() {
        try {
            MobileAds.initialize(this);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void initFirebaseAnalytics() {
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //Set app to collect data
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Logged once per process start, since onCreate runs once per process.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
    }

    private void initAppsFlyer() {
        AppsFlyerConversionListener conversionDataListener =
                new AppsFlyerConversionListener() {

                    @Override
                    public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    }

                    @Override
                    public void onConversionDataFail(String errorMessage) {
                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> conversionData) {
                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {
                    }
                };
        // The four listener callbacks leave conversion and attribution results unhandled.
        AppsFlyerLib.getInstance().init(getString(R.string.apps_flyer_id), conversionDataListener, this);
    }

    private void initFacebook() {
        // Initialize the SDK before executing any other operations,
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Initializes Audience Network only when it reports not initialized, so it is not set up
        // twice.
        if(!AudienceNetworkAds.isInitialized(getApplicationContext())){
            AudienceNetworkAds.buildInitSettings(getApplicationContext()).initialize();
        }

        AppEventsLogger.activateApp(this);
    }

    FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * Configured once under the application's lock; settings and XML defaults are applied
     * asynchronously, so a read straight after the first call may not yet see the defaults.
     */
    synchronized public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        if (this.firebaseRemoteConfig == null) {
            this.firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            this.firebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().build());
            this.firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        }
        return this.firebaseRemoteConfig;
    }

    synchronized public Tracker getDefaultTracker() {
        if (trackerAnalytics == null) {
            trackerAnalytics = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_trackingId));
            trackerAnalytics.enableAdvertisingIdCollection(true);
        }
        return trackerAnalytics;
    }

    /**
     * Normally already set by initFirebaseAnalytics; the lazy path enables collection the same
     * way.
     */
    synchronized public FirebaseAnalytics getFirebaseInstance() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        }
        return firebaseAnalytics;
    }

    public void trackFBScreen(Activity activity, String name, String screenClassOverride) {
        getFirebaseInstance().setCurrentScreen(activity, name, screenClassOverride);
    }

    /**
     * The name is normalized by AnalyticsBuilder and no screen class override is passed.
     */
    public void trackFBScreen(Activity activity, String name) {
        trackFBScreen(activity, AnalyticsBuilder.getAnalyticsFormattedString(name), null);
    }

    public void trackFBEvent(String eventName) {
        trackFBEvent(eventName, null, null);
    }

    /**
     * Events with an empty name are dropped; with an empty valueKey the event goes out with an
     * empty bundle. Both the event name and the key pass through getAnalyticsFormattedString.
     */
    public void trackFBEvent(String eventName, String valueKey, String value) {
        if (TextUtils.isEmpty(eventName)) return;
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(valueKey))
            bundle.putString(AnalyticsBuilder.getAnalyticsFormattedString(valueKey), value);
        getInstance().getFirebaseInstance().logEvent(AnalyticsBuilder.getAnalyticsFormattedString(eventName), bundle);
    }

    /**
     * A null bundle drops the event entirely, unlike the three-argument overload, which always
     * creates one.
     */
    public void trackFBEvent(String eventName, Bundle bundle) {
        if (bundle == null) return;
        getInstance().getFirebaseInstance().logEvent(AnalyticsBuilder.getAnalyticsFormattedString(eventName), bundle);
    }

    synchronized public void trackScreen(String screenName, String detail) {

        HitBuilders.ScreenViewBuilder trackEvent = new HitBuilders.ScreenViewBuilder();
        if (!TextUtils.isEmpty(detail))
            trackEvent.setCustomDimension(13, detail);
    }

    synchronized public void trackScreen(String screenName) {
        trackScreen(screenName, null);
    }

    synchronized public void trackEvent(String action, String label, String detail) {
        HitBuilders.EventBuilder trackEvent = new HitBuilders.EventBuilder();
        trackEvent.setCategory("User Interaction");
        trackEvent.setAction(action);
        if (!TextUtils.isEmpty(label))
            trackEvent.setLabel(label);
        if (!TextUtils.isEmpty(detail))
            trackEvent.setCustomDimension(13, detail);
    }

    synchronized public void trackEvent(String action, String detail, int dimension) {
        HitBuilders.EventBuilder trackEvent = new HitBuilders.EventBuilder();
        trackEvent.setCategory("User Interaction");
        trackEvent.setAction(action);

        trackEvent.setCustomDimension(dimension, TextUtils.isEmpty(detail) ? "None" : detail);
    }

    /**
     * Sends one event to Firebase, AppsFlyer and Facebook; only Firebase gets the formatted name,
     * which trackFBEvent formats once more, while the other two get the raw name.
     */
    synchronized public void trackEvent(String eventName) {
        trackFBEvent(AnalyticsBuilder.getAnalyticsFormattedString(eventName));
        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), eventName, null);
        trackFacebookEvent(eventName);
    }

    synchronized public void trackFBUserProperty(String key, String value) {
        // The Facebook call that follows does not pass on the key or value.
        getInstance().getFirebaseInstance().setUserProperty(key, value);

        trackFacebookUserProperty(key, value);
    }

    //Facebook user identifier
    synchronized public void trackFacebookUserProperty(String key, String value) {
        // Gives Facebook a random UUID as user id only when none is set, so repeated calls keep
        // the first id.
        if (TextUtils.isEmpty(AppEventsLogger.getUserID()))
            AppEventsLogger.setUserID(UUID.randomUUID().toString());
    }

    synchronized public void trackFacebookEvent(String eventName) {
        AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
        logger.logEvent(eventName);
    }

    public static RefWatcher getRefWatcher(Context context) {
        // Throws ClassCastException if the context's application is not an SMApplicationCore.
        SMApplicationCore application = (SMApplicationCore) context.getApplicationContext();
        return application.refWatcher;
    }

    private void initDispersion() {
        // random value between 1 and 100
        dispersion = (int) (Math.random() * 100.0 + 1.0);
    }

    /*Detect the country from the SIM card*/
    private void startLocationService() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country code is an empty string when unavailable, which makes getLocale retry
        // the lookup on each call.
        locale = manager.getSimCountryIso();
        // Case-insensitive, so both "au" and "AU" match.
        isAustralia = "au".equalsIgnoreCase(locale);
    }

    public static boolean isAustralia() {
        return "au".equalsIgnoreCase(getInstance().getLocale());
    }

    public String getLocale() {
        // Repeats the SIM lookup while no country code has been found.
        if (TextUtils.isEmpty(this.locale)) {
            startLocationService();
        }
        return locale;
    }

    public boolean isFlipHomeAwayTeams() {
        return isFlipHomeAwayTeams;
    }

    public static String getMyTeamId() {
        return myTeamId;
    }

    /**
     * Persists the id, updates the cache, then starts the team news sync service named by the app
     * module; it needs onCreate to have run so getInstance is set.
     */
    public static void setMyTeamId(Context ctx, String id) {
        SettingsManager.setMyTeamId(ctx, id);
        myTeamId = id;
        Intent intent = new Intent(ctx, getInstance().getAppModule().getNewsTeamSyncServiceClass());
        ctx.startService(intent);
    }

    public static boolean isUseOfficialLogos() {
        return useOfficialLogos;
    }

    public static void setUseOfficialLogos(Context ctx, boolean useOfficialLogos) {
        SettingsManager.setUseOfficialLogos(ctx, useOfficialLogos);
        SMApplicationCore.useOfficialLogos = useOfficialLogos;
    }

    public static void setTVRegion(Context ctx, String region, String regionName) {
        SettingsManager.setTVRegion(ctx, region);
        SettingsManager.setTVRegionName(ctx, regionName);
        SMApplicationCore.tvRegion = region;
        SMApplicationCore.tvRegionName = regionName;
    }

    public static String getTVRegion() {
        return SMApplicationCore.tvRegion;
    }

    public static String getTVRegionName() {
        return SMApplicationCore.tvRegionName;
    }

    public int getDispersion() {
        return dispersion;
    }

    public void setDispersion(int value) {
        this.dispersion = value;
    }

    public List<SettingsResponse.Prompt> getPrompts() {
        return prompts;
    }

    public void setPrompts(List<SettingsResponse.Prompt> prompts) {
        this.prompts = prompts;
    }

    /**
     * Caps the cache at a quarter of the heap limit in KB; for example a 256 MB limit is 262144
     * KB, giving a 65536 KB cache. sizeOf also returns KB so the two units match.
     */
    public static void setupImageCache() {
        // Take 1/4 of the available memory for this memory cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 4;
        imageCache = new LruCache<String, BitmapDrawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                int bitmapSize = 0;
                if (null != value && null != value.getBitmap()) {
                    // getByteCount exists from API 12; older versions derive the size as row bytes
                    // times height. Null drawables and bitmaps under 1 KB count as 0.
                    if (Integer.valueOf(Build.VERSION.SDK_INT).intValue() >= 12) {
                        bitmapSize = value.getBitmap().getByteCount()/1024;
                    } else {
                        bitmapSize = (value.getBitmap().getRowBytes() * value.getBitmap().getHeight())/1024;
                    }
                }
                return bitmapSize;
            }

        };
    }

    private void initLogger() {
        Timber.plant(new CrashReportingTree());
    }

    private void initMetrics() {
        displayMetrics = getResources().getDisplayMetrics();
        density = displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Created on first use by the subclass factory and then reused; not synchronized.
     */
    public ApplicationModule getAppModule() {
        if (appModule == null)
            appModule = createApplicationModule();
        return appModule;
    }

    public FeedItemModule getFeedItemModule() {
        if (feedItemModule == null)
            feedItemModule = createFeedItemModule();
        return feedItemModule;
    }

    public abstract ApplicationModule createApplicationModule();

    public abstract FeedItemModule createFeedItemModule();

    public abstract boolean hasLoadedDictionary();

    public abstract void startSyncServices();

    public abstract void startDictionaryLoadTask(Context context);

    public void startSettingsLoadTask(Context context) {
        SettingsLoadTask task = new SettingsLoadTask() ;
        task.execute(context);
    }

    public abstract void startQuickScoresSyncService(Context context);

    public void setTeams(ArrayMap<String, Team> map) {
        this.teams = map;
    }

    public ArrayMap<String, Team> getTeams() {
        return this.teams;
    }

    /**
     * Returns null when no teams are loaded, otherwise a new list of primary teams sorted by
     * String.compareTo on the name, which is case-sensitive, so uppercase initials sort before
     * lowercase ones.
     */
    public ArrayList<Team> getPrimaryTeams() {
        if (teams == null)
            return null;

        ArrayList<Team> list = new ArrayList<>();
        for (Team item : teams.values()) {
            if (item.isPrimaryTeam())
                list.add(item);
        }

        Collections.sort(list, new Comparator<Team>() {
            @Override
            public int compare(Team lhs, Team rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });

        return list;
    }

    public Team getTeamById(String Id) {
        if (teams == null || Id == null)
            return null;
        // The id is trimmed, so " 12 " finds "12"; getPlayerById does no trimming.
        return teams.get(Id.trim());
    }

    /**
     * Returns the full name, or an empty string when no team matches the cached id.
     */
    public static String getMyTeamName() {
        Team team = getInstance().getTeamById(myTeamId);
        if (team != null)
            return team.getName();
        return "";
    }

    public void setPlayers(ArrayMap<String, Player> map) {
        this.players = map;
    }

    public ArrayMap<String, Player> getPlayers() {
        return this.players;
    }

    public Player getPlayerById(String Id) {
        if (players == null || Id == null)
            return null;
        return players.get(Id);
    }

    public TVGuideOld getTvGuide() {
        return tvGuide;
    }

    public void setTvGuide(TVGuideOld tvGuide) {
        this.tvGuide = tvGuide;
    }

    public static LruCache<String, BitmapDrawable> getImageCache() {
        return imageCache;
    }

    public static float getScreenDensity() {
        return density;
    }

    public static DisplayMetrics getDisplayMetric() {
        return displayMetrics;
    }

    public static int getScreenWidth() {
        // The smaller of the two startup dimensions, so 1080x2340 and 2340x1080 both give 1080;
        // getScreenPortraitWidth returns the raw width even after a landscape launch.
        return (screenWidth < screenHeight) ? screenWidth : screenHeight;
    }

    public static int getScreenPortraitWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getCurrentScreenHeight(Context context) {
        // Reads the live display metrics on each call instead of the values cached at startup.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = 0;
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = dm.heightPixels;
        } else {
            height = dm.heightPixels;
        }
        return height;
    }

    public static void setHomeActivityId(Context ctx, String cardId) {
        homeActivityId = cardId;
        // Cache first, then persisted settings; getHomeActivityId reads only the cache.
        SettingsManager.setHomeActivityId(ctx, cardId);
    }

    public static String getHomeActivityId() {
        return homeActivityId;
    }

    public void setInterstitialBanners(HashMap<String, SettingsResponse.Banner> banners) {
        interstitialBanners = banners;
    }

    public SettingsResponse.Banner getInterstitialBanners(String depID) {
        if (interstitialBanners != null) {
            return interstitialBanners.get(depID);
        }
        return null;
    }

    public void setBanners(HashMap<String, SettingsResponse.Banner> banners) {
        this.banners = banners;
    }

    public SettingsResponse.Banner getBanner(String depID) {
        if (banners != null) {
            return banners.get(depID);
        }
        return null;
    }

    public List<SettingsResponse.Banner> getVideoBanners(String depID) {
            if (videoBanners != null) {
                return videoBanners.get(depID);
            }
        return null;
    }

    public void setVideoBanners(HashMap<String, List<SettingsResponse.Banner>> banners) {
        videoBanners = banners;
    }

    /**
     * Only the main banner map is checked; the video, mixed and interstitial maps may still be
     * null.
     */
    public boolean hasLoadedBanners() {
        return (banners != null);
    }

    public void setMixedBanners(HashMap<String, SettingsResponse.Banner> banners) {
        mixedBanners = banners;
    }

    public SettingsResponse.Banner getMixedBanners(String depID) {
        if (mixedBanners != null) {
            return mixedBanners.get(depID);
        }
        return null;
    }

    public SettingsResponse.VisualStats getVisualStatsBanner() {
        return visualStatsBanner;
    }

    public void setVisualStatsBanner(SettingsResponse.VisualStats visualStatsBanner) {
        this.visualStatsBanner = visualStatsBanner;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String id) {
        this.advertisingId = id;
    }

    /**
     * Returns the nickname, where getMyTeamName returns the full name, and null instead of an
     * empty string when no team matches.
     */
    public String getTeamName(String id) {
        Team team = getTeamById(id);
        if (team != null)
            return team.getNickName();
        return null;
    }

    public static int getScreenName() {
        return screenName;
    }

    public static void  setScreenName(int screenName) {
        SMApplicationCore.screenName = screenName;
    }

    //set the favouriting national teams
    public void setFavouritingNationalTeams(List<Integer> list)
    {
         this.favouritingTeams = list;
    }

    public List<Integer> getFavouritingTeams()
    {
        return this.favouritingTeams;
    }

    public void setFavouriting(List<SettingsResponse.Favouriting> list)
    {
        this.favouriting = list;
    }

    public List<SettingsResponse.Favouriting> getFavouriting()
    {
        return this.favouriting;
    }

    /**
     * A live task is just unpaused; a missing or cancelled one gets a new Timer and task with
     * delay 0, so the first sync runs at once. The period is settings seconds times 1000, e.g. 30
     * gives 30000 ms, and Timer.schedule rejects a period of 0 or less.
     */
    public void enableQuickScoresTimer() {
        if (updateTask != null && !updateTask.isCanceled()) {
            updateTask.setPaused(false);
        } else {
            autoFetchTimer = new Timer();
            updateTask = new UpdateQuickScoresTimerTask();
            autoFetchTimer.schedule(updateTask, 0, SettingsManager.getQuickScoreRefreshPeriod(getApplicationContext()) * 1000);
        }

        // The news countdown is restarted on every enable, whichever branch ran.
        callNewsFeedTimer();
    }

    /**
     * With no saved remainder it counts the full 600000 ms; otherwise it resumes from the saved
     * value, e.g. disabling with 240000 ms left resumes with 4 minutes. Clearing the saved value
     * afterward makes the next cycle start from the full interval.
     */
    private void callNewsFeedTimer() {

        long timeIntervalLeft = SettingsManager.getNewsSyncInterval(SMApplicationCore.this);

        Timber.d("@@ time interval from prefs returned = "+ timeIntervalLeft);

        if (timeIntervalLeft == 0 ) {
            newsCountdownTimer = new NewsCountdownTimer(NEWS_REFRESH_INTERVAL, 1000);
        } else {
            Timber.d("@@ timer value = "+ newsCountdownTimer);
            if (newsCountdownTimer != null)
                cancelTimer();
            newsCountdownTimer = new NewsCountdownTimer(timeIntervalLeft, 1000);
        }
        newsCountdownTimer.start();
        SettingsManager.setNewsSyncInterval(this, 0);
    }

    private void cancelTimer() {
            newsCountdownTimer.cancel();
            newsCountdownTimer = null;
    }

    public AppDatabase getDatabase() {
        if (database == null) {

            database =
                    Room.databaseBuilder(this.getApplicationContext(),
                            AppDatabase.class, "telrozo-database")
                            .addMigrations(Migrations.MIGRATIONS_12)
                            .addMigrations(Migrations.MIGRATIONS_23)
                            .addMigrations(Migrations.MIGRATIONS_34)
                            .addMigrations(Migrations.MIGRATIONS_45)
                            .addMigrations(Migrations.MIGRATIONS_56)
                            .addMigrations(Migrations.MIGRATIONS_67)
                            .addMigrations(Migrations.MIGRATIONS_78)
                            .addMigrations(Migrations.MIGRATIONS_89)
                            .addMigrations(Migrations.MIGRATIONS_910)
                            .addMigrations(Migrations.MIGRATIONS_1011)
                            .build();
        }
        return database;
    }

    public void disableQuickScoresTimer() {
        // Needs enableQuickScoresTimer to have run first so updateTask is set.
        updateTask.setPaused(true);
        // store remaining time until the next news refresh
        SettingsManager.setNewsSyncInterval(this, remainingTime);

        if (newsCountdownTimer != null)
            cancelTimer();
    }

    private void subscribeDevelopmentChannel() {
    }

    /**
     * Counts down one news cycle in one-second ticks, starts the news sync service near the end,
     * and chains a new full cycle in onFinish.
     */
    private class NewsCountdownTimer extends CountDownTimer {
        public NewsCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clearing the saved remainder makes callNewsFeedTimer choose the full 10 minute
            // interval for the next cycle.
            SettingsManager.setNewsSyncInterval(getApplicationContext(), 0);
            // The old timer is cancelled and cleared before callNewsFeedTimer assigns the new one.
            if (newsCountdownTimer != null)
                cancelTimer();
            callNewsFeedTimer();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingTime = millisUntilFinished;
            // With one-second ticks, only the tick arriving with less than a second left starts
            // the sync, so it runs about once per cycle.
            if (remainingTime < 1000){
                Timber.d("@@  START NewsSyncService!!! -- " + remainingTime);
                startService(new Intent(getApplicationContext(), getInstance().getAppModule().getNewsSyncServiceClass()));
            }
        }
    }
}
