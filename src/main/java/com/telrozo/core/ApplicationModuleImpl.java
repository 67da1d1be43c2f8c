/*
 * Supplies the default core wiring that other modules can replace. Each getter returns a concrete
 * activity or service class, so callers can build intents without importing those screens or
 * services. startOnboardingSync launches the team news sync service directly. The side navigation
 * hooks return null, and the cricket and college flags return false, so this default module adds
 * no custom navigation and no special sport handling. A module that needs either supplies its own
 * ApplicationModule implementation.
 */
package com.telrozo.core;

import android.content.Context;
import android.content.Intent;

import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.service.VideoSyncService;
import com.telrozo.core.ui.SideNavigationConfig;
import com.telrozo.core.ui.favorites.FavoritesActivity;
import com.telrozo.core.ui.match.MatchStartActivity;
import com.telrozo.core.ui.onboard.TeamSelectActivity;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.ui.team.TeamActivity;

import java.util.Map;

/***
 * Implementation of the abstract interface class that defines a contract for all the standard
 * application modules exposed my this framework. All the core functionality must have its default
 * implementation resolved using this class. Other components can define their own implementations.
 *
 */
public class ApplicationModuleImpl implements ApplicationModule {

    @Override
    public Class getPlayerProfileActivityClass() {
        // Callers turn the returned class into an intent target, so swapping the screen here
        // redirects every caller that resolves it through the module.
        return PlayerProfileActivity.class;
    }

    @Override
    public Class getTeamProfileActivityClass() {
        return TeamActivity.class;
    }

    @Override
    public Class getMatchStartActivityClass() {
        return MatchStartActivity.class;
    }

    @Override
    public Class getNewsSyncServiceClass() {
        return NewsSyncService.class;
    }

    @Override
    public Class getNewsTeamSyncServiceClass() {
        return NewsTeamSyncService.class;
    }

    @Override
    public Class getVideoSyncServiceClass() {
        return VideoSyncService.class;
    }

    @Override
    public Class getFavouritesActivityClass() {
        return FavoritesActivity.class;
    }

    @Override
    public Class getTeamSelectActivityClass() {
        return TeamSelectActivity.class;
    }

    @Override
    public void startOnboardingSync(Context context) {
        // Onboarding starts only the team news sync, not the general news or video sync. The
        // service runs from whatever context the caller passes in.
        context.startService(new Intent(context, NewsTeamSyncService.class));
    }

    @Override
    public SideNavigationConfig.Option createSideNavigationOption(Integer type) {
        // No extra side navigation options exist in the default module, so every type gets null.
        return null;
    }

    @Override
    public Map<String, Integer> injectSideNavigationTypes(Context context) {
        // Returns null, not an empty map, so callers receive no injected navigation types.
        return null;
    }

    @Override
    public boolean isCollege() {
        // The default module reports a non-college app.
        return false;
    }

    @Override
    public boolean isCricket() {
        // The default module reports a non-cricket app.
        return false;
    }

}
