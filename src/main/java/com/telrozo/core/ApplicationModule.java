package com.telrozo.core;

import android.content.Context;

import com.telrozo.core.ui.SideNavigationConfig;

import java.util.Map;

/***
 * Interface that should be implemented by every application module. All the classes, source files,
 * activities, services, etc. that are supported by the standard application module should be
 * hosted inside the core module and their links/references/classes should be made available
 * via this class as the application module can be different per project/customer/etc.
 *
 */
public interface ApplicationModule {

    // getters...
    Class getPlayerProfileActivityClass();
    /**
     * Each getter returns a class that callers can start or bind to, so a project can swap in its
     * own screen or service without changing the code that launches it.
     */
    Class getTeamProfileActivityClass();
    Class getMatchStartActivityClass();
    Class getNewsSyncServiceClass();
    Class getNewsTeamSyncServiceClass();
    Class getVideoSyncServiceClass();
    Class getFavouritesActivityClass();
    Class getTeamSelectActivityClass();

    // other
    void startOnboardingSync(Context context);

    // side navigation
    SideNavigationConfig.Option createSideNavigationOption(Integer type);

    // side navigation type injection
    Map<String, Integer> injectSideNavigationTypes(Context context);



    /**
     * Sport-specific variants; the default module returns false for both, so shared code takes the
     * non-cricket, non-college path unless a module overrides these.
     */
    boolean isCricket();
    boolean isCollege();

}
