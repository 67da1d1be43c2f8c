/*
 * Checks that the team stats graphs draw the values of the team feed. The test syncs the
 * competition and the fixtures, opens North United's team screen and follows its stats button. It
 * collects the graph views under the stats container and draws each onto a fresh Canvas.
 * Robolectric's shadow then records the lines, arcs, circles, paths and text drawn, and these are
 * compared with the feed's numbers. The items field is set by the test before any of find, drawn
 * or collect is used.
 */
package com.telrozo.core.ui;

import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.service.SyncRun;
import com.telrozo.core.ui.team.TeamActivity;
import com.telrozo.core.ui.team.TeamScreensTest;
import com.telrozo.core.ui.team.TeamStatsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;

import java.util.ArrayList;
import java.util.List;

import english.premier.live.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The graphs of the team's stats draw the values of the team feed's items (stubs/feeds/myteam/3/1.json). */
@RunWith(AppTestRunner.class)
public class GraphViewsTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    /**
     * Root of the stats screen's views; find searches under it.
     */
    private ViewGroup items;

    @Test
    public void teamStatsGraphsDrawTheirItemsValues() {
        SyncRun.run(CompetitionSyncService.class);
        SyncRun.run(FixtureSyncService.class);
        TeamActivity team = TeamScreensTest.openNorthUnited();
        team.findViewById(R.id.team_navigation_stats).performClick();
        // The stats screen the team screen started, reached through Screens.started.
        items = Screens.started(team, TeamStatsActivity.class).findViewById(R.id.container);

        // gauge 0.6: the needle turns 0.6 of the half circle from nine o'clock
        ShadowCanvas.LinePaintHistoryEvent needle = drawn(GaugeView.class, 0).getDrawnLine(0);
        // In screen coordinates y grows downward. A needle 0.6 of 180° round from nine o'clock has
        // turned 108° and ends 72° above the right-hand horizontal, which atan2 gives as -72°,
        // within half a degree.
        assertEquals(-72, Math.toDegrees(Math.atan2(needle.stopY - needle.startY, needle.stopX - needle.startX)), 0.5);

        // radialGraph1 0.25: a quarter of the ring from twelve o'clock
        ShadowCanvas pie = drawn(MyGraphView2.class, 0);
        // Canvas angles start at three o'clock and run clockwise, so -90 is twelve o'clock; 0.25 ×
        // 360 = 90 is the sweep. The arc checked is the third one drawn.
        assertEquals(-90, pie.getDrawnArc(2).startAngle, 0.01);
        assertEquals(90, pie.getDrawnArc(2).sweepAngle, 0.01);

        // radialGraph2 0.4 "40%", then 3graphs' first graph 0.8 "80%": the share less its gap
        ShadowCanvas ring = drawn(RadialView.class, 0);
        // 0.4 × 360 = 144, minus the 1.4° gap, gives a sweep of 142.6°.
        assertEquals(0.4 * 360 - 1.4, ring.getDrawnArc(0).sweepAngle, 0.01);
        assertEquals("40%", ring.getDrawnTextEvent(0).text);
        ring = drawn(RadialView.class, 1);
        // Second RadialView in view order: 0.8 × 360 = 288, minus 1.4, gives 286.6°.
        assertEquals(0.8 * 360 - 1.4, ring.getDrawnArc(0).sweepAngle, 0.01);
        assertEquals("80%", ring.getDrawnTextEvent(0).text);

        // radialMulti 0.5, 0.3, 0.2 of "10": the last fills the ring, the others over it
        ShadowCanvas multi = drawn(RadialMultiView.class, 0);
        assertEquals(360, multi.getDrawnArc(0).sweepAngle, 0.01);
        // 0.3 × 360 = 108°, drawn before the 0.5 share of 180°.
        assertEquals(0.3 * 360, multi.getDrawnArc(1).sweepAngle, 0.01);
        assertEquals(0.5 * 360, multi.getDrawnArc(2).sweepAngle, 0.01);
        assertEquals("10", multi.getDrawnTextEvent(0).text);

        // quadrantGraph, max 0.5: right 0.2, left 0.4, top 0.3, bottom 0.1, as dots out from the centre
        ShadowCanvas quadrant = drawn(QuadrantGraphView.class, 0);
        // The first circle's centre X is taken as the view's half width; the dots' Y uses the same
        // value, so the view is treated as square.
        float half = quadrant.getDrawnCircle(0).centerX;
        // Each value divided by the max 0.5 gives the offset as a fraction of the half size: right
        // 0.2 → 0.4, left 0.4 → -0.8, top 0.3 → -0.6 (up), bottom 0.1 → 0.2.
        float[][] dots = {{0.4f, 0}, {-0.8f, 0}, {0, -0.6f}, {0, 0.2f}};
        for (int i = 0; i < 4; i++) {
            // The dots are circles 8 to 11; the eight circles drawn before them are not checked.
            ShadowCanvas.CirclePaintHistoryEvent dot = quadrant.getDrawnCircle(8 + i);
            // With a half size of 100 px, the left dot would sit at 100 - 80 = 20; a tolerance of
            // 1 px is allowed.
            assertEquals(half + half * dots[i][0], dot.centerX, 1);
            assertEquals(half + half * dots[i][1], dot.centerY, 1);
        }

        // lineGraph: the series through (0.1, 0.2), (0.5, 0.5), (0.9, 0.8) of the plot area, and the labels
        LineGraphView lineGraph = find(LineGraphView.class, 0);
        ShadowCanvas line = drawn(LineGraphView.class, 0);
        List<ShadowPath.Point> series = shadowOf(line.getDrawnPath(0)).getPoints();
        // The plot area spans a 30 dp left margin to the view's width and 12 dp below the top to
        // 30 dp above the bottom. The layout params' width and height are used as the drawn size.
        float left = 30 * density(), right = lineGraph.getLayoutParams().width;
        float top = 12 * density(), bottom = lineGraph.getLayoutParams().height - 30 * density();
        float[][] points = {{0.1f, 0.2f}, {0.5f, 0.5f}, {0.9f, 0.8f}};
        for (int i = 0; i < 3; i++) {
            assertEquals(left + points[i][0] * (right - left), series.get(i).getX(), 1);
            // Y runs up from the bottom, so 0.5 lies halfway between top and bottom.
            assertEquals(bottom - points[i][1] * (bottom - top), series.get(i).getY(), 1);
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < line.getTextHistoryCount(); i++) labels.add(line.getDrawnTextEvent(i).text);
        // Every text drawn, in order: the x labels 1 to 3, then the y labels 0, 5 and 10.
        assertEquals(List.of("1", "2", "3", "0", "5", "10"), labels);

        // dugout: the embed player's page for the item's hash
        Uri embed = Uri.parse(shadowOf(find(WebView.class, 0)).getLastLoadedUrl());
        assertEquals("http", embed.getScheme());
        assertEquals("hb71goals", embed.getQueryParameter("embedHash"));
        assertEquals("android", embed.getQueryParameter("device"));
    }

    private static float density() {
        // Converts the dp margins to pixels.
        return SyncRun.app().getResources().getDisplayMetrics().density;
    }

    /** What the index-th view of this type on the screen draws. */
    private ShadowCanvas drawn(Class<? extends View> type, int index) {
        // A Canvas without a bitmap; the shadow only records the draw calls made on it.
        Canvas canvas = new Canvas();
        find(type, index).draw(canvas);
        return shadowOf(canvas);
    }

    /**
     * The index counts views in the depth-first order collect yields; an index past the last match
     * throws IndexOutOfBoundsException.
     */
    private <T extends View> T find(Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        collect(items, type, found);
        return found.get(index);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Pre-order: a matching group is added before any matching child.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
