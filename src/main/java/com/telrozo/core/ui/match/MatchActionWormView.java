/*
 * Draws a match worm: a step line of the running score margin across the match periods, with team
 * flags, shaded period bands, scale lines or the current margin, a sponsor image and a red marker
 * tied to a commentary list position. setupWormView is the entry point. It fixes the origin, scans
 * the timeline for the largest margin to pick a scale, turns each event into two points (before
 * and after its score change), and measures every commentary row to record row heights and per-row
 * margins. onDraw renders only from these fields. setListProperties(int, int) moves the marker and
 * the right-hand margin text as the list position changes.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.livematch.SMLiveMatchActionWormCollapsableWormView;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class MatchActionWormView extends View {
    /**
     * Index into listItemMargins and listItemHeights, both ordered newest event first; 0 until
     * setListProperties(int, int) is called.
     */
    private int currentListItem;
    /**
     * Pixel offset subtracted from the summed row heights when placing the red marker.
     */
    private int getTop;
    /**
     * 30dp converted to pixels once, when the class loads; it is the width of the left flag column
     * and the right label column.
     */
    public static final int SCORES_MARGIN = (int)(30.0F * SMApplicationCore.getScreenDensity());

    /**
     * Running margin after each event, newest first, with a trailing 0 for the worm origin; these
     * values are negated before they are shown.
     */
    private ArrayList<Integer> listItemMargins;
    /**
     * Measured commentary row heights, reversed into newest-first order; non-null is the sign that
     * list properties are set.
     */
    private ArrayList<Integer> listItemHeights = null;
    private String marginText = "";
    /**
     * Scratch rectangle reused by every text measurement, so each getTextBounds call overwrites
     * the previous result.
     */
    private Rect bounds = new Rect();
    private int wormHeight;
    private int listViewHeight; // height of the worm containing listView.

    private Paint textPaint = new Paint();

    private Paint paintScoreWorm;
    private Paint paintScoreWormFilled;

    private Paint paint = new Paint();
    private Paint quarterPaint = new Paint();
    private Paint edgePaint = new Paint();
    private Bitmap sponsorImage = null;

    private Paint bitmapPaint = new Paint();
    private int matchHomeId;
    private int matchAwayId;

    private Path path = new Path();

    private ArrayList<Point> wormDataPoints;
    private int wormOriginX;
    private int wormOriginY;

    // The variables that follow are for,
    // 1. Countering the effects of margins added by the user's access to the list.
    // 2. Measuring the list view.
    private int totalListLength; // The length of the list of contents before the view is clipped.
    private List<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods;

    private int margin;

    private int wormScaleMin;
    private int wormScaleMid;
    private int wormScaleMax;
    /**
     * Six scale labels, top line to bottom line, mirrored around the centre: max, mid, min, min,
     * mid, max.
     */
    private String[] labels;

    private int wormScreenWidth;

    private int scoresMargin;
    private String teamHomeAbbreviation;
    private String teamAwayAbbreviation;

    /**
     * On tablets the worm gets the pager's width ratio of the screen minus 4dp; on phones it gets
     * the full display width in pixels.
     */
    public static int getWormWidth(Context context) {
        int totalWidth = context.getResources().getDisplayMetrics().widthPixels;
        boolean isTablet = context.getResources().getBoolean(R.bool.tablet);
        if (isTablet) {
            return (int) (totalWidth * MatchLivePagerAdapter.getWormWidthRatio()) - UIUtils.getPixelsForDip(context, 4);
        } else {
            return totalWidth;
        }
    }

    public MatchActionWormView(Context context) {
        super(context);
        init();
    }

    public MatchActionWormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchActionWormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Replaces the list instance itself, so the list that generateWorm later clears and fills is
     * the caller's.
     */
    public void setWormDataPoints(ArrayList<Point> wormDataPoints) {
        this.wormDataPoints = wormDataPoints;
    }

    /**
     * Reverses the caller's height list in place, so rows become newest first, the same order in
     * which generateWorm inserts margins at index 0.
     */
    public void setListProperties(ArrayList<Integer> listItemMargins,
                                  ArrayList<Integer> listItemHeights, int totalListLength, int listViewHeight) {
        this.listItemMargins = listItemMargins;
        this.listItemHeights = listItemHeights;
        Collections.reverse(listItemHeights);
        this.totalListLength = totalListLength;
        this.listViewHeight = listViewHeight;
    }

    /**
     * Reads the margin for the current row with no size check and negates it, so a stored -3
     * becomes marginText "+3" and a stored 4 becomes "-4".
     */
    private void setMargin() {
        if (listItemMargins != null && listItemMargins.get(currentListItem) != null) {
            margin = listItemMargins.get(currentListItem);
            // Need to use negative value because margin moves in opposite direction
            margin *= -1;
        } else {
            margin = 0;
        }
        if (margin <= 0)
            marginText = margin + "";
        else
            marginText = "+" + margin;
    }

    /**
     * Works like setMargin but checks the index against the list size, and writes positive values
     * without a plus sign; it overwrites the shared margin and marginText fields as a side effect.
     */
    private String getMarginText() {
        if (listItemMargins != null && listItemMargins.size() > currentListItem &&
                listItemMargins.get(currentListItem) != null) {
            margin = listItemMargins.get(currentListItem);
            // Need to use negative value because margin moves in opposite direction
            margin *= -1;
        } else {
            margin = 0;
        }
        if (margin <= 0)
            marginText = margin + "";
        else
            marginText = margin + "";
        return marginText;
    }

    /**
     * Each value appears twice because the scale lines above and below the centre line stand for
     * the same margin magnitudes.
     */
    public void setWormScaleTextValues(int wormScaleMin, int wormScaleMid, int wormScaleMax, int maxMargin) {
        labels = new String[6];
        labels[0] = wormScaleMax + "";
        labels[1] = wormScaleMid + "";
        labels[2] = wormScaleMin + "";
        labels[3] = wormScaleMin + "";
        labels[4] = wormScaleMid + "";
        labels[5] = wormScaleMax + "";
    }

    public void setupWormView(Match data, int wormHeight, RecyclerView commentsRV) {
        setupWormView(data, wormHeight, SMApplicationCore.getScreenWidth(), commentsRV);
    }

    /**
     * A width of 0 falls back to the screen width. The origin is the left edge of the plot area at
     * half height, so a zero margin sits on the centre line. Both score strings must parse as
     * integers when non-empty, or parseInt throws.
     */
    public void setupWormView(Match data, int wormHeight, int wormScreenWidth,
                              RecyclerView commentsRV) {
        this.wormScreenWidth = wormScreenWidth == 0 ? SMApplicationCore.getScreenWidth() : wormScreenWidth;
        this.wormOriginY = wormHeight / 2; // Always 1/2 the height
        this.wormOriginX = SCORES_MARGIN; // Always start at the left edge.
        setWormHeight(wormHeight);
        setMatchHomeId(data.getH());
        setMatchAwayId(data.getA());

        if (!TextUtils.isEmpty(data.getHs()) && !TextUtils.isEmpty(data.getAs())) {
            scoresMargin = Integer.parseInt(data.getHs()) - Integer.parseInt(data.getAs());
        }
        generateWorm(data, commentsRV);
    }

    /**
     * Builds the point list from the live timeline and stores the row data for the marker. With no
     * timeline the worm is just the origin point, and the scale is taken from getMaxMargin's
     * default of 15.
     */
    protected void generateWorm(Match data, RecyclerView commentsRV) {
        int x = wormOriginX;
        int y = wormOriginY;
        // The plot width is taken from the collapsable view's SCORES_MARGIN, while onDraw uses
        // this class's constant.
        int availableSpace = wormScreenWidth - 2 * SMLiveMatchActionWormCollapsableWormView.SCORES_MARGIN;
        // The integer half height is computed before the 0.75 factor; with wormHeight 200 the
        // amplitude is (int)(0.75 * 100) = 75.
        int worm_amplitude = (int) (0.75 * (wormHeight / 2));
        // y is always mid point.  Ignore Android coordinates, so that y is
        // the -ve of the y-pixels.
        wormDataPoints.clear();
        wormDataPoints.add(new Point(x, y));
        ArrayList<Integer> wormListDimensions = new ArrayList<Integer>();
        // This placeholder ends up last in the list once the event margins are inserted in front
        // of it.
        wormListDimensions.add(0); // Just to take care of the initial wormDataPoint.
        int maxMargin = getMaxMargin(data);
        // Must run before the loop, because every y value divides by wormScaleMax.
        calcScales(maxMargin);

        ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriod> timelinePeriods = data.getLiveMatch().getActionTimeLinePeriods();
        if (timelinePeriods != null) {
            int currentMargin = 0;
            for (int i = 0; i < timelinePeriods.size(); i++) {
                LiveMatchOld.LiveMatchActionTimeLinePeriod period = timelinePeriods.get(i);
                ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> events = period.getEvents();
                // Each period gets a share of the plot width. For example, availableSpace 600 with
                // proportional length 0.25 gives xMax 150.
                int xMax = (int) (availableSpace * period.getProportionalLength());
                for (int j = 0; j < events.size(); j++) {
                    LiveMatchOld.LiveMatchActionTimeLinePeriodEvent event = events.get(j);
                    // An event's offset is its share of the period's length. At 300 of 1200
                    // seconds with xMax 150 it is (int)37.5 = 37.
                    int xFraction = (int) (xMax * ((float) event.getSeconds() / period.getLength()));
                    int eventX = x + xFraction;
                    // y grows downward from the centre. With height 200, amplitude 75, scale max
                    // 15 and a margin of -5, y = 100 - 25 = 75.
                    float scoreFraction = (wormHeight / 2 + ((float) currentMargin / wormScaleMax) * worm_amplitude);
                    wormDataPoints.add(new Point(eventX, (int) (scoreFraction)));
                    // The score change is subtracted, so a positive change moves the line upward;
                    // the second point at the same x forms the vertical step.
                    currentMargin -= event.getScoreChange() != null ? event.getScoreChange() : 0;
                    scoreFraction = (wormHeight / 2 + ((float) currentMargin / wormScaleMax) * worm_amplitude);
                    wormDataPoints.add(new Point(eventX, (int) (scoreFraction)));
                    // For the last event, we add the final y at the end of the x-values. Since we have no
                    // information of the previous x values, we just reuse the existing y-values.
                    if (timelinePeriods.size() - 1 == i && events.size() - 1 == j) { // last period, last event
                        LiveMatchOld.LiveMatchActionTimeLinePeriodEvent endDummyEvent = new LiveMatchOld.LiveMatchActionTimeLinePeriodEvent(
                                data.getLiveMatch().getMatchClock().getSecondsElapsedInCurrentPeriod(),
                                null, 0, -1);
                        // x position of the match clock within the last period.
                        int lastX = x + (int) (xMax * ((float) endDummyEvent.getSeconds() / period.getLength()));
                        int y1 = (int) (wormHeight / 2 + (float) currentMargin / wormScaleMax * worm_amplitude);
                        currentMargin -= endDummyEvent.getScoreChange() != null ? endDummyEvent.getScoreChange() : 0;
                        int y2 = (int) (wormHeight / 2 + (float) currentMargin / wormScaleMax * worm_amplitude);
                        wormDataPoints.add(new Point(lastX, y1));
                        wormDataPoints.add(new Point(lastX, y2));
                    }
                    // Inserting at the front keeps the margins newest first; each entry is the
                    // margin after that event's change.
                    wormListDimensions.add(0, currentMargin); // 0 is the first item in the list
                }
                // If the period is complete, adjust the end.
                if (data.getLiveMatch().getMatchClock().getCurrentPeriod() == i + 1) {
                    if (data.getLiveMatch().getMatchClock().getCurrentPeriodIsComplete()) {
                        int periodEndX = xMax + x;
                        wormDataPoints.add(new Point(periodEndX, (int) (wormHeight / 2 + (float) (currentMargin) / wormScaleMax * worm_amplitude)));
                        wormDataPoints.add(new Point(periodEndX, (int) (wormHeight / 2 + (float) (currentMargin) / wormScaleMax * worm_amplitude)));
                    }
                }
                // Moves the origin of the next period to the end of this one.
                x = xMax + x;
                setWormDataPoints(wormDataPoints);
            }
        }
        if (commentsRV != null && timelinePeriods != null) {
            // Also measure each list item and set its height.
            ArrayList<Integer> listHeights = measureAllListElements(data.getLiveMatch().getActionTimeLinePeriods());
            // The list view height is read from commentsRV's measured height at this moment.
            setListProperties(wormListDimensions, listHeights, totalListLength, commentsRV.getMeasuredHeight());
        }
        setPeriods(timelinePeriods);
        invalidate();
    }

    /**
     * Reuses one inflated row view for every event. It sets the body and clock text, measures the
     * row within the worm width and screen height, and appends the heights in timeline order. It
     * also stores their sum in totalListLength.
     */
    private ArrayList<Integer> measureAllListElements(ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriod> timelinePeriods) {
        View listItem = View.inflate(getContext(), R.layout.sm_live_match_worm_commentary_item, null);
        ArrayList<Integer> listHeights = new ArrayList<Integer>();
        int totalHeight = 0;
        for (LiveMatchOld.LiveMatchActionTimeLinePeriod timelinePeriod : timelinePeriods) {
            ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> events = timelinePeriod.getEvents();
            for (LiveMatchOld.LiveMatchActionTimeLinePeriodEvent event : events) {
                LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary commentary = event.getCommentary();
                String commentBody = commentary.getText();
                ((TextView) listItem.findViewById(R.id.comm_item_body)).setText(commentBody);
                String clockSubText = commentary.getSubText();
                ((TextView) listItem.findViewById(R.id.comm_item_clock)).setText(clockSubText);
                listItem.measure(MeasureSpec.makeMeasureSpec(wormScreenWidth, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenHeight(), MeasureSpec.AT_MOST));
                listItem.layout(0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight());
                int height = listItem.getMeasuredHeight();
                listHeights.add(height);
                totalHeight += height;
            }
        }
        totalListLength = totalHeight;
        return listHeights;
    }

    /**
     * The divisor 18 leaves headroom. A margin of up to 18 per scale step maps to at most 18/15 of
     * the amplitude, that is 0.9 of half the height. For example, 20 gives ceil(1.11) = 2 and
     * scales of 10/20/30, while 37 gives 3 and scales of 15/30/45.
     */
    protected void calcScales(int maxMargin) {
        // Scale steps are 5, 10 and 15, multiplied up for larger margins.
        if (maxMargin == 0) {
            wormScaleMin = 5;
            wormScaleMid = 5 * 2;
            wormScaleMax = 5 * 3;
        } else {
            float scaleFactor = (float) Math.ceil((Math.abs(maxMargin)) / (5 * 3 + 3.0));
            wormScaleMin = (int) (5 * scaleFactor);
            wormScaleMid = (int) (5 * 2 * scaleFactor);
            wormScaleMax = (int) (5 * 3 * scaleFactor);
        }
        setWormScaleTextValues(wormScaleMin, wormScaleMid, wormScaleMax, maxMargin);
    }

    /**
     * Starts at 15 and is replaced only when the running margin's square is larger, so the result
     * is the signed extreme with magnitude at least 15; the result is never 0. Null events and
     * events without a score change are skipped.
     */
    private int getMaxMargin(Match data) {
        ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriod> timelinePeriods = data.getLiveMatch().getActionTimeLinePeriods();
        int maxMargin = 15;
        int currentMargin = 0;
        if (timelinePeriods == null) return maxMargin;
        for (int i = 0; i < timelinePeriods.size(); i++) {
            LiveMatchOld.LiveMatchActionTimeLinePeriod period = timelinePeriods.get(i);
            ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> events = period.getEvents();
            for (int j = 0; j < events.size(); j++) {
                LiveMatchOld.LiveMatchActionTimeLinePeriodEvent event = events.get(j);
                if (event == null || event.getScoreChange() == null) continue;
                currentMargin += event.getScoreChange();
                if ((maxMargin * maxMargin) < (currentMargin * currentMargin)) {
                    maxMargin = currentMargin;
                }
            }
        }
        return maxMargin;
    }

    /**
     * Every constructor calls this. The filled paint copies the stroke paint so that the end dots
     * match the line.
     */
    public void init() {
        paintScoreWorm = new Paint();
        paintScoreWorm.setColor(getResources().getColor(R.color.worm_graph_line));
        paintScoreWorm.setAntiAlias(true);
        paintScoreWorm.setStrokeWidth((int) (1.5 * SMApplicationCore.getScreenDensity()));
        paintScoreWorm.setStyle(Paint.Style.STROKE);

        paintScoreWormFilled = new Paint();
        paintScoreWormFilled.setColor(paintScoreWorm.getColor());
        paintScoreWormFilled.setAntiAlias(paintScoreWorm.isAntiAlias());
        paintScoreWormFilled.setStrokeWidth(paintScoreWorm.getStrokeWidth());
        paintScoreWormFilled.setStyle(Paint.Style.FILL);

        wormDataPoints = new ArrayList<Point>();
    }

    /**
     * This function does the heavy lifting in drawing the text in a vertical orientation, with
     * alignment of the baseline for labeling.
     */
    private void drawVerticalText(String label, Canvas canvas, Paint paint, int x, int y) {
        // Translating by half the text height and half the text width centres the rotated label on
        // (x, y). The rotation and translation are undone in reverse order so that later drawing
        // is not rotated.
        paint.getTextBounds(label, 0, label.length(), bounds);
        float offsetX = x + bounds.height() / 2f;
        float offsetY = y + bounds.width() / 2f;
        canvas.translate(offsetX, offsetY);
        canvas.rotate(-90);
        canvas.drawText(label, 0, 0, paint);
        canvas.rotate(90);
        canvas.translate(-offsetX, -offsetY);
    }

    /**
     * Draws background layers first (flags, period bands, dividers), then the scale or margin
     * text, sponsor image, worm line, marker and abbreviations, so later items paint over earlier
     * ones.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Do not draw outside our bounds...
        canvas.clipRect(0, 0, wormScreenWidth, wormHeight);

        super.onDraw(canvas);
        // Constant
        int availableSpace = wormScreenWidth - 2 * SCORES_MARGIN;

        float upperLimit = SMApplicationCore.getScreenDensity() * 174;
        float lowerLimit = SMApplicationCore.getScreenDensity() * 50;
        int range = (int) (upperLimit - lowerLimit);
        // Normalises the height between 50dp and 174dp. At density 2 and height 224px, y = (224 -
        // 100) / 248 = 0.5, so factor = 0.5. y is not clamped: at 1.5 the factor falls back to 0.
        double y = (wormHeight - lowerLimit) / range;
        // Y(0) = 0, y(1) = 1
        // y'(0) = 0, y'(1) = 0, for controlled velocities at the extents, just like gravity
        //   Solution to these values is y(t) = -2*t^3 + 3*t^2
        float factor = (float) (-2 * Math.pow(y, 3) + 3 * Math.pow(y, 2));

        Bitmap homeBitmap = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), matchHomeId);
        Bitmap awayBitmap = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), matchAwayId);
        try {
            if (homeBitmap != null) {
                // Flags exactly 216 or 252 pixels tall are scaled to 45x45px. Others are drawn at
                // their own size, centred in the left column within the top half (home) or the
                // bottom half (away).
                if (homeBitmap.getHeight() == 216 || homeBitmap.getHeight() == 252) {
                    homeBitmap = Bitmap.createScaledBitmap(homeBitmap, 45, 45, true);
                    canvas.drawBitmap(homeBitmap, (SCORES_MARGIN - 45) / 2, (wormHeight / 2 - 45) / 2, bitmapPaint);
                } else {
                    canvas.drawBitmap(homeBitmap, (SCORES_MARGIN - homeBitmap.getWidth()) / 2, (wormHeight / 2 - homeBitmap.getHeight()) / 2, bitmapPaint);
                }
            }
            if (awayBitmap != null) {
                if (awayBitmap.getHeight() == 216 || awayBitmap.getHeight() == 252) {
                    awayBitmap = Bitmap.createScaledBitmap(awayBitmap, 45, 45, true);
                    canvas.drawBitmap(awayBitmap, (SCORES_MARGIN - 45) / 2, (wormHeight + wormHeight / 2 - 45) / 2, bitmapPaint);
                } else {
                    canvas.drawBitmap(awayBitmap, (SCORES_MARGIN - awayBitmap.getWidth()) / 2, (wormHeight + wormHeight / 2 - awayBitmap.getHeight()) / 2, bitmapPaint);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load worm flags");
        } catch (OutOfMemoryError e) {
            Timber.e(e, "Can't load worm flags");
        }

        quarterPaint.setColor(getResources().getColor(R.color.worm_period_dark));
        paint.setColor(getResources().getColor(R.color.worm_divider_dark));

        if (periods != null) {
            int periodStart = 0;
            for (int i = 0; i < periods.size(); i++) {
                // Periods with an even index get a shaded band and 2px edge lines, which produces
                // alternating bands.
                int periodWidth = (int) (availableSpace * periods.get(i).getProportionalLength()) ;
                if (i % 2 == 0) {
                    canvas.drawRect(SCORES_MARGIN + periodStart, 0, SCORES_MARGIN + periodStart + periodWidth, wormHeight, quarterPaint);
                    canvas.drawRect(SCORES_MARGIN + periodStart - 1, 0, SCORES_MARGIN + periodStart + 1, wormHeight, paint);
                    canvas.drawRect(SCORES_MARGIN + periodStart + periodWidth - 1, 0, SCORES_MARGIN + periodStart + periodWidth + 1, wormHeight, paint);
                }
                periodStart += periodWidth; // start of the next period
            }
        }

        paint.setColor(getResources().getColor(R.color.worm_divider_dark));
        int dividerWidth = UIUtils.getPixelsForDip((getContext()), 1);
        canvas.drawRect(0, wormHeight / 2 - (dividerWidth / 2), wormScreenWidth, wormHeight / 2 + (dividerWidth / 2), paint);
        // This line marks the right end of the plot area, where the scale labels begin.
        canvas.drawRect(SCORES_MARGIN + availableSpace - 1, 0, SCORES_MARGIN + availableSpace + 1, wormHeight, paint);

        // Without periods, the drawing stops here: no scale, sponsor image, worm, marker or
        // abbreviations.
        if (periods == null || periods.size() == 0) return;

        textPaint.setColor(getResources().getColor(R.color.worm_team_text));
        textPaint.setAntiAlias(true);
        // The font size grows from 1dp to 11dp as the factor goes from 0 to 1.
        float fontOfScale = 1 + (float) (factor * 10.0);
        textPaint.setTextSize(SMApplicationCore.getScreenDensity() * fontOfScale);
        // scale more than half-way between upper and low limits
        if (factor > 0.5) {
            String wormLabel;
            int yPadding;
            // The line for index i sits at i/8 of the height, skipping the centre. With height 200
            // the lines fall at 25, 50, 75, 125, 150 and 175, matching the worm's y for margins of
            // ±max, ±mid and ±min when the scale max is 15.
            for (int i = 1; i < 8; i++) {
                if (i == 4) continue; // we want to go 1,2,3,5,6,7 but not 0,4.
                yPadding = i * wormHeight / 4;
                paint.setColor(getResources().getColor(R.color.worm_scale_line));
                canvas.drawRect(SCORES_MARGIN, yPadding / 2 - 1,
                        SCORES_MARGIN + availableSpace, yPadding / 2 + 1, paint);
                if (labels != null) {
                    // Indices 1 to 3 map to labels 0 to 2, and indices 5 to 7 map to labels 3 to
                    // 5, because index 4 is skipped.
                    if (i < 4)
                        wormLabel = labels[i - 1];
                    else
                        wormLabel = labels[i - 2];
                    textPaint.getTextBounds(wormLabel, 0, wormLabel.length(), bounds);
                    canvas.drawText(wormLabel,
                            (float) (wormScreenWidth - SCORES_MARGIN + SCORES_MARGIN / 2) - bounds.width() / 2,
                            yPadding / 2 + bounds.height() / 2, textPaint);
                }
            }
        } else {
            // Short worms show no scale. Instead they get a bottom divider and the current row's
            // margin, centred in the right column at quarter height.
            paint.setColor(getResources().getColor(R.color.worm_divider_bottom));
            canvas.drawRect(0, wormHeight - UIUtils.getPixelsForDip(getContext(), 1), wormScreenWidth, wormHeight, paint);

            String marginValue = getMarginText();
            float marginTextHeight = (float) (wormHeight / 4.0);
            float marginTextWidth = wormScreenWidth - SCORES_MARGIN + SCORES_MARGIN / 2;
            //margin current score on the right
            textPaint.setTextSize(UIUtils.getPixelsForDip(getContext(), 11));
            textPaint.getTextBounds(marginValue, 0, marginValue.length(), bounds);

            canvas.drawText(marginValue, (int)(marginTextWidth - bounds.width() / 2.0), (int)(marginTextHeight + bounds.height() / 2.0), textPaint);
        }
        // Inverts the factor so that the following text shrinks as the worm grows; it is inverted
        // back before the abbreviations are drawn.
        factor = 1 - factor;

        //margin as text on the border lines
        textPaint.setColor(getResources().getColor(R.color.worm_scale_text));

        textPaint.setTextSize(SMApplicationCore.getScreenDensity() * (4 + factor * 10));
        int yPadding;
        // Despite its name, this is an x coordinate: the sponsor image's right edge sits at the
        // start of the right label column.
        yPadding = wormScreenWidth - 1 * SCORES_MARGIN;
        int xPadding = 1 * (SCORES_MARGIN / 2);
        textPaint.getTextBounds(marginText, 0, marginText.length(), bounds);

        // Until onPostExecute stores the bitmap, each draw starts a fetch. Nothing here
        // invalidates the view, so the image shows on the first draw after it arrives.
        if (sponsorImage == null) {
            String url = SettingsManager.getSponsorWormImage(getContext());
            if (!TextUtils.isEmpty(url)) {
                try {
                    url = ImageUtils.createVersionedImageUrl(getContext(), url, "520x86");
                    final String finalUrl = url;
                    new AsyncTask<Void, Void, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(Void... params) {
                            try {
                                return Picasso.get().load(finalUrl).get();
                            } catch (IOException e) {
                                Timber.e(e, "");
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            sponsorImage = bitmap;
                        }
                    }.execute();
                } catch (Exception e) {
                    Timber.e(e, "");
                }
            }
        } else {
            canvas.drawBitmap(sponsorImage, yPadding - sponsorImage.getWidth(), wormHeight - sponsorImage.getHeight(), bitmapPaint);
        }

        // The dots mark the origin and the last point with a 5px radius, and the path joins all
        // points in list order.
        if (wormDataPoints.size() > 0) {
            Point p;
            p = wormDataPoints.get(0);
            yPadding = (int) (p.y * 1.0);
            canvas.drawCircle(p.x, yPadding, 5, paintScoreWormFilled);

            if (wormDataPoints.size() > 1) {
                path.reset();
                p = wormDataPoints.get(0);
                yPadding = (int) (p.y * 1.0);
                path.moveTo(p.x, yPadding);
                for (int i = 1; i < wormDataPoints.size(); i++) {
                    p = wormDataPoints.get(i);
                    yPadding = (int) (p.y * 1.0);
                    path.lineTo(p.x, yPadding);
                }
                canvas.drawPath(path, paintScoreWorm);
                p = wormDataPoints.get(wormDataPoints.size() - 1);
                yPadding = (int) (p.y * 1.0);
                canvas.drawCircle(p.x, yPadding, 5, paintScoreWormFilled);
            }
            // Display the vertical red indicator.
            if (areListPropertiesSet() && currentListItem > 0) {
                // The fraction of the list scrolled past is the height of the rows before index
                // currentListItem - 1, minus getTop, divided by the total list length.
                float percent = getOffsetForListItemIndex(currentListItem - 1) - getTop;
                percent /= (float) totalListLength;
                // The marker moves left from the last point by that fraction of the worm's length
                // plus a padding term. For example, with last x 630, margin 60, list 2000, offset
                // 500 and list height 900 at density 2, x = (int)(630 - 142.5 - 57) = 430.
                int screenPad = (int) (((listViewHeight - lowerLimit) / (float) totalListLength) * (p.x - SCORES_MARGIN) * percent);
                int x = (int) (p.x - (percent * (p.x - SCORES_MARGIN) + screenPad));
                // The clamp keeps the marker inside the plot area.
                if (x < SCORES_MARGIN) x = SCORES_MARGIN;
                paint.setColor(0xffff0000);
                canvas.drawRect(x - 2, 0, x + 2, wormHeight - dividerWidth, paint);
            }
        }

        // Team abbreviations, drawn vertically beside each half of the worm.
        factor = 1 - factor;
        textPaint.setColor(getResources().getColor(R.color.worm_scale_text));
        // The font size runs from 2dp to 12dp as the factor goes from 0 to 1.
        textPaint.setTextSize(SMApplicationCore.getScreenDensity() * (2 + factor * 10));
        if (teamHomeAbbreviation != null) {
            textPaint.getTextBounds(teamHomeAbbreviation, 0, teamHomeAbbreviation.length(), bounds);
            // The home abbreviation is centred on the left column at quarter height, beside the
            // upper half. The away abbreviation is at three-quarter height.
            drawVerticalText(teamHomeAbbreviation, canvas, textPaint, xPadding, wormHeight / 4);
        }
        if (teamAwayAbbreviation != null) {
            textPaint.getTextBounds(teamAwayAbbreviation, 0, teamAwayAbbreviation.length(), bounds);
            drawVerticalText(teamAwayAbbreviation, canvas, textPaint, xPadding, wormHeight * 3 / 4);
        }
    }

    /**
     * Also refreshes margin and marginText from the current row.
     */
    public void setWormHeight(int wormHeight) {
        this.wormHeight = wormHeight;
        setMargin();
    }

    /**
     * Changing the row or offset only triggers a redraw; the marker and the margin text are
     * recomputed in onDraw.
     */
    public void setListProperties(int currentListItem, int getTop) {
        this.getTop = getTop;
        this.currentListItem = currentListItem;
        invalidate();
    }

    private boolean areListPropertiesSet() {
        return listItemHeights != null;
    }

    /**
     * Sums the heights of the first listItemIndex rows in newest-first order; indices past the end
     * of the list add 0.
     */
    private int getOffsetForListItemIndex(int listItemIndex) {
        int offset = 0;
        for (int i = 0; i < listItemIndex; i++) {
            offset += listItemHeights.size() > i ? listItemHeights.get(i) : 0;
        }
        return offset;
    }

    public void setPeriods(List<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods) {
        this.periods = periods;
    }

    public void setMatchHomeId(int matchHomeId) {
        this.matchHomeId = matchHomeId;
    }

    public void setMatchAwayId(int matchAwayId) {
        this.matchAwayId = matchAwayId;
    }

    public void setTeamHomeAbbreviation(String teamHomeAbbreviation) {
        this.teamHomeAbbreviation = teamHomeAbbreviation;
    }

    public void setTeamAwayAbbreviation(String teamAwayAbbreviation) {
        this.teamAwayAbbreviation = teamAwayAbbreviation;
    }

}
