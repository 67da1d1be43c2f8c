/*
 * Binds the core application to its default module and starts its background work.
 * startSyncServices launches four sync services, but only while the app is in the foreground. The
 * dictionary counts as loaded once the application singleton holds both teams and players. The
 * factory methods return ApplicationModuleImpl and no feed item module.
 */
package com.telrozo.core;

import android.content.Context;
import android.content.Intent;

import com.telrozo.core.feed.parser.FeedItemModule;
import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.service.NewsTweetsSyncService;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.service.VideoSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.util.Utils;

public class SMApplicationCoreImpl extends SMApplicationCore {

    @Override
    public void startSyncServices() {

        // Returns before any service starts, so a call made while the app is in the background
        // starts none of the four syncs.
        if (!Utils.isAppInForeground(this)) return;

        startService(new Intent(getApplicationContext(), NewsSyncService.class));
        startService(new Intent(getApplicationContext(), NewsTweetsSyncService.class));
        startService(new Intent(getApplicationContext(), VideoSyncService.class));
        startService(new Intent(getApplicationContext(), NewsTeamSyncService.class));
    }

    @Override
    public boolean hasLoadedDictionary() {
        // This is true only when the singleton exists and both lists are non-null. Empty lists
        // still count as loaded.
        return !(SMApplicationCore.getInstance() == null || SMApplicationCore.getInstance().getTeams() == null || SMApplicationCore.getInstance().getPlayers() == null);
    }

    @Override
    public void startDictionaryLoadTask(Context context) {
        // Each call creates and runs a new task, so repeated calls start repeated loads.
        new DictionaryLoadTask().execute(context);
    }

    @Override
    public void startQuickScoresSyncService(Context context) {
        startService(new Intent(context, QuickScoresSyncService.class));
    }

    @Override
    public ApplicationModule createApplicationModule() {
        return new ApplicationModuleImpl();
    }

    @Override
    public FeedItemModule createFeedItemModule() {
        // No feed item module is provided, so callers receive null.
        return null;
    }

}
