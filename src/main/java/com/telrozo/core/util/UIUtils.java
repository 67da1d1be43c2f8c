/*
 * Static helpers grouped by use: unit and bar-height lookups, colour parsing and shading, team
 * names and left/right text, header drawables, the vertical video pager's padding, and the tablet
 * card wrapper for pager pages. Colour strings go through Color.parseColor, and each helper picks
 * its own fallback: -1, black, white text or the theme's colour.
 */
package com.telrozo.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen and view helpers shared by the screens, the custom views and the widgets.
 */
public class UIUtils {

    private static final String DEFAULT_JUMPER_TEXT_COLOR = "#FFFFFF";
    private static final Pattern LEFT_RIGHT = Pattern.compile("\\b(left|right)\\b", Pattern.CASE_INSENSITIVE);

    public static int getPixelsForDip(Context context, float dip) {
        // Rounds to the nearest pixel: 8 dp at density 2.75 is 22 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()));
    }

    public static boolean isNightModeOn(Context context) {
        // Reads the night bits of the context's own configuration, so a context with an overridden
        // configuration answers for itself.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Circular reveals and generated header patterns need Lollipop; older devices get plain colours.
     */
    public static boolean isNewDevice(Activity activity) {
        // Depends only on the device's SDK level.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static float clamp(float value, float min, float max) {
        // When min exceeds max the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Returns -1 when the colour is missing or malformed.
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            // -1 is the same int as opaque white (#FFFFFFFF), so used as a colour it draws white.
            return -1;
        }
    }

