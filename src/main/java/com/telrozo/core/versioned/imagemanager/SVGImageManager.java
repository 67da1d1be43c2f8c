/*
 * Turns team images, either parsed SVG pictures or decoded bitmaps, into fixed-size bitmaps. The
 * pixel size comes from tables keyed by an image size code and by the display density and screen
 * layout size of the device. Every rendering method reads the density again from the default
 * display of the application context, and the class keeps no state between calls. getSize holds
 * the table shared by the retrieveTeamImageBitmap overloads that take an SVG or a Bitmap: a Size
 * with bitmap dimensions, the rectangle the picture is scaled into, and an optional overlay
 * drawable id. retrieveOfficialTeamImageBitmap and the teamId overload each keep their own table,
 * and in every method the picture is drawn first with any overlay or frame after it, so the
 * decoration stays on top.
 */
package com.telrozo.core.versioned.imagemanager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParseException;
import com.larvalabs.svgandroid.SVGBuilder;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.util.UIUtils;

import java.lang.reflect.Field;

import timber.log.Timber;

/**
 * Holds only static methods and constants, so callers never create an instance and no result
 * depends on an earlier call.
 */
public class SVGImageManager {

    /**
     * Size codes passed as imageSize to every method here. Their order matters: the Bitmap
     * overload of retrieveTeamImageBitmap treats any value above MEDIUM as large. A value outside
     * 0..3 matches no table case, so the bitmap size stays 0.
     */
    public final static int SMALL = 0;
    public final static int MEDIUM = 1;
    public final static int LARGE = 2;
    public final static int XLARGE = 3;


    /**
     * Get a resource id from a variable in a class.
     *
     * @return the resource id, or -1 if it can't be read
     */
    public static int getResId(String variableName, Context context, Class<?> c) {
        // Starts at -1, so a missing field, a field not readable as int, or any other reflection
        // failure returns -1 after the exception is logged.
        int resId = -1;
        try {
            Field idField = c.getDeclaredField(variableName);
            // getInt receives the Field object itself as its instance argument. For a static field
            // such as a generated resource constant the instance is ignored and the class-level
            // value is read. For an instance field the argument is not an instance of c, so the
            // call throws and -1 is returned.
            resId = idField.getInt(idField);
        } catch (Exception e) {
            Timber.e(e, "");
        }
        return resId;
    }

