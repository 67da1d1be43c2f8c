/*
 * Places the scores and news widgets on Robolectric's widget host and drives them the way a
 * launcher would. Each placement or button click raises broadcasts, and settle delivers them and
 * runs the widget services they start until nothing is left. The assertions then read the text
 * drawn into the host's views. The scores test follows a tapped match from the widget to the live
 * match screen. The news test steps through headlines, places a second widget and opens the app.
 */
package com.telrozo.core.widget;

import com.telrozo.core.service.Services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.data.Match;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.service.ScoresWidgetSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.ui.Screens;
import com.telrozo.core.ui.match.MatchLiveActivity;
import com.telrozo.core.ui.match.MatchStartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;
import java.util.List;

import english.premier.live.AppTestRunner;

/** Home-screen widgets placed on Robolectric's widget host, fed by the feed stand-in. */
@RunWith(AppTestRunner.class)
public class WidgetsTest {
    @Rule public FeedStandIn feeds = new FeedStandIn();

    /**
     * Only these services are run by settle. Any other started service is taken off the queue and
     * never run.
     */
    private static final List<Class<?>> WIDGET_SERVICES = Arrays.asList(
            NewsSyncService.class, NewsWidgetService.class, ScoresWidgetSyncService.class, ScoresWidgetService.class);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's single AppWidgetManager. Widget creation, id binding and the
     * views read back all go through it.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Delivers the pending broadcasts and runs the widget services they start, until none is left. */
    private void settle() throws Exception {
        // Each pass idles the main looper first, so broadcasts sent by the previous service run
        // are delivered and can start further services. A pass that finds no started service ends
        // the loop.
        for (Intent started; ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedService removes the intent from the queue, so each started service is
            // seen only once.
            if ((started = shadowOf(app).getNextStartedService()) == null) {
                return;
            }
            for (Class<?> service : WIDGET_SERVICES) {
                // Matched on the explicit component's class name. An intent with no component is
                // skipped.
                if (started.getComponent() != null && started.getComponent().getClassName().equals(service.getName())) {
                    Services.run(started);
                }
            }
        }
    }

    /**
     * Reads text from the view the host inflated for that widget. It fails if the id is absent or
     * is not a TextView.
     */
    private String text(int widget, int view) {
        return ((TextView) widgets.getViewFor(widget).findViewById(view)).getText().toString();
    }

    /**
     * A click fires the view's pending intent. settle then lets the broadcast and the services it
     * starts redraw the widget before the caller reads it.
     */
    private void click(int widget, int view) throws Exception {
        widgets.getViewFor(widget).findViewById(view).performClick();
        settle();
    }

    @Test
    public void scoresWidgetSyncsRedrawsStepsAndOpensTheMatch() throws Exception {
        // On the launcher's update the provider also redraws widget id 0, an id Android drops as unknown;
        // Robolectric's widget manager needs an entry (of no provider here) to drop it into.
        widgets.bindAppWidgetId(0, new ComponentName(app, "unplaced"));
        // Placing the widget sends the provider the launcher's update broadcast.
        int widget = widgets.createWidget(ScoresWidgetProvider.class, R.layout.widget_scores);
        // After placement the widget shows the first match in the feed: home side, score, away
        // side and status.
        settle();
        assertEquals("North United", text(widget, R.id.homeName));
        assertEquals("2", text(widget, R.id.homeScore));
        assertEquals("South City", text(widget, R.id.awayName));
        assertEquals("FT", text(widget, R.id.matchStatus));

        // Next and prev move a position that survives the redraw, so prev brings the first match
        // back.
        click(widget, R.id.btn_widget_next);
        assertEquals("South City", text(widget, R.id.homeName));
        assertEquals("East Rovers", text(widget, R.id.awayName));
        assertEquals("Preview", text(widget, R.id.matchStatus));
        click(widget, R.id.btn_widget_prev);
        assertEquals("North United", text(widget, R.id.homeName));

        // The match row's tap starts MatchStartActivity. The started-activity queue holds its
        // intent with the match's URI as data.
        widgets.getViewFor(widget).findViewById(R.id.fixture_item_top).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchStartActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://match/101", opened.getDataString());
        // The widget's matches are its own; the match screen's match comes with the fixture.
        MatchStartActivity start = Robolectric.buildActivity(MatchStartActivity.class, opened).setup().get();
        // Screens.runStarted runs the FixtureSyncService the activity started, and Screens.await
        // polls until the activity has started its next screen.
        Screens.runStarted(FixtureSyncService.class);
        Screens.await("the match screen opened", () -> shadowOf(start).peekNextStartedActivity() != null);
        Intent match = shadowOf(start).getNextStartedActivity();
        assertEquals(MatchLiveActivity.class.getName(), match.getComponent().getClassName());
        // The live screen receives the Match as the serializable extra named match, and its id is
        // that of the tapped row.
        assertEquals("101", ((Match) match.getSerializableExtra("match")).getId());
    }

    @Test
    public void newsWidgetRefreshSyncsRedrawsStepsAndOpensTheApp() throws Exception {
        int widget = widgets.createWidget(NewsWidgetProvider.class, R.layout.widget_news);
        settle();

        // The refresh button syncs the headlines; the widget shows the newest of provider 1's news.
        click(widget, R.id.btn_widget_update);
        assertEquals("East and West share the points", text(widget, R.id.headline_text));

        click(widget, R.id.btn_widget_next);
        assertEquals("North United win the opener", text(widget, R.id.headline_text));
        click(widget, R.id.btn_widget_next);
        // Next on the last headline does not wrap around to the first.
        assertEquals("the last item stays", "North United win the opener", text(widget, R.id.headline_text));
        click(widget, R.id.btn_widget_prev);
        assertEquals("East and West share the points", text(widget, R.id.headline_text));

        // Another widget placed: the launcher's update draws it from the stored headlines.
        int second = widgets.createWidget(NewsWidgetProvider.class, R.layout.widget_news);
        settle();
        // The new widget is drawn from headlines stored by the earlier refresh, without its own
        // refresh click.
        assertEquals("East and West share the points", text(second, R.id.headline_text));

        // A tap on the widget's body opens the app at SplashActivity rather than at an article.
        widgets.getViewFor(widget).findViewById(R.id.widget_news_main).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
