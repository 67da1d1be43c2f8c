/*
 * Resolves a team from an incoming link and routes the user to it. The team id comes either from
 * the launching intent's data path or from an AppsFlyer app-open attribution path. Both sources
 * set teamId and start loader 19, whose callback reads the team from the local provider. A team
 * found locally opens TeamActivity and this activity finishes; otherwise a competition sync starts
 * and the splash screen is shown.
 */
package com.telrozo.core.ui.team;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.data.Team;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.EdgeToEdgeUtils;

import java.util.Map;

public class TeamStartActivity extends AppCompatActivity {
  private String teamId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(Build.VERSION.SDK_INT >= 30) {
      EdgeToEdgeUtils.enableEdgeToEdge(this);
    }
    setupDeepLinking();
    if(getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getPath())) {
      sendPath(getIntent().getData().getPath());
    }
  }

  private void setupDeepLinking() {
    final AppsFlyerLib appsflyer = AppsFlyerLib.getInstance();

    appsflyer.registerConversionListener(this, new AppsFlyerConversionListener() {

      @Override
      public void onConversionDataSuccess(Map<String, Object> map) {

      }

      @Override
      public void onConversionDataFail(String s) {

      }

      @Override
      public void onAppOpenAttribution(Map<String, String> map) {
        String path = map.get("path");
        if(TextUtils.isEmpty(path)) return;
        // All slashes are stripped, so a path such as "/123/" becomes the id "123".
        TeamStartActivity.this.teamId = path.replaceAll("/", "");

        // initLoader is posted to the main thread, where LoaderManager calls must run.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            getSupportLoaderManager().initLoader(19, null, new TeamCursorLoaderCallback());
          }
        });
      }

      @Override
      public void onAttributionFailure(String s) {

      }
    });
  }

  private void sendPath(String path) {
    // Every occurrence of "team" is removed before slashes are stripped, so "/team/abc" becomes
    // "//abc" and then "abc"; a path without "team" only loses its slashes.
    String tempPath = path.contains("team") ? path.replace("team", "") : path;
    teamId = tempPath.replaceAll("/", "");
    getSupportLoaderManager().initLoader(19, null, new TeamCursorLoaderCallback());
  }

  private void startSyncService() {
    startService(new Intent(getApplicationContext(), CompetitionSyncService.class));
  }

  private void startTeamProfileActivity(Team team) {
    Intent i = new Intent(this, TeamActivity.class);
    i.putExtra("team", (Parcelable) team);
    startActivity(i);
  }

  class TeamCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Team> {

    @Override
    public Loader<Team> onCreateLoader(int id, Bundle args) {
      // The query matches the team row by the teamId set just before initLoader, and
      // Team.WRAP_CURSOR_FULL turns the cursor into a Team.
      return CursorLoaderBuilder
              .forUri(Team.Db.CONTENT_URI)
              .where("id=?", new String[]{teamId})
              .transform(Team.WRAP_CURSOR_FULL)
              .build(TeamStartActivity.this);
    }

    @Override
    public void onLoadFinished(Loader<Team> loader, Team team) {
      // Ignores results that arrive after the activity has begun finishing.
      if(isFinishing()) return;

      // A found team hands off to the profile screen, and this activity finishes; the other branch
      // does not call finish.
      if(team != null && !TextUtils.isEmpty(team.getId())) {
        startTeamProfileActivity(team);
        finish();
      } else {
        // Team not stored locally yet: sync and go through the splash screen
        startSyncService();
        startActivity(new Intent(TeamStartActivity.this, SplashActivity.class));
      }
    }

    @Override
    public void onLoaderReset(Loader<Team> loader) {

    }
  }
}