    /**
     * Scales the brightness of a colour: 1 keeps it, 0.8 makes it 20% darker.
     */
    public static int colorDarker(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the HSV value is scaled and then clamped to 0..1, so a factor above 1 lightens up
        // to full brightness; value 0.5 at 0.8 becomes 0.4, and alpha is kept.
        hsv[2] = clamp(hsv[2] * factor, 0f, 1f);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * The accent colour of the app's theme as "#RRGGBB".
     */
    public static String getAppSpecificColor(Context context) {
        TypedValue value = new TypedValue();
        int color = Color.parseColor("#5E97FF");
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)) {
            // The attribute either points to a colour resource or holds the colour itself in data;
            // without the attribute the fixed default stays.
            color = value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
        }
        // The mask drops alpha before formatting: 0xFF5E97FF gives "#5E97FF".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static String getTeamJumperTextColor(String teamId) {
        Team team = SMApplicationCore.getInstance().getTeamById(teamId);
        // White is the fallback for an unknown team, a team without colours or one without a
        // jumper text colour.
        if (team == null || team.getColors() == null || TextUtils.isEmpty(team.getJumperTextColor())) {
            return DEFAULT_JUMPER_TEXT_COLOR;
        }
        return team.getJumperTextColor();
    }

    /**
     * Puts the first line of the team's two-line name ("West\nHam") in the top view and the rest in
     * the bottom one; a one-line name goes on top with the nickname below.
     */
    public static void setupTwoLineTeamName(Team team, TextView top, TextView bottom) {
        if (team == null) {
            top.setText("");
            bottom.setText("");
            return;
        }
        String name = team.getTwoLineName() == null ? "" : team.getTwoLineName();
        int lineBreak = name.indexOf('\n');
        if (lineBreak >= 0) {
            // Only the first break splits; with more lines everything after it, further breaks
            // included, goes into the bottom view.
            top.setText(name.substring(0, lineBreak).trim());
            bottom.setText(name.substring(lineBreak + 1).trim());
        } else {
            top.setText(name);
            bottom.setText(team.getNickName() == null ? "" : team.getNickName());
        }
    }

    public static String setupTwoLinePlayerName(String name) {
        return name == null ? "" : name.trim();
    }

    /**
     * With home and away flipped, "left" and "right" in a text change places.
     */
    public static String swapLeftToRight(String text) {
        return swapLeftAndRight(text);
    }

    /**
     * Both directions do the same swap, so either name gives the same result.
     */
    public static String swapRightToLeft(String text) {
        return swapLeftAndRight(text);
    }

    private static String swapLeftAndRight(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Word boundaries leave longer words such as leftover unchanged, and all matches are
        // replaced in one pass, so a swapped word is never swapped back.
        Matcher m = LEFT_RIGHT.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String word = m.group(1);
            String swapped = word.equalsIgnoreCase("left") ? "right" : "left";
            // The case is copied: LEFT gives RIGHT, Left gives Right, and any other mix gives
            // lower case.
            if (word.equals(word.toUpperCase())) {
                swapped = swapped.toUpperCase();
            } else if (Character.isUpperCase(word.charAt(0))) {
                swapped = Character.toUpperCase(swapped.charAt(0)) + swapped.substring(1);
            }
            // The replacement holds only letters, so appendReplacement takes it literally.
            m.appendReplacement(sb, swapped);
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarHeight(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        // Falls back to 56 dp when the theme lacks the attribute.
        return getPixelsForDip(activity, 56);
    }

    public static void setStatusBarColor(Activity activity, String color) {
        setStatusBarColor(activity, color, 0.2f);
    }

    /**
     * Colours the status bar with the given colour made darker by the given fraction.
     */
    public static void setStatusBarColor(Activity activity, String color, float darkenBy) {
        if (activity == null) {
            return;
        }
        try {
            // With the two-argument default of 0.2 the colour keeps 80% of its brightness.
            activity.getWindow().setStatusBarColor(colorDarker(Color.parseColor(color), 1f - darkenBy));
        } catch (Exception e) {
            // malformed or missing colour: the theme's status bar colour stays
        }
    }

    /**
     * Home colour on the left, away colour on the right.
     */
    public static GradientDrawable createHeaderGradientDrawable(String leftColor, String rightColor) {
        // Bad colours fall back to black here, not to -1 as in parseColor.
        int left = parseColorOrBlack(leftColor);
        int right = parseColorOrBlack(rightColor);
        return createGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{left, right});
    }

    private static int parseColorOrBlack(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orientation, int[] colors) {
        return new GradientDrawable(orientation, colors);
    }

    /**
     * A square header image of the given size: the background drawable with a pattern of light
     * diagonal stripes over it. Image views scale it to the header.
     */
    public static Bitmap createHeaderPatternBitmap(Resources resources, Drawable background, int size) {
        // At least 1 px, as a bitmap cannot have zero size.
        size = Math.max(1, size);
        // Four bytes a pixel: a 300 px square takes 360,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.setBounds(0, 0, size, size);
        background.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // White at alpha 24 of 255 lets the background show through.
        paint.setColor(Color.argb(24, 255, 255, 255));
        float density = resources.getDisplayMetrics().density;
        paint.setStrokeWidth(4 * density);
        float step = 16 * density;
        // Each line runs from bottom-left to top-right across a full size, and starting at -size
        // covers the left corner too: a 300 px bitmap at density 3 has a 48 px step, so 13 lines
        // from -300 to 276.
        for (float x = -size; x < size; x += step) {
            canvas.drawLine(x, size, x + size, 0, paint);
        }
        return bitmap;
    }

    /**
     * Padding above and below the video cards of the vertical pager, so a 16:9 card sits in the middle
     * of the screen; never less than the small padding of the resources.
     */
    public static int getVerticalViewPagerPadding(Activity activity) {
        Resources res = activity.getResources();
        int width = res.getDisplayMetrics().widthPixels;
        int height = res.getDisplayMetrics().heightPixels - getStatusBarHeight(res) - getActionBarHeight(activity);
        // A quarter of the height left beside a 16:9 card: width 1080 and height 2400 less 63 and
        // 147 of bars leave 2190, the card takes 607, and (2190 - 607) / 4 gives 395.
        int padding = (height - width * 9 / 16) / 4;
        return Math.max(padding, res.getDimensionPixelSize(R.dimen.brightcover_page_padding_small));
    }

    public static String createWidgetImageUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            // Unlike the image helpers this returns null, not "", for no URL.
            return null;
        }
        return ImageUtils.createUrlByTemplate(url, "800x360");
    }

    public static View inflateCardViewWrapperIfTablet(ViewGroup container, View view, int titleRes, int positionType) {
        // A titleRes of 0 or less means no title; the shorter overloads fill the whole height and
        // have no see-all link.
        String title = titleRes > 0 ? view.getContext().getString(titleRes) : null;
        return inflateCardViewWrapperIfTablet(container, view, title, positionType, true);
    }

    public static View inflateCardViewWrapperIfTablet(ViewGroup container, View view, String title, int positionType, boolean fillHeight) {
        return inflateCardViewWrapperIfTablet(container, view, title, null, null, positionType, fillHeight);
    }

    /**
     * On tablets a pager page shows as a card: the title on top (with a "see all" link when given)
     * over the content. The position type (0 first, 1 middle, 2 last) sets the outer margins. Phones
     * get the content view as it is.
     */
    public static View inflateCardViewWrapperIfTablet(ViewGroup container, View view, String title, String seeAll,
                                                      View.OnClickListener seeAllListener, int positionType, boolean fillHeight) {
        Context context = view.getContext();
        if (!context.getResources().getBoolean(R.bool.tablet)) {
            return view;
        }
        int small = getPixelsForDip(context, 8);
        int large = getPixelsForDip(context, 16);

        CardView card = new CardView(context);
        ViewGroup.MarginLayoutParams cardParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fillHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        // Type 0 gets the wide 16 dp margin on the left, type 2 on the right, any other value 8 dp
        // on both sides; top and bottom are always 8 dp.
        cardParams.setMargins(positionType == 0 ? large : small, small, positionType == 2 ? large : small, small);
        card.setLayoutParams(cardParams);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        card.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The header row appears only when there is a title or a see-all text; the title's weight
        // of 1 pushes see-all to the right end.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(seeAll)) {
            LinearLayout header = new LinearLayout(context);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setPadding(large, small, large, small);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (!TextUtils.isEmpty(seeAll)) {
                TextView seeAllView = new TextView(context);
                seeAllView.setText(seeAll);
                seeAllView.setTextColor(context.getResources().getColor(R.color.text_blue));
                seeAllView.setOnClickListener(seeAllListener);
                header.addView(seeAllView);
            }
            column.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // A view can have only one parent, so it is taken out of its current one before going into
        // the card.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // With fillHeight the content gets height 0 and weight 1, so it takes what the header
        // leaves; otherwise it wraps its content.
        column.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fillHeight ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, fillHeight ? 1 : 0));
        return card;
    }
}
