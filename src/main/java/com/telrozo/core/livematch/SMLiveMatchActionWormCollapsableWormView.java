/*
 * Draws a collapsible score-worm graph whose height follows the scrolling of the companion list
 * view, which calls setWormHeight from its own onDraw with the height, first visible position and
 * top offset. setWormHeight stores those values, recomputes the margin text and invalidates, so
 * onDraw repaints at the new height. Data arrives through setters that only store references and
 * do not redraw: points, list metrics, axis labels, periods, team ids and abbreviations. Elements
 * cross-fade as the height changes: axis labels, sponsor image and abbreviations fade in toward
 * full height, while team bitmaps and margin text fade in toward the collapsed height. The worm
 * itself, the guide line, the sponsor image and the abbreviations are drawn only when periods is
 * non-empty.
 */
package com.telrozo.core.livematch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class SMLiveMatchActionWormCollapsableWormView extends View
        implements SMLiveMatchActionWormCollapsableListView.WormHeightListener {
    /**
     * Width in pixels of the left and right edge bars; the graph spans the screen width minus
     * twice this value.
     */
    public static final int SCORES_MARGIN = (int) (30 * SMApplicationCore.getScreenDensity()); //pixel

    /**
     * Pixel points laid out for the full 174dp height; onDraw scales only their y values to the
     * current height.
     */
    private ArrayList<Point> wormDataPoints;
    /**
     * Stays 0 until the first setWormHeight call, so before that the clip in onDraw is empty and
     * nothing shows.
     */
    private int wormHeight;

    private Paint paintScoreWorm;
    private Paint paintScoreWormFilled;
    /**
     * Each period's proportional length times the graph width gives its band width, and
     * even-indexed bands are shaded.
     */
    private List<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods;

    /**
     * Six mirrored axis labels, outermost first, consumed by the grid-line loop in onDraw.
     */
    private String[] labels;
    private String marginText = "";
    private int margin;
    private Rect bounds = new Rect();
    private Paint textPaint = new Paint();
    private Paint paint = new Paint();
    private Paint quarterPaint = new Paint();
    private Paint edgePaint = new Paint();
    private Paint bitmapPaint = new Paint();
    private Path path = new Path();
    /**
     * Indexed by the list's first visible position; setMargin negates the stored value before
     * showing it.
     */
    private ArrayList<Integer> listItemMargins;
    /**
     * Reversed in place by setListProperties; null means list metrics were never set, which
     * suppresses the guide line.
     */
    private ArrayList<Integer> listItemHeights = null;
    private int currentListItem;
    /**
     * Offset passed by the list: 0 at the first item, otherwise the top child's top minus 50dp.
     */
    private int getTop;
    private int totalListLength;
    private int matchHomeId;
    private int matchAwayId;

    /**
     * This is the height of the listview, as seen on screen
     */
    private int listViewHeight;
    private Bitmap sponsorImage = null;
    private String teamHomeAbbreviation;
    private String teamAwayAbbreviation;

    /**
     * Every constructor calls init so the worm paints and the point list exist before the first
     * draw.
     */
    public SMLiveMatchActionWormCollapsableWormView(Context context) {
        super(context);
        init();
    }

    public SMLiveMatchActionWormCollapsableWormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SMLiveMatchActionWormCollapsableWormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets data points for worm.
     */
    public void setWormDataPoints(ArrayList<Point> points) {
        // Keeps the caller's list itself, so later changes to it appear on the next redraw; it
        // must not be null once periods are set, because onDraw calls size() on it.
        wormDataPoints = points;
    }

    public void setListProperties(ArrayList<Integer> listItemMargins, ArrayList<Integer> listItemHeights,
            int totalListLength, int listViewHeight) {

        this.listItemMargins = listItemMargins;
        this.listItemHeights = listItemHeights;

        //reverse list item heights
        Collections.reverse(listItemHeights);

        this.totalListLength = totalListLength;
        this.listViewHeight = listViewHeight;
    }

    /**
     * sets the value of the margin to be shown
     */
    private void setMargin() {
        // currentListItem must be a valid index here; a stored 3 becomes "-3", a stored -5 becomes
        // "+5", and 0 shows "0".
        if (listItemMargins != null && listItemMargins.get(currentListItem) != null) {
            margin = -1 * listItemMargins.get(currentListItem);
        } else {
            margin = 0;
        }
        if (margin <= 0) {
            marginText = margin + "";
        } else {
            marginText = "+" + margin;
        }
    }

    /**
     * sets values of the wormgraph axis text
     *
     * @param yValueCenter  - Value at the center of the graph
     * @param yValue2nd     - Score value on the 2nd quartile from the center
     * @param yValueOutside - Score value at the outer lines of the graph
     * @param margin        - unused
     */
    public void setWormScaleTextValues(int yValueCenter, int yValue2nd, int yValueOutside, int margin) {
        this.labels = new String[6];
        labels[0] = "" + yValueOutside;
        labels[1] = "" + yValue2nd;
        labels[2] = "" + yValueCenter;
        labels[3] = "" + yValueCenter;
        labels[4] = "" + yValue2nd;
        labels[5] = "" + yValueOutside;
    }

    public void init() {
        paintScoreWorm = new Paint();
        paintScoreWorm.setColor(getResources().getColor(R.color.worm_graph_line));
        paintScoreWorm.setAntiAlias(true);
        // Width is truncated to whole pixels: density 3 gives 4.
        paintScoreWorm.setStrokeWidth((int) (1.5 * SMApplicationCore.getScreenDensity()));
        paintScoreWorm.setStyle(Paint.Style.STROKE);

        paintScoreWormFilled = new Paint();
        // The fill paint copies the line's colour, antialiasing and width, so the endpoint dots
        // match the stroke.
        paintScoreWormFilled.setColor(paintScoreWorm.getColor());
        paintScoreWormFilled.setAntiAlias(paintScoreWorm.isAntiAlias());
        paintScoreWormFilled.setStrokeWidth(paintScoreWorm.getStrokeWidth());
        paintScoreWormFilled.setStyle(Paint.Style.FILL);

        this.wormDataPoints = new ArrayList<Point>();
    }

    /**
     * Handles drawing text at 90 degree angle
     *
     * @param xPos   - X position of the Left top corner of the text to draw
     * @param yPos   - Middle Y position of the text to draw
     */

    private void drawVerticalText(String text, Canvas canvas, Paint paint, int xPos, int yPos) {
        // Rotating by -90 makes the text run upward; offsetting by half the measured width and
        // height roughly centres the glyphs on (xPos, yPos), and the rotation and translation are
        // undone in reverse order to restore the canvas.
        paint.getTextBounds(text, 0, text.length(), bounds);
        float x = xPos + bounds.height() / 2f;
        float y = yPos + bounds.width() / 2f;

        canvas.translate(x, y);
        canvas.rotate(-90);
        canvas.drawText(text, 0, 0, paint);
        canvas.rotate(90);
        canvas.translate(-x, -y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping first cuts off everything drawn below the current worm height.
        canvas.clipRect(0, 0, SMApplicationCore.getScreenWidth(), wormHeight);
        super.onDraw(canvas);

        int width = SMApplicationCore.getScreenWidth();
        int margin = SCORES_MARGIN;
        quarterPaint.setColor(0x17292101);
        int wormWidth = width - margin * 2;

        edgePaint.setColor(0x44292101); //68

        //left edge bar
        canvas.drawRect(0, 0, margin, wormHeight, edgePaint);
        // right edge bar
        canvas.drawRect(width - margin, 0, width, wormHeight, edgePaint);

        // Height range between collapsed 50dp and full 174dp; scaleFactor maps the current height
        // onto 0 to 1.
        int maxHeight = (int) (174 * SMApplicationCore.getScreenDensity() - 50
                * SMApplicationCore.getScreenDensity());
        double scaleFactor = (wormHeight - 50 * SMApplicationCore.getScreenDensity()) / maxHeight;

        float bitmapTransparencyFactor = (float) (Math.pow(scaleFactor, 3) * -2 + Math.pow(scaleFactor, 2) * 3);
        // cubic easing: 1 when the worm is fully expanded at 174dp, 0 when it is collapsed to 50dp

        Bitmap homeTeamBitmap = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), matchHomeId);
        Bitmap awayTeamBitmap = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), matchAwayId);

        // Team bitmaps use the inverse of the easing, so they are opaque when collapsed and
        // invisible at full height.
        bitmapPaint.setAlpha((int) (255 * (1.0 - bitmapTransparencyFactor)));

        if (homeTeamBitmap != null) {
            // Both bitmaps are centred in the left bar, the home one on a quarter of the height
            // and the away one on three quarters.
            canvas.drawBitmap(homeTeamBitmap, ((margin - homeTeamBitmap.getWidth()) / 2),
                    ((wormHeight / 2 - homeTeamBitmap.getHeight()) / 2), bitmapPaint);
        }
        if (awayTeamBitmap != null) {
            canvas.drawBitmap(awayTeamBitmap, ((margin - awayTeamBitmap.getWidth()) / 2),
                    (wormHeight + wormHeight / 2 - awayTeamBitmap.getHeight()) / 2, bitmapPaint);
        }

        int alpha = Color.alpha(0xFFF7F7F7);
        int red = Color.red(0xFFF7F7F7);
        int blue = Color.blue(0xFFF7F7F7);
        int green = Color.green(0xFFF7F7F7);

        // Axis labels fade in with expansion, with text size growing from 4dp to 14dp.
        int textPaintColor = Color.argb(Math.round(alpha * bitmapTransparencyFactor), red, green, blue);
        textPaint.setColor(textPaintColor);

        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize((4 + 10 * bitmapTransparencyFactor) * SMApplicationCore.getScreenDensity());

        alpha = Color.alpha(0x44FFFFFF);
        red = Color.red(0x44ffffff);
        blue = Color.blue(0x44ffffff);
        green = Color.green(0x44ffffff);
        int wormLinesColor = Color.argb(Math.round(alpha * bitmapTransparencyFactor), red, green, blue);
        // Skipping 4 leaves the centre line, drawn later, thicker; each y is halved, so with a
        // height of 400 the 2px lines sit at 50, 100, 150, 250, 300 and 350.
        for (int i = 1; i < 8; ++i) {
            if (i == 4) {
                continue;
            }
            int y = i * wormHeight / 4;
            paint.setColor(wormLinesColor);
            canvas.drawRect(margin, y / 2 - 1, margin + wormWidth, y / 2 + 1, paint);

            //Show Y axis Scores if it exists

            if (labels != null) {

                String scoreText = i < 4 ? labels[i - 1] : labels[i - 2];

                textPaint.getTextBounds(scoreText, 0, scoreText.length(), bounds);
                // Labels are centred horizontally in the right bar and vertically on their grid
                // line.
                int textLeftPositionX = (int) (width - margin + margin / 2 - bounds.width() / 2);
                int middleYIndex = (int) (y / 2 + bounds.height() / 2);
                canvas.drawText(scoreText, textLeftPositionX, middleYIndex, textPaint);
            }
        }

        //Draw margin text
        int alphaMargin = Color.alpha(0xFFF7F7F7);
        int redMargin = Color.red(0xFFF7F7F7);
        int blueMargin = Color.blue(0xFFF7F7F7);
        int greenMargin = Color.green(0xFFF7F7F7);

        // Margin text uses the opposite fade to the axis labels, 14dp when collapsed, and is
        // centred in the right bar at a quarter of the height.
        int textPaintColorMargin = Color.argb(
                Math.round(alphaMargin * (1 - bitmapTransparencyFactor)), redMargin, greenMargin,
                blueMargin);
        textPaint.setColor(textPaintColorMargin);

        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(
                (4 + 10 * (1 - bitmapTransparencyFactor)) * SMApplicationCore.getScreenDensity());

        float y = (float) (wormHeight / 4f);
        int rightPosition = (width - margin + margin / 2);
        textPaint.getTextBounds(marginText, 0, marginText.length(), bounds);
        float textWidth = bounds.width();
        float textHeight = bounds.height();
        int xPos = (int) (rightPosition - textWidth / 2);
        int yPos = (int) (y + textHeight / 2);
        canvas.drawText(marginText, xPos, yPos, textPaint);

        paint.setColor(0xAAFFFFFF);
        // 4px centre line across the full width, then 2px lines on the inner edges of both bars.
        canvas.drawRect(0, wormHeight / 2 - 2, SMApplicationCore.getScreenWidth(), wormHeight / 2 + 2, paint);
        paint.setColor(0x66FFFFFF);
        canvas.drawRect(margin - 1, 0, margin + 1, wormHeight, paint);
        paint.setColor(0x66FFFFFF);
        canvas.drawRect(margin + wormWidth - 1, 0, margin + wormWidth + 1, wormHeight, paint);
        // Without periods, drawing stops after the grid, labels and margin text.
        if (periods == null || periods.size() == 0) {

        } else {

            int pWidth = wormWidth / periods.size();

            int left = 0;
            for (int i = 0; i < periods.size(); i++) {
                // Widths are truncated and accumulated in left, so bands touch; with a 1000px
                // graph and four 0.25 periods, 0 to 250 and 500 to 750 are shaded.
                int width2 = (int) (periods.get(i).getProportionalLength() * wormWidth);

                if (i % 2 == 0) {
                    canvas.drawRect(margin + left, 0, margin + left + width2, wormHeight, quarterPaint);
                }
                left = left + width2;
            }

            // Ratio of the current height to 174dp: at density 2 and collapsed (100px of 348px), a
            // y of 174 draws at 49.
            float heightScaleFactor = wormHeight / (174 * SMApplicationCore.getScreenDensity());

            if (wormDataPoints.size() > 0) {
                // A 5px dot marks the first point, the path joins all points, and a second dot
                // marks the last one, which stays in scorePoint for the guide line.
                Point scorePoint = wormDataPoints.get(0);

                // scale the point's y to the current worm height
                canvas.drawCircle(scorePoint.x, (int) (scorePoint.y * heightScaleFactor), 5, paintScoreWormFilled);

                if (wormDataPoints.size() > 1) {
                    path.reset();

                    path.moveTo(scorePoint.x, (int) (scorePoint.y * heightScaleFactor));

                    for (int i = 1; i < wormDataPoints.size(); ++i) {
                        scorePoint = wormDataPoints.get(i);

                        int y2 = (int) (scorePoint.y * heightScaleFactor);
                        path.lineTo(scorePoint.x, y2);
                    }

                    canvas.drawPath(path, paintScoreWorm);
                    canvas.drawCircle(scorePoint.x, (int) (scorePoint.y * heightScaleFactor), 5,
                            paintScoreWormFilled);
                }

                // Guide line appears only when list metrics are set and the list is past its first
                // item; it moves left of the last point in proportion to the scroll.
                if (areListPropertiesSet() && currentListItem > 0) {
                    //modify offsetTop value
                    int offsetTop = getOffsetForListItemIndex(currentListItem - 1) - getTop;
                    // Example: last x 530, offsetTop 400, total 2000 and a displayed height of 500
                    // give proportion 0.2, a correction of 25 and an offset of 125, so the guide
                    // sits at 405, clamped to the graph's left edge.
                    float offsetProportion = (float) offsetTop / this.totalListLength;

                    float listTotalHeightDisplayed = listViewHeight - SMApplicationCore.getScreenDensity() * 50;

                    //Scale list total in accordance with the scaling of wormGraph differences in height
                    float listTotalScaled = (listTotalHeightDisplayed / totalListLength) * (scorePoint.x - SCORES_MARGIN);
                    int correctionFactor = (int) (listTotalScaled * offsetProportion);

                    float correctedOffset = ((scorePoint.x - SCORES_MARGIN) * offsetProportion) + (correctionFactor);

                    int guideXPoint = (int) (scorePoint.x - correctedOffset);
                    //check for going over left end of graph
                    guideXPoint = guideXPoint < SCORES_MARGIN ? SCORES_MARGIN : guideXPoint;
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawRect(guideXPoint - 2, 0, guideXPoint + 2, wormHeight, paint);
                }
            }

            // Both abbreviations are centred in the left bar, at the same heights as the team
            // bitmaps they cross-fade with.
            int homeTeamXPos = margin / 2;

            // Evaluates to the easing factor itself, so the sponsor image and abbreviations fade
            // in with expansion, with text size growing from 4dp to 16dp.
            float bitmapAlpha = 1 - (1 - bitmapTransparencyFactor);

            bitmapPaint.setAlpha((int) (255 * bitmapAlpha));
            if (sponsorImage != null) {
                // Sponsor image sits in the graph's bottom-right corner, against the right bar.
                canvas.drawBitmap(sponsorImage, width - margin - sponsorImage.getWidth(),
                        (wormHeight - sponsorImage.getHeight()), bitmapPaint);
            }
            int argb = Color.argb(Math.round(alphaMargin * bitmapAlpha), redMargin, greenMargin, blueMargin);
            textPaint.setColor(argb);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextSize((4 + 12 * bitmapAlpha) * SMApplicationCore.getScreenDensity());

            if (teamHomeAbbreviation != null) {
                textPaint.getTextBounds(teamHomeAbbreviation, 0, teamHomeAbbreviation.length(), bounds);

                y = wormHeight / 4;
                drawVerticalText(teamHomeAbbreviation, canvas, textPaint, (int) (homeTeamXPos), (int) (y));
            }

            //away team
            if (teamAwayAbbreviation != null) {
                textPaint.getTextBounds(teamAwayAbbreviation, 0, teamAwayAbbreviation.length(), bounds);

                y = wormHeight * 3 / 4;
                drawVerticalText(teamAwayAbbreviation, canvas, textPaint, (int) (homeTeamXPos), (int) (y));
            }
        }
    }

    @Override
    public void setWormHeight(int wormH, int currentListItem, int top) {
        // currentListItem must be stored before setMargin reads it; invalidate then schedules
        // onDraw with the new height.
        this.getTop = top;
        this.currentListItem = currentListItem;
        this.wormHeight = wormH;
        setMargin();
        invalidate();
    }

    private boolean areListPropertiesSet() {
        return listItemHeights != null;
    }

    /**
     * Sums the first index heights of the reversed list: heights 100, 80 and 60 with index 2 give
     * 180, and index 0 gives 0.
     */
    private int getOffsetForListItemIndex(final int index) {
        int currentPosition = 0;
        for (int i = 0; i < index; i++) {
            currentPosition += listItemHeights.get(i);
        }
        return currentPosition;
    }

    /**
     * These setters only store values; they take effect on the next redraw, which setWormHeight
     * triggers.
     */
    public void setPeriods(List<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods) {
        this.periods = periods;
    }

    public void setMatchHomeId(int matchHomeId) {this.matchHomeId = matchHomeId;}

    public void setMatchAwayId(int matchAwayId) {this.matchAwayId = matchAwayId;}

    public void setTeamHomeAbbreviation(String teamHomeAbbreviation) {this.teamHomeAbbreviation = teamHomeAbbreviation;}

    public void setTeamAwayAbbreviation(String teamAwayAbbreviation) {this.teamAwayAbbreviation = teamAwayAbbreviation;}
}