    /**
     * Get an SVG team image as a Bitmap.
     */
    public static Bitmap retrieveOfficialTeamImageBitmap(SVG svg, int imageSize) {
        // Render the SVG to a Bitmap.
        Picture picture = svg.getPicture();

        //Figure the bounds that we want to use.  This varies depending on the 'official' size of the image and how hi-res the device is.
        //Elements in the rest of the app should scale the same way so it looks uniform
        Rect bounds = new Rect();
        // These stay 0 unless a table case below matches. An imageSize outside SMALL..XLARGE also
        // leaves them 0, which createBitmap rejects.
        int bmpHeight = 0;
        int bmpWidth = 0;


        //Get the screen dimensions to show high res images on our hi res screens..
        DisplayMetrics metrics = new DisplayMetrics();
        // The metrics come from the default display of the application context, so the same table
        // is chosen whichever screen calls this.
        WindowManager wm = (WindowManager) SMApplicationCore.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        // densityDpi is the density bucket in dots per inch, for example 480 for DENSITY_XXHIGH.
        // Every branch below is chosen from it and, outside 480, also from the screen layout size.
        int density = metrics.densityDpi;

        // Only 480 dpi is matched exactly; other densities with a normal layout use the table of
        // the highest of 320, 240 or 160 dpi at or below them (560 and 640 use the 320 table).
        // Under 160 dpi width and height stay 0 and createBitmap below throws.
        if (density == DisplayMetrics.DENSITY_XXHIGH) {
            // At 480 dpi the screen layout is not consulted, so phones and tablets alike get the
            // xlarge-layout sizes, from 50 to 340 pixels square.
            switch (imageSize) {
                case SMALL:
                    bounds = new Rect(0, 0, 50, 50);
                    bmpWidth = 50;
                    bmpHeight = 50;
                    break;
                case MEDIUM:
                    bounds = new Rect(0, 0, 84, 84);
                    bmpWidth = 84;
                    bmpHeight = 84;
                    break;
                case LARGE:
                    bounds = new Rect(0, 0, 220, 220);
                    bmpWidth = 220;
                    bmpHeight = 220;
                    break;
                case XLARGE:
                    bounds = new Rect(0, 0, 340, 340);
                    bmpWidth = 340;
                    bmpHeight = 340;
                    break;
            }
        } else {
            // Masking keeps only the size bits of screenLayout, giving one of the
            // SCREENLAYOUT_SIZE_* values. A large or xlarge layout wins over the density checks,
            // so a 160 dpi tablet with an xlarge layout gets 340x340 for XLARGE.
            int screenSize = SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(0, 0, 30, 30);
                        bmpWidth = 30;
                        bmpHeight = 30;
                        break;
                    case MEDIUM:
                        bounds = new Rect(0, 0, 52, 52);
                        bmpWidth = 52;
                        bmpHeight = 52;
                        break;
                    case LARGE:
                        bounds = new Rect(0, 0, 144, 144);
                        bmpWidth = 144;
                        bmpHeight = 144;
                        break;
                    case XLARGE:
                        bounds = new Rect(0, 0, 220, 220);
                        bmpWidth = 220;
                        bmpHeight = 220;
                        break;
                }
            } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(0, 0, 50, 50);
                        bmpWidth = 50;
                        bmpHeight = 50;
                        break;
                    case MEDIUM:
                        bounds = new Rect(0, 0, 84, 84);
                        bmpWidth = 84;
                        bmpHeight = 84;
                        break;
                    case LARGE:
                        bounds = new Rect(0, 0, 220, 220);
                        bmpWidth = 220;
                        bmpHeight = 220;
                        break;
                    case XLARGE:
                        bounds = new Rect(0, 0, 340, 340);
                        bmpWidth = 340;
                        bmpHeight = 340;
                        break;
                }
            } else if (density >= DisplayMetrics.DENSITY_XHIGH) {
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(0, 0, 30, 30);
                        bmpWidth = 30;
                        bmpHeight = 30;
                        break;
                    case MEDIUM:
                        bounds = new Rect(0, 0, 52, 52);
                        bmpWidth = 52;
                        bmpHeight = 52;
                        break;
                    case LARGE:
                        bounds = new Rect(0, 0, 144, 144);
                        bmpWidth = 144;
                        bmpHeight = 144;
                        break;
                    case XLARGE:
                        bounds = new Rect(0, 0, 220, 220);
                        bmpWidth = 220;
                        bmpHeight = 220;
                        break;
                }
            } else if (density >= DisplayMetrics.DENSITY_HIGH) {
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(0, 0, 22, 22);
                        bmpWidth = 22;
                        bmpHeight = 22;
                        break;
                    case MEDIUM:
                        bounds = new Rect(0, 0, 40, 40);
                        bmpWidth = 40;
                        bmpHeight = 40;
                        break;
                    case LARGE:
                        bounds = new Rect(0, 0, 108, 108);
                        bmpWidth = 108;
                        bmpHeight = 108;
                        break;
                    case XLARGE:
                        bounds = new Rect(0, 0, 167, 167);
                        bmpWidth = 167;
                        bmpHeight = 167;
                        break;
                }
            } else if (density >= DisplayMetrics.DENSITY_MEDIUM) {
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(0, 0, 14, 14);
                        bmpWidth = 14;
                        bmpHeight = 14;
                        break;
                    case MEDIUM:
                        // This is the only case in this method whose bounds are smaller than the
                        // bitmap. The SVG is scaled into the 26x16 area from (3,2) to (29,18),
                        // which leaves 3 px on the left, 4 px on the right, 2 px above and 5 px
                        // below empty in the 33x23 bitmap.
                        bounds = new Rect(3, 2, 29, 18);
                        bmpWidth = 33;
                        bmpHeight = 23;
                        break;
                    case LARGE:
                        bounds = new Rect(0, 0, 70, 70);
                        bmpWidth = 70;
                        bmpHeight = 70;
                        break;
                    case XLARGE:
                        bounds = new Rect(0, 0, 108, 108);
                        bmpWidth = 108;
                        bmpHeight = 108;
                        break;
                }
            }

        }

        // Create the bitmap that draws the resized SVG.
        Bitmap svgBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(svgBitmap);

        // Draw the scaled SVG onto the bitmap.
        canvas.drawPicture(picture, bounds);

        return svgBitmap;
    }

    /**
     * Result of getSize: bitmap width and height, the rectangle inside them that the picture is
     * scaled into, and an overlay drawable id where 0 means no overlay. The fields are
     * package-private and getSize fills them in directly.
     */
    public static class Size {
        /**
         * Null when the object is built by either constructor. getSize always sets it, to an empty
         * Rect when no table case matched.
         */
        Rect bounds;
        int width;
        int height;
        /**
         * getSize leaves this 0 at 560 and 640 dpi, below 160 dpi, and for unknown size codes.
         */
        int overlayId;

        public Size() {

        }

        /**
         * Leaves bounds null and overlayId 0, so code that draws with getBounds needs a Size from
         * getSize.
         */
        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Rect getBounds() {
            return bounds;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getOverlayId() {
            return overlayId;
        }
    }

    /**
     * Picks bitmap size, picture bounds and overlay id from the density and layout tables. In each
     * case the bitmap is larger than its bounds, so the picture sits inside a margin. For example,
     * at 480 dpi LARGE gives a 240x168 bitmap with the picture in the 220x146 area from (10,6) to
     * (230,152). That leaves 10 px at each side, 6 px above and 16 px below.
     */
    public static Size getSize(int imageSize) {
        // No initial value is given here: every branch, including each switch default, assigns
        // both width and height, and the compiler checks this.
        int bmpHeight;
        int bmpWidth;
        // Stays an empty rectangle when the size code matches no case.
        Rect bounds = new Rect();
        int overlayId = 0;


        //Get the screen dimensions to show high res images on our hi res screens..
        DisplayMetrics metrics = new DisplayMetrics();
        // The display is read on every call and nothing is cached, so a density change is picked
        // up on the next call.
        WindowManager wm = (WindowManager) SMApplicationCore.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        int density = metrics.densityDpi;

        // 560 and 640 dpi share one table that sets no overlay id, so callers draw only the
        // picture at these densities.
        if (density == DisplayMetrics.DENSITY_XXXHIGH || density == DisplayMetrics.DENSITY_560) {
            switch (imageSize) {
                case SMALL:
                    bounds = new Rect(6, 6, 64, 53);
                    bmpWidth = 78;
                    bmpHeight = 61;
                    break;
                case MEDIUM:
                    bounds = new Rect(10, 6, 123, 80);
                    bmpWidth = 133;
                    bmpHeight = 93;
                    break;
                case LARGE:
                    bounds = new Rect(12, 8, 308, 200);
                    bmpWidth = 320;
                    bmpHeight = 226;
                    break;
                case XLARGE:
                    bounds = new Rect(14, 8, 466, 310);
                    bmpWidth = 480;
                    bmpHeight = 342;
                    break;
                default:
                    bmpWidth = 0;
                    bmpHeight = 0;
                    break;
            }
        } else if (density == DisplayMetrics.DENSITY_XXHIGH) {
            // Exact 480 dpi only. Like the first branch, it ignores the screen layout and sets an
            // overlay for every known size code.
            switch (imageSize) {
                case SMALL:
                    bounds = new Rect(4, 4, 54, 38);
                    bmpWidth = 58;
                    bmpHeight = 46;
                    overlayId = R.drawable.team_flag_small_overlay;
                    break;
                case MEDIUM:
                    bounds = new Rect(8, 4, 92, 58);
                    bmpWidth = 100;
                    bmpHeight = 68;
                    overlayId = R.drawable.team_flag_medium_overlay;
                    break;
                case LARGE:
                    bounds = new Rect(10, 6, 230, 152);
                    bmpWidth = 240;
                    bmpHeight = 168;
                    overlayId = R.drawable.team_flag_large_overlay;
                    break;
                case XLARGE:
                    bounds = new Rect(12, 8, 348, 234);
                    bmpWidth = 360;
                    bmpHeight = 252;
                    overlayId = R.drawable.team_flag_xlarge_overlay;
                    break;
                default:
                    bmpWidth = 0;
                    bmpHeight = 0;
                    break;
            }
        } else {
            // Reached for densities other than 480, 560 and 640. A large or xlarge layout takes
            // priority over the density checks that follow (213 exactly, then from 320, 240 and 160 up).
            int screenSize = SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                System.out.println("******************************************** LARGE SELECTED ****************************************");
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(4, 4, 34, 24);
                        bmpWidth = 38;
                        bmpHeight = 30;
                        overlayId = R.drawable.team_flag_small_overlay;
                        break;
                    case MEDIUM:
                        bounds = new Rect(6, 4, 60, 38);
                        bmpWidth = 66;
                        bmpHeight = 46;
                        overlayId = R.drawable.team_flag_medium_overlay;
                        break;
                    case LARGE:
                        bounds = new Rect(8, 6, 152, 102);
                        bmpWidth = 160;
                        bmpHeight = 114;
                        overlayId = R.drawable.team_flag_large_overlay;
                        break;
                    case XLARGE:
                        bounds = new Rect(10, 6, 230, 155);
                        bmpWidth = 240;
                        bmpHeight = 172;
                        overlayId = R.drawable.team_flag_xlarge_overlay;
                        break;
                    default:
                        bmpWidth = 0;
                        bmpHeight = 0;
                        break;
                }
            } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                System.out.println("******************************************** XLARGE SELECTED ****************************************");
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(4, 4, 54, 38);
                        bmpWidth = 58;
                        bmpHeight = 46;
                        overlayId = R.drawable.team_flag_small_overlay;
                        break;
                    case MEDIUM:
                        bounds = new Rect(8, 4, 92, 58);
                        bmpWidth = 100;
                        bmpHeight = 68;
                        overlayId = R.drawable.team_flag_medium_overlay;
                        break;
                    case LARGE:
                        bounds = new Rect(10, 6, 230, 152);
                        bmpWidth = 240;
                        bmpHeight = 168;
                        overlayId = R.drawable.team_flag_large_overlay;
                        break;
                    case XLARGE:
                        // Unlike the rest of this table, this case differs from the 480 dpi one.
                        // The bitmap is the same 360x252, but the bounds run from (10,6) to x 350,
                        // 340 px wide, where the 480 table uses (12,8) to x 348, 336 px wide.
                        bounds = new Rect(10, 6, 350, 234);
                        bmpWidth = 360;
                        bmpHeight = 252;
                        overlayId = R.drawable.team_flag_xlarge_overlay;
                        break;
                    default:
                        bmpWidth = 0;
                        bmpHeight = 0;
                        break;
                }
            } else if (density == DisplayMetrics.DENSITY_TV) {
                System.out.println("******************************************** LARGE SELECTED ****************************************");
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(4, 4, 34, 24);
                        bmpWidth = 38;
                        bmpHeight = 30;
                        overlayId = R.drawable.team_flag_small_overlay;
                        break;
                    case MEDIUM:
                        bounds = new Rect(6, 4, 60, 38);
                        bmpWidth = 66;
                        bmpHeight = 46;
                        overlayId = R.drawable.team_flag_medium_overlay;
                        break;
                    case LARGE:
                        bounds = new Rect(8, 6, 152, 102);
                        bmpWidth = 160;
                        bmpHeight = 114;
                        overlayId = R.drawable.team_flag_large_overlay;
                        break;
                    case XLARGE:
                        bounds = new Rect(10, 6, 230, 155);
                        bmpWidth = 240;
                        bmpHeight = 172;
                        overlayId = R.drawable.team_flag_xlarge_overlay;
                        break;
                    default:
                        bmpWidth = 0;
                        bmpHeight = 0;
                        break;
                }
            } else if (density >= DisplayMetrics.DENSITY_XHIGH) {
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(4, 4, 34, 24);
                        bmpWidth = 38;
                        bmpHeight = 30;
                        overlayId = R.drawable.team_flag_small_overlay;
                        break;
                    case MEDIUM:
                        bounds = new Rect(6, 4, 60, 38);
                        bmpWidth = 66;
                        bmpHeight = 46;
                        overlayId = R.drawable.team_flag_medium_overlay;
                        break;
                    case LARGE:
                        bounds = new Rect(8, 6, 152, 102);
                        bmpWidth = 160;
                        bmpHeight = 114;
                        overlayId = R.drawable.team_flag_large_overlay;
                        break;
                    case XLARGE:
                        bounds = new Rect(10, 6, 230, 155);
                        bmpWidth = 240;
                        bmpHeight = 172;
                        overlayId = R.drawable.team_flag_xlarge_overlay;
                        break;
                    default:
                        bmpWidth = 0;
                        bmpHeight = 0;
                        break;
                }
            } else if (density >= DisplayMetrics.DENSITY_HIGH) {
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(3, 2, 27, 19);
                        bmpWidth = 29;
                        bmpHeight = 23;
                        overlayId = R.drawable.team_flag_small_overlay;
                        break;
                    case MEDIUM:
                        bounds = new Rect(4, 2, 45, 28);
                        bmpWidth = 50;
                        bmpHeight = 35;
                        overlayId = R.drawable.team_flag_medium_overlay;
                        break;
                    case LARGE:
                        bounds = new Rect(5, 3, 114, 76);
                        bmpWidth = 120;
                        bmpHeight = 86;
                        overlayId = R.drawable.team_flag_large_overlay;
                        break;
                    case XLARGE:
                        bounds = new Rect(6, 3, 173, 113);
                        bmpWidth = 180;
                        bmpHeight = 127;
                        overlayId = R.drawable.team_flag_xlarge_overlay;
                        break;
                    default:
                        bmpWidth = 0;
                        bmpHeight = 0;
                        break;
                }
            } else if (density >= DisplayMetrics.DENSITY_MEDIUM) {
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(2, 2, 16, 11);
                        bmpWidth = 19;
                        bmpHeight = 15;
                        overlayId = R.drawable.team_flag_small_overlay;
                        break;
                    case MEDIUM:
                        bounds = new Rect(3, 2, 29, 18);
                        bmpWidth = 33;
                        bmpHeight = 23;
                        overlayId = R.drawable.team_flag_medium_overlay;
                        break;
                    case LARGE:
                        bounds = new Rect(4, 3, 75, 50);
                        bmpWidth = 80;
                        bmpHeight = 57;
                        overlayId = R.drawable.team_flag_large_overlay;
                        break;
                    case XLARGE:
                        bounds = new Rect(5, 3, 114, 75);
                        bmpWidth = 120;
                        bmpHeight = 86;
                        overlayId = R.drawable.team_flag_xlarge_overlay;
                        break;
                    default:
                        bmpWidth = 0;
                        bmpHeight = 0;
                        break;
                }
            } else {
                // Densities below 160 (for example 120) leave width and height at 0.
                // Bitmap.createBitmap rejects a zero size, so callers that build a bitmap from
                // this Size will throw on such devices.
                bmpWidth = 0;
                bmpHeight = 0;
            }

        }

        // Built with the no-argument constructor and filled field by field, so all four values
        // come from the branch taken above.
        Size size = new Size();
        size.height = bmpHeight;
        size.width = bmpWidth;
        size.bounds = bounds;
        size.overlayId = overlayId;

        return size;
    }

    /**
     * Get a PNG team image as a Bitmap.
     *
     * @param pictureRet The picture image in a Bitmap form
     */
    public static Bitmap retrieveTeamImageBitmap(Bitmap pictureRet, int imageSize) throws Exception {

        // A size code of 4 is treated as MEDIUM before any lookup. Other values outside 0..3 pass
        // on to getSize, get a 0x0 size, and make createBitmap throw.
        if (imageSize == 4) {
            imageSize = 1;
        }
        Timber.d(" [images] imageSize = " + imageSize);

        Size size = getSize(imageSize);

        // Pixel values from UIUtils.getPixelsForDip for 2, 3 and 1 dip. They set how far the
        // picture is inset inside the frame.
        int border = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 2.0F);
        int borderLarge = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 3.0F);
        int margin = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 1.0F);

        // ARGB_4444 uses two bytes per pixel instead of four, with less colour and alpha depth
        // than ARGB_8888.
        Bitmap resultBitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(resultBitmap);

        int borderWidth = 0;
        // LARGE and XLARGE get the thicker border and, below, the large frame drawable. SMALL and
        // MEDIUM get the thinner ones.
        if (imageSize > MEDIUM) {
            borderWidth = borderLarge;
        } else {
            borderWidth = border;
        }

        // The picture is shrunk by the border on both axes and placed at (margin, margin). For
        // example, with a border of 6 px and a margin of 3 px, a 100x68 MEDIUM size gives a 94x62
        // picture covering x 3..97 and y 3..65, leaving the outer pixels to the frame.
        Bitmap pictureScaled = Bitmap.createScaledBitmap(pictureRet, size.getWidth() - borderWidth, size.getHeight() - borderWidth, true);

        // Draw the team image inside the frame of the generated bitmap.
        canvas.drawBitmap(pictureScaled, margin, margin, null);

        // Chosen with the same size test as the border, so the frame drawable and the inset match.
        Drawable sourceDrawable = null;
        if (imageSize > MEDIUM) {
            sourceDrawable = SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.a_team_flag_large);
        } else {
            sourceDrawable = SMApplicationCore.getInstance().getResources().getDrawable(R.drawable.a_team_flag);
        }

        // The frame is stretched over the whole bitmap and drawn after the picture, so it covers
        // the picture's edges.
        sourceDrawable.setBounds(0, 0, size.getWidth(), size.getHeight());
        // Draw the team flag frame over the image
        sourceDrawable.draw(canvas);

        return resultBitmap;
    }

    /**
     * Renders the SVG into the density-dependent Size from getSize, then draws the overlay from
     * its top-left corner. Below 160 dpi the size is 0x0 and createBitmap then throws.
     */
    public static Bitmap retrieveTeamImageBitmap(SVG svg, int imageSize) throws Exception {

        Timber.d(" [images] imageSize = " + imageSize);

        Picture picture = svg.getPicture();

        Size size = getSize(imageSize);

        Timber.d(" [images] size width " + size.getWidth() + " height " + size.getHeight());

        // Here the picture is rendered at the density-dependent size from getSize, not at the
        // fixed sizes of the teamId overload.
        Bitmap resultBitmap = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(resultBitmap);
        // drawPicture scales the whole picture to fill getBounds, so the SVG keeps its aspect
        // ratio only as far as the bounds rectangle matches it.
        canvas.drawPicture(picture, size.getBounds());

        // An id of 0 means the table has no overlay for this density or size code, and only the
        // picture is returned.
        if (size.getOverlayId() != 0) {
            Bitmap logo = BitmapFactory.decodeResource(SMApplicationCore.getInstance().getResources(), size.getOverlayId());
            Timber.d(" [images] overlay width: " + logo.getWidth() + ", height: " + logo.getHeight());

            Bitmap logoScaled;
            // An overlay that fits is drawn at its decoded size. If it is wider or taller than the
            // bitmap, only its width is fitted to the bitmap and its height stays as decoded, so
            // any part below the bitmap's bottom edge lies outside the canvas and is not drawn.
            if (logo.getWidth() > size.getWidth() || logo.getHeight() > size.getHeight()) {
                logoScaled = Bitmap.createScaledBitmap(logo, size.getWidth(), logo.getHeight(), true);
            } else {
                logoScaled = logo;
            }

            // Draw the overlay on the canvas
            canvas.drawBitmap(logoScaled, 0, 0, null);
        }

        return resultBitmap;
    }

    /**
     * Get an SVG team image as a Bitmap.
     *
     * @return the bitmap, or null if there is no SVG resource for the team
     */
    public static Bitmap retrieveTeamImageBitmap(int teamId, int imageSize) {
        // Load our picture from the SVG in resources.
        SVG svg = null;
        Rect bounds = new Rect();
        int bmpHeight = 0;
        int bmpWidth = 0;
        int overlayId = 0;
        // Stays null when no matching raw resource exists or the SVG fails to parse, and that null
        // is what the method returns.
        Bitmap bitmap = null;

        // Load the SVG image.
        try {
            // For teamId 12, for example, this looks up the raw resource named
            // team_logo_svg_1x1_12_1.
            String svgResName = "team_logo_svg_1x1_" + teamId + "_1";
            int resID = SMApplicationCore.getInstance().getResources().getIdentifier(svgResName, "raw", SMApplicationCore.getInstance().getPackageName());

            // getIdentifier returns 0 when no such resource exists, and the method then returns
            // null without logging.
            if (resID != 0) {
                svg = new SVGBuilder().readFromResource(SMApplicationCore.getInstance().getResources(), resID).build();
                // Render the SVG to a Bitmap.
                Picture picture = svg.getPicture();

                // A fixed table with no density check. The bitmap sizes equal the 320 dpi table of
                // getSize, but the bounds end one pixel earlier on both axes for SMALL, MEDIUM and
                // XLARGE. An imageSize outside SMALL..XLARGE leaves a 0x0 size, and the
                // IllegalArgumentException from createBitmap is not caught by the handler below,
                // so it reaches the caller.
                switch (imageSize) {
                    case SMALL:
                        bounds = new Rect(4, 4, 33, 23);
                        bmpWidth = 38;
                        bmpHeight = 30;
                        overlayId = R.drawable.team_flag_small_overlay;
                        break;
                    case MEDIUM:
                        bounds = new Rect(6, 4, 59, 37);
                        bmpWidth = 66;
                        bmpHeight = 46;
                        overlayId = R.drawable.team_flag_medium_overlay;
                        break;
                    case LARGE:
                        bounds = new Rect(8, 6, 152, 102);
                        bmpWidth = 160;
                        bmpHeight = 114;
                        overlayId = R.drawable.team_flag_large_overlay;
                        break;
                    case XLARGE:
                        bounds = new Rect(10, 6, 229, 154);
                        bmpWidth = 240;
                        bmpHeight = 172;
                        overlayId = R.drawable.team_flag_xlarge_overlay;
                        break;
                }

                bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawPicture(picture, bounds);

                // Drawn after the picture, at the top-left corner and without scaling, so the
                // overlay sits on top of the team image.
                Bitmap overlay = BitmapFactory.decodeResource(SMApplicationCore.getInstance().getResources(), overlayId);
                canvas.drawBitmap(overlay, 0, 0, null);

            }

        } catch (SVGParseException e) {
            // Only parse errors are caught here. The bitmap is still null at this point, so null
            // is returned.
            Timber.e(e, "");
        }

        return bitmap;
    }
}
