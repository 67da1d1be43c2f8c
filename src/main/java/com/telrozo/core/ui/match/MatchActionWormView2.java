/*
 * Draws a compact two-row match timeline: team flags on the left, an axis with a ring at each end,
 * one icon per timeline event spaced evenly along the axis, and a thin red bar at the list
 * position set through updateIndicatorPosition. init must run before the first draw, because
 * onDraw reads the match without a null check. Home items sit in the top half of the view and away
 * items in the bottom half.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.telrozo.core.R;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.UIUtils;

import timber.log.Timber;

public class MatchActionWormView2 extends View {

    /**
     * Sentinel that maps to the total event count, which the countdown in onDraw meets at the
     * first event drawn.
     */
    static final int LAST_ITEM = -111;
    private int wormHeight;
    private int wormWidth;
    private Match match;
    private int numberOfEvents = 0;
    /**
     * Position counted back from the end: the default 1 marks the last event drawn, and the total
     * count marks the first.
     */
    private int currentListItem = 1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int leftPadding;
    private int rightPadding;

    private int radius1;
    private int radius2;
    private int colorLine;
    private int colorBackground;
    private int colorSeparator;
    private int dp05;
    private int dp;

    public MatchActionWormView2(Context context) {
        this(context, null);
    }

    public MatchActionWormView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        wormHeight = context.getResources().getDimensionPixelSize(R.dimen.worm_mini2_height);
        wormWidth = MatchActionWormView.getWormWidth(context);
        leftPadding = UIUtils.getPixelsForDip(context, 46f);
        rightPadding = UIUtils.getPixelsForDip(context, 20f);
        dp05 = UIUtils.getPixelsForDip(context, 0.5f);
        dp = UIUtils.getPixelsForDip(context, 4f);
        radius1 = UIUtils.getPixelsForDip(context, 3f);
        radius2 = UIUtils.getPixelsForDip(context, 2.5f);
        colorLine = context.getResources().getColor(R.color.worm_line_color);
        colorBackground = context.getResources().getColor(R.color.worm_bg_color);
        colorSeparator = context.getResources().getColor(R.color.worm_separator_color);
    }

    /**
     * With no period list the count stays 0, and onDraw then draws the axis and flags but no
     * events or red bar.
     */
    public void init(Match match) {
        if (match == null) {
            throw new RuntimeException("Match can't be null");
        }
        this.match = match;

        numberOfEvents = 0;
        if (match.getLiveMatch().getActionTimeLinePeriods() == null) return;
        for (LiveMatchOld.LiveMatchActionTimeLinePeriod period : match.getLiveMatch().getActionTimeLinePeriods()) {
            numberOfEvents += period.getEvents().size();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Clears the colour and stroke left by the previous draw, so the flags use default paint.
        paint.reset();

        Bitmap bitHomeFlag = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), match.getH());
        Bitmap bitAwayFlag = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), match.getA());
        try {
            // positions are computed from the unscaled flag size
            if (bitHomeFlag != null) {
                Bitmap scaledHomeFlag = Bitmap.createScaledBitmap(bitHomeFlag, 45, 45, true);
                float x = bitHomeFlag.getWidth() / 2;
                // Centres the unscaled flag in the top half, then shifts it down by dp; with
                // wormHeight 80, a flag height of 20 and dp 8 this gives (40 - 20) / 2 + 8 = 18.
                float y = (((wormHeight / 2) - bitHomeFlag.getHeight()) / 2) + dp;
                canvas.drawBitmap(scaledHomeFlag, x, y, paint);
            }
            if (bitAwayFlag != null) {
                Bitmap scaledAwayFlag = Bitmap.createScaledBitmap(bitAwayFlag, 45, 45, true);
                float x = bitAwayFlag.getWidth() / 2;
                float y = (((wormHeight + wormHeight / 2) - bitAwayFlag.getHeight()) / 2) + dp;
                canvas.drawBitmap(scaledAwayFlag, x, y, paint);
            }
        }
        catch (Exception e){
            Timber.e(e, "Can't load worm flags");
        }
        catch (OutOfMemoryError e){
            Timber.e(e, "Can't load worm flags");
        }

        float cx1 = leftPadding;
        float cy1 = wormHeight / 2;
        float cx2 = wormWidth - rightPadding;


        paint.setColor(colorLine);
        paint.setStrokeWidth(dp05);
        canvas.drawLine(cx1, cy1, cx2, cy1, paint);

        canvas.drawCircle(cx1, cy1, radius1, paint);
        canvas.drawCircle(cx2 - radius2, cy1, radius1, paint);

        paint.setColor(colorBackground);
        // A smaller background circle over each line-coloured one leaves a ring radius1 minus
        // radius2 thick.
        canvas.drawCircle(cx1, cy1, radius2, paint);
        canvas.drawCircle(cx2 - radius2, cy1, radius2, paint);

        // down border
        paint.setColor(colorSeparator);
        canvas.drawLine(0, wormHeight - 1, wormWidth, wormHeight - 1, paint);

        paint.setColor(colorLine);
        int numberOfEvents = this.numberOfEvents;
        // With 4 events on a 200-pixel axis each step is 50, so events sit at offsets 0, 50, 100
        // and 150, and none lands on the right ring.
        float xStep = (cx2 - cx1) / numberOfEvents;
        float cyH = wormHeight / 4;
        float cyA = wormHeight / 2 + cyH;

        float xst = 0;
        if (match.getLiveMatch().getActionTimeLinePeriods() == null) return;
        for (LiveMatchOld.LiveMatchActionTimeLinePeriod period : match.getLiveMatch().getActionTimeLinePeriods()) {
            for (LiveMatchOld.LiveMatchActionTimeLinePeriodEvent event : period.getEvents()) {

                LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary commentary = event.getCommentary();
                String image = commentary.getImage();

                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(image)) {
                    // Case-insensitive substring match, checked in the order goal, yellow, red; an
                    // image naming both goal and red shows the goal icon, and unmatched images
                    // still take a slot.
                    if (image.toLowerCase().contains("goal"))
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.goal);
                    else if (image.toLowerCase().contains("yellow"))
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yellow);
                    else if (image.toLowerCase().contains("red"))
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red);
                }
                if (bitmap != null) {
                    float x = cx1 - bitmap.getWidth() / 2;
                    float y = commentary.getIsHomeTeam() ? cyH - bitmap.getHeight() / 2 : cyA - bitmap.getHeight() / 2;
                    canvas.drawBitmap(bitmap, x, y, paint);
                    // The icon is decoded again for each event on each draw, so it is freed right
                    // away.
                    bitmap.recycle();
                }

                // The countdown reaches currentListItem at one event only; with 5 events and
                // currentListItem 2, that is the fourth event drawn.
                if (currentListItem == numberOfEvents) {
                    xst = cx1;
                }

                cx1 += xStep;
                // Counting down the local copy keeps the field total for the next draw.
                --numberOfEvents;
            }
        }

        paint.setColor(Color.RED);
        // If no event matched currentListItem, xst stays 0 and the bar sits at the left edge.
        canvas.drawRect(xst - dp05, 0, xst + dp05, wormHeight, paint);
    }

    /**
     * LAST_ITEM never equals a stored count, so every LAST_ITEM call redraws.
     */
    public void updateIndicatorPosition(int firstVisibleItem) {

        if (firstVisibleItem == -1) {
            return;
        }
        if (currentListItem != firstVisibleItem) {

            currentListItem = firstVisibleItem == LAST_ITEM ? numberOfEvents : firstVisibleItem;

            invalidate();
        }
    }

}
