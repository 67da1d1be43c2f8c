/*
 * Builds the side navigation drawer's entries as Option objects. getOptions reads a string array
 * of drawer keys from resources and maps each key string to its string resource id through the
 * types map. For each key it asks the application module for an Option first and falls back to a
 * built-in switch of fragments, icons and titles. That result is cached in a static array after
 * the first call. getRemoteOptions instead builds a fresh array on every call from remote
 * navigation items held by SettingsManager, each becoming a remote Option that opens
 * BrowserFragment.
 */
package com.telrozo.core.ui;

import android.content.Context;

import com.telrozo.core.ApplicationModule;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.ui.collections.CollectionsFragment;
import com.telrozo.core.ui.favorites.FavoritesFragment;
import com.telrozo.core.ui.fixture.FixturePagerFragment;
import com.telrozo.core.ui.headtohead.HeadToHeadPagerFragment;
import com.telrozo.core.ui.ladder.LadderPagerFragment;
import com.telrozo.core.ui.news.NewsPagerFragment;
import com.telrozo.core.ui.news.NewsVideoFragment;
import com.telrozo.core.ui.settings.SettingsFragment;
import com.telrozo.core.ui.stats.StatsCentralFragment;
import com.telrozo.core.ui.team.TeamsListFragment;
import com.telrozo.core.ui.tvguide.TVGuidePagerFragment;
import com.telrozo.core.util.SettingsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SideNavigationConfig
{
	/**
	 * Cache filled by the first getOptions call; later calls return this same array and ignore
	 * their Context, so resource changes after that point are not picked up.
	 */
	private static Option[] options;

	/**
	 * Private constructor: the class is used only through its static members.
	 */
	private SideNavigationConfig()
	{ }
		
	public static Option[] getOptions(Context c)
	{
		// A cached result returns at once, so setupTypes also runs only on this first path.
		if (options != null) return options;

		// types must be populated before createOption looks up the key strings below.
		setupTypes(c);
		
		String[] config = c.getResources().getStringArray(R.array.drawer_config_array);
		options = new Option[config.length];
		
		int i = 0;
		for (String s : config)
		{
			// Each configured key string becomes one Option, in the array's order; for example a
			// config of news then fixture gives options[0] for NewsPagerFragment and options[1]
			// for FixturePagerFragment, unless the application module supplies its own.
			options[i] = createOption(c, s);
			i++;
		}

		return options;
	}

    /**
     * Not cached; SettingsManager is read again on each call.
     */
    public static Option[] getRemoteOptions(Context c)
    {
        // Generate a dynamic list of options based on the Remote navigation items as retrieved from Settings.

        List<SettingsResponse.RemoteTabNavigationItem> tabNavItems = SettingsManager.getRemoteTabNavigationItems(c);
        // A null item list returns null rather than an empty array, so callers must check for
        // null.
        if (tabNavItems == null) return null;

        Option[] options = new Option[tabNavItems.size()];
        int i = 0;

        for (SettingsResponse.RemoteTabNavigationItem tabNavItem : tabNavItems)
        {
            if (tabNavItem == null) continue;

            // The remote constructor fixes the fragment to BrowserFragment and marks the option
            // remote; the title is kept as a plain string, not a resource id.
            options[i] = new Option(
                                    tabNavItem.getTitle(),
                                    tabNavItem.getUrl(),
                                    tabNavItem.getImageNormal(),
                                    tabNavItem.isInsideWebView(),
									tabNavItem.isOddsKey());
            i++;
        }

        return options;
    }

	/**
	 * Maps the text of each drawer_* string resource to that resource's id, so a config entry
	 * string can be turned back into an id that the switch in createOption can match.
	 */
	private static Map<String, Integer> types;
	
	private static void setupTypes(Context c)
	{
		// Rebuilt from scratch each time setupTypes runs.
		types = new HashMap<>();
		types.put(c.getString(R.string.drawer_news), R.string.drawer_news);
		types.put(c.getString(R.string.drawer_video), R.string.drawer_video);
		types.put(c.getString(R.string.drawer_fixture), R.string.drawer_fixture);
		types.put(c.getString(R.string.drawer_ladder), R.string.drawer_ladder);
		types.put(c.getString(R.string.drawer_stats), R.string.drawer_stats);
		types.put(c.getString(R.string.drawer_headtohead), R.string.drawer_headtohead);
		types.put(c.getString(R.string.drawer_bets), R.string.drawer_bets);
		types.put(c.getString(R.string.drawer_competition), R.string.drawer_competition);
		types.put(c.getString(R.string.drawer_teams), R.string.drawer_teams);
		types.put(c.getString(R.string.drawer_tvguide), R.string.drawer_tvguide);
		types.put(c.getString(R.string.drawer_settings), R.string.drawer_settings);
		types.put(c.getString(R.string.drawer_collections), R.string.drawer_collections);
		types.put(c.getString(R.string.drawer_favorites), R.string.drawer_favorites);
		
		// Module entries are added after the built-ins, so a module key equal to a built-in string
		// replaces that id.
		Map<String, Integer> map = getAppModule().injectSideNavigationTypes(c);
		if (map != null)
			types.putAll(map);
	}
	
	/**
	 * Resolves the resource id to its text first, so it goes through the same types lookup as
	 * config entries; types must already have been set up by getOptions.
	 */
	public static Option createOption(Context c, int type) 
	{
		return createOption(c, c.getString(type));
	}
	
	private static Option createOption(Context c, String type) 
	{
		Integer key = types.get(type);		
		
		// The application module gets the first chance to build the Option for this key; a
		// non-null result skips the built-in switch.
		Option app = getAppModule().createSideNavigationOption(key);
		if (app != null)
			return app;
		
		// Case labels are R.string ids, matching the values stored in types.
		switch(key)
		{
			case R.string.drawer_news:
				return new Option(NewsPagerFragment.class.getName(), R.drawable.nav_icon_news, R.string.news);
			case R.string.drawer_video:
				return new Option(NewsVideoFragment.class.getName(), R.drawable.nav_icon_video, R.string.video);
			case R.string.drawer_fixture:
				return new Option(FixturePagerFragment.class.getName(), R.drawable.nav_icon_fixture, R.string.fixture);
			case R.string.drawer_ladder:
				return new Option(LadderPagerFragment.class.getName(), R.drawable.nav_icon_ladder, R.string.ladder);
			case R.string.drawer_stats:
				return new Option(StatsCentralFragment.class.getName(), R.drawable.nav_icon_stats, R.string.stats);
			case R.string.drawer_headtohead:
				return new Option(HeadToHeadPagerFragment.class.getName(), R.drawable.nav_icon_head_to_head, R.string.head_to_head);
			case R.string.drawer_bets:
				// The bet and competition entries carry a null fragment name, unlike the other
				// built-in entries.
				return new Option(null, R.drawable.smnavdrawericonsportsbet_icon, R.string.bet);
			case R.string.drawer_competition:
				return new Option(null, R.drawable.smnavdrawericoncompetition_icon, R.string.competition);
			case R.string.drawer_teams:
				// The teams icon depends on the shirt_singlet boolean resource: true picks the
				// singlet icon, false the shirt icon.
				return new Option(TeamsListFragment.class.getName(),
						c.getResources().getBoolean(R.bool.shirt_singlet) ? R.drawable.nav_icon_teams_singlet : R.drawable.nav_icon_teams_shirt, R.string.teams);
			case R.string.drawer_tvguide:
				return new Option(TVGuidePagerFragment.class.getName(), R.drawable.nav_icon_tv_guide, R.string.tv_guide);
			case R.string.drawer_settings:
				return new Option(SettingsFragment.class.getName(), R.drawable.nav_icon_settings, R.string.settings);
			case R.string.drawer_collections:
				return new Option(CollectionsFragment.class.getName(), R.drawable.nav_icon_collection, R.string.collections);
			case R.string.drawer_favorites:
				return new Option(FavoritesFragment.class.getName(), R.drawable.nav_icon_favorites, R.string.favorites);
		}
		
		// Reached for keys with no matching case, such as module-supplied keys that the module did
		// not build an Option for.
		return null;
	}
	
	/**
	 * One drawer entry. Local entries use resource ids for icon and title plus a fragment class
	 * name; remote entries use titleString, imageUrl and url instead and leave icon and title at
	 * 0.
	 */
	public static class Option
	{
		private int icon;
		private int title;
		private String fragmentName;
		private boolean isRemote = false;
        private String titleString;
        private String imageUrl;
        private String url;
        /**
         * Stays true for local entries; remote entries take the value from settings.
         */
        private boolean isInsideWebView = true;
		private boolean isOddsKey = false;
        private String id;

		public Option(String fragmentName, int icon, int title)
		{
			this.icon = icon;
			this.title = title;
			this.fragmentName = fragmentName;
		}

		// Remote side nav item constructor
		public Option(String title, String url, String imageUrl, boolean isInsideWebView, boolean isOddsKey)
		{
			this.fragmentName = BrowserFragment.class.getName();
			this.isRemote = true;
            this.titleString = title;
            this.imageUrl = imageUrl;
            this.url = url;
            this.isInsideWebView = isInsideWebView;
			this.isOddsKey = isOddsKey;
        }

		public int getIcon()
		{
			return icon;
		}
		
		public void setIcon(int icon)
		{
			this.icon = icon;
		}
		
		public int getTitle()
		{
			return title;
		}

        public String getTitleString()
        {
            return titleString;
        }

        public String getImageUrl()
        {
            return imageUrl;
        }

        public String getUrl()
        {
            return url;
        }

		public void setTitle(int title)
		{
			this.title = title;
		}
		
		public String getFragmentName()
		{
			return fragmentName;
		}
		
		public void setFragmentName(String fragmentName)
		{
			this.fragmentName = fragmentName;
		}

        public boolean isRemote()
        {
            return isRemote;
        }

        public boolean isInsideWebView() { return isInsideWebView; }

		public void setInsideWebView(boolean insideWebView) { isInsideWebView = insideWebView; }

		public boolean isOddsKey() { return isOddsKey; }

		public void setOddsKey(boolean oddsKey) { isOddsKey = oddsKey; }

		@Override public String toString()
		{
			// Prints the title resource id, so remote entries print "0".
			return "" + title;
		}
	}
	
	/**
	 * Looks up the application module from the core singleton on each call.
	 */
	private static ApplicationModule getAppModule()
	{
		return SMApplicationCore.getInstance().getAppModule();
	}
}
