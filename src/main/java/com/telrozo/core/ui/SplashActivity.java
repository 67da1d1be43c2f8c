/*
 * Shows the splash screen while settings, competition and dictionary data load, then moves on to
 * the home screen or a notification target. onResume starts the two sync services, and their
 * loaded events drive finishIfLoaded. finishIfLoaded leaves only once the dictionary is loaded and
 * sets leaving, so the exit is posted at most once. The static finish records launch analytics and
 * posts a delayed start of the next activity, with a longer delay when a sponsored splash image
 * was set up. The bus is registered in onCreate or onResume and unregistered in onPause, with
 * busRegistered tracking which.
 */
package com.telrozo.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.event.CompetitionLoadedEvent;
import com.telrozo.core.event.SettingsLoadedEvent;
import com.telrozo.core.event.TeamsLoadedEvent;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.SettingsSyncService;
import com.telrozo.core.ui.news.NewsStartActivity;
import com.telrozo.core.util.EdgeToEdgeUtils;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.SettingsManager;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends Activity
{
	/**
	 * True while registered with the default EventBus; stops onResume registering a second time
	 * right after onCreate.
	 */
	private boolean busRegistered;
	/** Set once the exit is posted, so later events don't post it again. */
	private boolean leaving;
	/**
	 * Static, so once any splash image has been set up it stays true for later splash instances in
	 * the same process, and finish then uses the 2000 ms delay.
	 */
	private static boolean isSplashSponsored;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			EdgeToEdgeUtils.enableEdgeToEdge(this);
		}
        setContentView(R.layout.sm_splash_screen);
        // Called here and again on settings load, so an image from freshly loaded settings can
        // still be shown.
        setupAdView();

        EventBus.getDefault().register(this);
		busRegistered = true;
		
		// When show_logo_on_splash is false the logo view is removed from layout.
		if (!getResources().getBoolean(R.bool.show_logo_on_splash))
	        findViewById(R.id.sm_logo).setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		SMApplicationCore.getInstance().trackScreen("Splash");
		SMApplicationCore.getInstance().trackFBScreen(this, "Splash");
		AnalyticsBuilder.trackFBScreenViewEvent("Splash");

		if (!busRegistered)
		{
			EventBus.getDefault().register(this);
			busRegistered = true;
		}

		// The services start on every resume; their loaded events reach the MAIN-thread
		// subscribers below.
		startService(new Intent(getApplicationContext(), SettingsSyncService.class));
		startService(new Intent(getApplicationContext(), CompetitionSyncService.class));

		// Covers a dictionary that was already loaded before this screen resumed, when no later
		// event may arrive.
		finishIfLoaded();
	}

	private void finishIfLoaded()
	{
		if (!leaving && SMApplicationCore.getInstance().hasLoadedDictionary())
		{
			leaving = true;
			finish(this);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		
		// Events posted while paused are not delivered to this activity.
		EventBus.getDefault().unregister(this);
		busRegistered = false;
	}
	
	private void setupAdView()
	{
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		
		// An empty or missing splash image URL leaves the ad view empty and the splash
		// unsponsored.
		String url = SettingsManager.getSplashImage(this);
		
		if (TextUtils.isEmpty(url))
			return;

		isSplashSponsored = true;
		
		ImageView img = findViewById(R.id.splash_ad);
		
		// Asks for a versioned image URL with the "640x300" size string.
		String imgUrl = ImageUtils.createVersionedImageUrl(this, url, "640x300");
		
		Picasso.get().load(imgUrl).into(img);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCompetitionLoadedEvent(final CompetitionLoadedEvent event)
	{
		// Ignores events once the activity is finishing.
		if (isFinishing()) return;
		
		// A competition arriving without a dictionary starts the load; the splash leaves when the
		// load posts its teams.
		if (!SMApplicationCore.getInstance().hasLoadedDictionary())
			SMApplicationCore.getInstance().startDictionaryLoadTask(this);
		else
			finishIfLoaded();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamsLoadedEvent(final TeamsLoadedEvent event)
	{
		finishIfLoaded();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSettingsLoadedEvent(final SettingsLoadedEvent event)
	{
		if (isFinishing()) return;
		
		// Freshly loaded settings may now include a splash image.
		setupAdView();
		finishIfLoaded();
		
	    // If banners are not loaded yet, the settings load task is started.
	    if (!SMApplicationCore.getInstance().hasLoadedBanners())
	    	SMApplicationCore.getInstance().startSettingsLoadTask(this);
	}
	
	/**
	 * Public and static so any Activity can be passed; the "action" extra is read from that
	 * activity's intent before the delay.
	 */
	public static void finish(final Activity activity)
	{
		final String action = activity.getIntent().getStringExtra("action");

        SMApplicationCore.getInstance().trackEvent("App Launch", SMApplicationCore.getMyTeamName(), 12);

		if (!TextUtils.isEmpty(SMApplicationCore.getMyTeamName()))
		{
			SMApplicationCore.getInstance().trackFBUserProperty("My_Team", SMApplicationCore.getMyTeamName());
		}

		boolean isNotifyOn = NotificationManagerCompat.from(SMApplicationCore.getInstance().getApplicationContext()).areNotificationsEnabled();

		SMApplicationCore.getInstance().trackFBUserProperty("notifications_enabled", String.valueOf(isNotifyOn));
				
		// The delayed start runs 2000 ms later when sponsored, otherwise 100 ms, and then finishes
		// the passed activity.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Intent intent;

				if (!TextUtils.isEmpty(action))
				{
					intent = createNotificationIntent(activity, action);
				}
				else
				{
					// Home opens without animation and clears any activities above an existing
					// HomeActivity.
					intent = new Intent(activity, HomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}

				activity.startActivity(intent);
				activity.finish();
			}
		}, isSplashSponsored ? 2000 : 100);
	}

	/**
	 * Maps a notification action to an activity class and a URI path built from the matching id
	 * extra; for example action "news" with articleID "42" gives NewsStartActivity with path
	 * "/news/42".
	 */
	private static Intent createNotificationIntent(Activity activity, String action)
	{
		String tracking = activity.getIntent().getStringExtra("tracking");
		Class cls = null;
		String paramString = null;

		if (TextUtils.isEmpty(action))
			return new Intent(activity, HomeActivity.class);
		
		switch (action)
		{
			case "prematch":
			case "livematch":
				// The match activity class comes from the application module; if it is null, the
				// check below falls back to home.
				cls = SMApplicationCore.getInstance().getAppModule().getMatchStartActivityClass();
				paramString = "/match/" + activity.getIntent().getStringExtra("matchID");
				break;

			case "news":
				cls = NewsStartActivity.class;
				paramString = "/news/" + activity.getIntent().getStringExtra("articleID");
				break;

			case "video":
				cls = NewsStartActivity.class;
				paramString = "/video/" + activity.getIntent().getStringExtra("videoID");
				break;
		}

		// Actions not listed in the switch leave cls null and go home.
		if (cls == null || paramString == null)
		{
			// We had no matches. Default to home...

			return new Intent(activity, HomeActivity.class);
		}

		Intent intent = new Intent(activity, cls);
		intent.setData(new Uri.Builder().path(paramString).build());
		// The tracking and action extras are passed on to the target activity.
		intent.putExtra("tracking", tracking);
		intent.putExtra("action", action);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}
}
