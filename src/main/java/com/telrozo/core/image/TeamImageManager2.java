/*
 * Loads team logos, either into an ImageView or as a Bitmap returned to the caller, sized from
 * team data and app dimension resources. Each request finds the Team through SMApplicationCore and
 * decides from the pixel width whether to fetch the large or small image variant. It parses the
 * team's image version string into metadata, then looks in the app-wide in-memory image cache and
 * then for a saved PNG file. On a miss it decodes a bundled drawable or downloads the image,
 * frames non-official logos onto an overlay and saves the PNG. ImageView misses run in a
 * BitmapWorkerTask, linked to the view through an AsyncEmptyDrawable placeholder so that a reused
 * view cancels stale work.
 */
package com.telrozo.core.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.versioned.imagemanager.SVGImageManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class TeamImageManager2 {

    /**
     * The single shared instance. It has no fields, so all cached state lives in
     * SMApplicationCore's image cache and in PNG files on disk.
     */
    private static final TeamImageManager2 INSTANCE = new TeamImageManager2();

    public static TeamImageManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Each loadX method turns a TeamImageManager size constant into pixel dimensions. An unknown
     * team yields 0x0, which load then ignores without changing the view.
     */
    public void loadXLarge(final ImageView imageView, final int teamId) {
        SVGImageManager.Size size = getImageSize(imageView.getContext(), teamId, TeamImageManager.XLARGE);
        load(imageView, teamId, size.getWidth(), size.getHeight());
    }

    public void loadLarge(final ImageView imageView, final int teamId) {
        SVGImageManager.Size size = getImageSize(imageView.getContext(), teamId, TeamImageManager.LARGE);
        load(imageView, teamId, size.getWidth(), size.getHeight());
    }

    public void loadMedium(final ImageView imageView, final int teamId) {
        SVGImageManager.Size size = getImageSize(imageView.getContext(), teamId, TeamImageManager.MEDIUM);
        load(imageView, teamId, size.getWidth(), size.getHeight());
    }

    public void loadSmall(final ImageView imageView, final int teamId) {
        SVGImageManager.Size size = getImageSize(imageView.getContext(), teamId, TeamImageManager.SMALL);
        load(imageView, teamId, size.getWidth(), size.getHeight());
    }

    public void loadWidget(final ImageView imageView, final int teamId) {
        SVGImageManager.Size size = getImageSize(imageView.getContext(), teamId, TeamImageManager.WIDGET_SIZE);
        load(imageView, teamId, size.getWidth(), size.getHeight());
    }

    /**
     * The Bitmap variants run on the caller's thread, including any download. They return null for
     * an unknown team or on failure.
     */
    public Bitmap loadBitmapSmall(final Context context, final int teamId) {
        SVGImageManager.Size size = getImageSize(context, teamId, TeamImageManager.SMALL);
        return loadBitmap(context, teamId, size.getWidth(), size.getHeight(), false);
    }

    public Bitmap loadBitmapMedium(final Context context, final int teamId) {
        SVGImageManager.Size size = getImageSize(context, teamId, TeamImageManager.MEDIUM);
        return loadBitmap(context, teamId, size.getWidth(), size.getHeight(), false);
    }

    public Bitmap loadBitmapLarge(final Context context, final int teamId) {
        SVGImageManager.Size size = getImageSize(context, teamId, TeamImageManager.LARGE);
        return loadBitmap(context, teamId, size.getWidth(), size.getHeight(), false);
    }

    public Bitmap loadBitmapWidgetSize(final Context context, final int teamId) {
        SVGImageManager.Size size = getImageSize(context, teamId, TeamImageManager.WIDGET_SIZE);
        return loadBitmap(context, teamId, size.getWidth(), size.getHeight(), false);
    }

    /**
     * The pixel size depends on whether the team uses its official logo, because official logos
     * have their own dimension resources.
     */
    private SVGImageManager.Size getImageSize(Context context, int teamId, int sizeType) {
        Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(teamId));
        if (team == null) {
            return new SVGImageManager.Size(0, 0);
        }

        return new SVGImageManager.Size(
                TeamImageManager.getWidth(context, sizeType, team.isUseOfficialLogo()),
                TeamImageManager.getHeight(context, sizeType, team.isUseOfficialLogo())
        );
    }

    /**
     * Compares the width with a dimension resource, and official logos use a separate threshold.
     * For example, with a 100px threshold a 120px request is large, so it fetches
     * "team-logo-large" at "400x400".
     */
    private static boolean isLarge(Context context, boolean officialLogo, int width) {
        return width >= context.getResources().getDimensionPixelSize(officialLogo ? R.dimen.team_logo_official_large : R.dimen.team_logo_width_large);
    }

    private String getImageType(final boolean isLarge) {
        return isLarge ? "team-logo-large" : "team-logo-small";
    }

    /**
     * Large requests always ask for the 400x400 variant. Small ones use the min_flag_size string
     * resource as the dimension.
     */
    private String getDimension(final boolean isLarge, String minFlagSize) {
        return isLarge ? "400x400" : minFlagSize;
    }

    private String getMinFlagSize(Context context) {
        return context.getString(R.string.min_flag_size);
    }

    /**
     * Only layout params with an explicit nonzero size pass this check. The size check runs before
     * the teamId check, so a -1 team on a zero-sized view still throws.
     */
    public void load(final ImageView imageView, final int teamId) {
        if (imageView.getLayoutParams().width == 0 || imageView.getLayoutParams().height == 0) {
            throw new RuntimeException("ImageView size was not defined in the layout");
        }

        if (teamId == -1) {
            return;
        }

        load(imageView, teamId, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
    }

    public void load(final ImageView imageView, final int teamId, int width, int height) {
        load(imageView, teamId, width, height, false);
    }

    /**
     * The borderless flag drops the frame margins in generateFromBitmap. It is also part of every
     * cache path, so bordered and borderless logos are stored apart.
     */
    public void load(final ImageView imageView, final int teamId, int width, int height, boolean borderless) {
        Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(teamId));
        if (team == null || width == 0 || height == 0) {
            return;
        }

        // One large/small decision drives both the metadata key and the dimension string, so the
        // two always describe the same variant.
        boolean isLarge = isLarge(imageView.getContext(), team.isUseOfficialLogo(), width);
        String dimension = getDimension(isLarge, getMinFlagSize(imageView.getContext()));

        try {

            // If the version string has no entry for this type, metaData is null. The
            // NullPointerException that follows is caught below, and the view then shows the
            // placeholder.
            ImageUtils.ImageMetaData metaData = ImageUtils
                    .parseImageMetaDataList(team.getImageVersion())
                    .get(getImageType(isLarge));

            // A hit in memory or on disk is applied at once, with no task and no placeholder.
            Bitmap bitmap = getBitmapFromCache(imageView.getContext(), metaData.imageType, metaData.imageId, metaData.version, dimension, width, borderless);

            if (bitmap != null) {
                setupSizeLayoutParams(imageView, width, height);
                imageView.setImageBitmap(bitmap);
                return;
            }

            // This returns false when the view already has a pending task for the same type, id,
            // version and width, so a duplicate request starts nothing. A pending task with a
            // different key is cancelled first.
            if (!cancelPotentialWork(ImageUtils.createImageKey(metaData.imageType, metaData.imageId, metaData.version, width), imageView))
                    return;


            BitmapWorkerTask task = new BitmapWorkerTask(
                    imageView, metaData, dimension, width, height, team.isUseOfficialLogo(), borderless);

            // The placeholder must be in place before the task runs. onPostExecute and later
            // cancelPotentialWork calls find the task only through the view's drawable.
            setupPlaceholder(imageView, width, height, team.isUseOfficialLogo(), task);

            // The thread pool lets several logos load in parallel. If submitting there throws, the
            // task falls back to the default execute.
            try {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e1) {
                task.execute();
            }
        } catch (Exception e) {
            // Any failure in metadata, cache or task setup leaves the size-matched placeholder
            // resource in the view.
            Timber.e(e, "Can't load team logo");
            imageView.setImageResource(TeamImageManager.getPlaceholder(TeamImageManager.getSize(imageView.getContext(), width, team.isUseOfficialLogo())));
        }
    }

    /**
     * Follows the same path as load but synchronously. Errors are logged and yield null.
     */
    public Bitmap loadBitmap(Context context, int teamId, int width, int height, boolean borderless) {
        try {
            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(teamId));
            if (team == null) {
                return null;
            }

            String dimension = getDimension(isLarge(context, team.isUseOfficialLogo(), width), getMinFlagSize(context));

            ImageUtils.ImageMetaData metaData = ImageUtils
                    .parseImageMetaDataList(team.getImageVersion())
                    .get(getImageType(isLarge(context, team.isUseOfficialLogo(), width)));

            Bitmap bitmap = getBitmapFromCache(context, metaData.imageType, metaData.imageId, metaData.version, dimension, width, borderless);
            if (bitmap != null) {
                return bitmap;
            }

            // A miss decodes or downloads and writes the PNG file. This path never puts the result
            // into the in-memory cache.
            return loadBitmap(context, metaData, dimension, width, height, borderless);

        } catch (Exception e) {
            Timber.e(e, "Can't load bitmap");
        }

        return null;
    }

    /**
     * Memory cache entries are keyed by the same PNG path, so one string addresses both layers. A
     * bitmap decoded from disk is returned but not added to memory.
     */
    private Bitmap getBitmapFromCache(Context context, String imageType, String imageId, String versionNumber, String dimension, int imageWidthHintDpi, boolean borderless) throws Exception {
        String imagePath = ImageUtils.getPngFilePath(context, imageType, versionNumber, imageId, dimension, String.valueOf(imageWidthHintDpi), borderless);

        BitmapDrawable bitmapDrawable = SMApplicationCore.getImageCache().get(imagePath);
        if (bitmapDrawable != null) {
            return bitmapDrawable.getBitmap();
        }

        if (new File(imagePath).exists()) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

            try {
                return BitmapFactory.decodeFile(imagePath);
            } catch (OutOfMemoryError e) {
                // An inSampleSize of 2 halves each side on the retry, so a 200x200 file decodes to
                // 100x100.
                bitmapOptions.inSampleSize = 2;
                return BitmapFactory.decodeFile(imagePath, bitmapOptions);
            }
        }

        return null;
    }

    /**
     * Changes the view's existing LayoutParams object in place to the requested size.
     */
    private void setupSizeLayoutParams(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    private void setupPlaceholder(ImageView imageView, int width, int height, boolean useOfficialLogo, BitmapWorkerTask task) {
        setupSizeLayoutParams(imageView, width, height);

        // The placeholder bitmap is decoded from the size-matched placeholder resource and wrapped
        // with a weak link back to the task.
        imageView.setImageDrawable(new AsyncEmptyDrawable(task, imageView.getResources(), BitmapFactory.decodeResource(imageView.getResources(),
                TeamImageManager.getPlaceholder(TeamImageManager.getSize(imageView.getContext(), width, useOfficialLogo)))));
    }

    /**
     * Holds the view weakly so that a pending load does not keep a discarded view in memory.
     */
    public static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {

        private final WeakReference<ImageView> imageViewReference;
        private ImageUtils.ImageMetaData metaData;
        private int width;
        private int height;
        private String dimension;
        private boolean useOfficialLogo;
        private String key;
        private boolean isBorderLess;

        public BitmapWorkerTask(ImageView imageView, ImageUtils.ImageMetaData metaData, String dimension, int width, int height, boolean useOfficialLogo, boolean isBorderLess) {
            imageViewReference = new WeakReference<ImageView>(imageView);
            this.metaData = metaData;
            this.width = width;
            this.height = height;
            this.dimension = dimension;
            this.useOfficialLogo = useOfficialLogo;
            // The key uses the same formula as the check in load, so cancelPotentialWork can spot
            // a duplicate request.
            this.key = ImageUtils.createImageKey(metaData.imageType, metaData.imageId, metaData.version, width);
            this.isBorderLess = isBorderLess;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // If the view was collected before the work started, the task skips the decode or
            // download entirely.
            ImageView imageView = imageViewReference.get();
            if (imageView == null) {
                return null;
            }

            // Runs the private loadBitmap on the background thread. That call also writes the PNG
            // file.
            return getInstance().loadBitmap(imageView.getContext(), metaData, dimension, width, height, isBorderLess);
        }

        @Override
        protected void onPostExecute(Bitmap teamLogo) {
            // A task replaced through cancelPotentialWork drops its result here, although its PNG
            // file may already be on disk.
            if (isCancelled()) {
                return;
            }
            if (imageViewReference != null) {
                ImageView imageView = imageViewReference.get();
                if (imageView == null) {
                    return;
                }
                try {
                    if (teamLogo != null) {
                        // The result is applied only if the view still shows this task's
                        // placeholder. Otherwise the view was reused for another request, and the
                        // logo would land in the wrong place.
                        if (this == getBitmapWorkerTask(imageView)) {
                            if (imageView != null) {
                                // Only here does a result enter the memory cache, under the PNG
                                // path that getBitmapFromCache looks up.
                                SMApplicationCore.getImageCache().put(ImageUtils.getPngFilePath(imageView.getContext(), metaData.imageType, metaData.version,
                                        metaData.imageId, dimension, String.valueOf(width), isBorderLess), new BitmapDrawable(imageView.getResources(), teamLogo));
                                imageView.setImageBitmap(teamLogo);
                            }
                        }
                    } else {
                        // A null result swaps in the plain placeholder resource, without checking
                        // whether this task still owns the view.
                        imageView.setImageResource(TeamImageManager.getPlaceholder(TeamImageManager.getSize(imageView.getContext(), width, useOfficialLogo)));
                    }
                } catch (Exception ignore) {}
            }
        }
    }

    /**
     * This method looks up the team again, using metaData.imageId as the team id. Without that
     * team, or with a zero size, it returns null before any decoding.
     */
    private Bitmap loadBitmap(Context context, ImageUtils.ImageMetaData metaData, String dimension, int width, int height, boolean borderless) {
        Bitmap teamLogo = null;
        BufferedInputStream is = null;
        try {
            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(metaData.imageId));
            if (team == null || width == 0 || height == 0) {
                return null;
            }

            boolean isLarge = isLarge(context, team.isUseOfficialLogo(), width);

            // Builds a drawable resource name from the type (hyphens become underscores), id,
            // dimension and version. getIdentifier returns 0 when no such bundled drawable exists,
            // and the code then downloads instead.
            int resId = context.getResources().getIdentifier(ImageUtils.getImageRawPath(
                    metaData.imageType.replace("-", "_"),
                    metaData.imageId,
                    dimension,
                    metaData.version), "drawable", context.getPackageName());

            if (resId != 0) {

                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // Large images are decoded at half size, and on OutOfMemoryError the decode is
                // retried at a quarter.
                if (isLarge) {
                    bitmapOptions.inSampleSize = 2;
                }

                try {
                    teamLogo = BitmapFactory.decodeResource(context.getResources(), resId, bitmapOptions);
                } catch (OutOfMemoryError e) {
                    bitmapOptions.inSampleSize = 4;
                    teamLogo = BitmapFactory.decodeResource(context.getResources(), resId, bitmapOptions);
                }

            } else {
                // With no bundled resource, the image comes from a versioned URL. An empty URL
                // ends the load with null.
                String teamLogoUrl = ImageUtils.createVersionedImageUrl(context, metaData, dimension);

                if (TextUtils.isEmpty(teamLogoUrl)) {
                    return null;
                }

                URL url = new URL(teamLogoUrl);
                // Each download creates its own OkHttpClient and runs the call synchronously on
                // the current thread.
                OkHttpClient okHttpClient = new OkHttpClient();
                Response urlConnection = okHttpClient.newCall(new Request.Builder().url(url).build())
                        .execute();

                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

                // The downloaded stream uses the same half-size rule for large images as bundled
                // resources.
                if (isLarge) {
                    bitmapOptions.inSampleSize = 2;
                }

                is = new BufferedInputStream(urlConnection.body().byteStream());

                try {
                    teamLogo = BitmapFactory.decodeStream(is, null, bitmapOptions);
                } catch (OutOfMemoryError e) {
                    bitmapOptions.inSampleSize = 4;
                    teamLogo = BitmapFactory.decodeStream(is, null, bitmapOptions);
                }
            }

            // The decoded image is framed and resized to the exact requested width and height. If
            // decoding gave null, scaling fails there and null comes back.
            teamLogo = generateFromBitmap(context, teamLogo, width, height, team.isUseOfficialLogo(), borderless);

            if (teamLogo != null) {
                // Saving to the same path that getBitmapFromCache checks means the next request
                // for this size finds the file.
                ImageUtils.saveToFile(ImageUtils.getPngFilePath(context, metaData.imageType, metaData.version, metaData.imageId, dimension, String.valueOf(width), borderless), teamLogo);
            }
        } catch (Exception e) {
            // return whatever has been decoded so far
        } catch (OutOfMemoryError e) {
            // return whatever has been decoded so far
        } finally {
            // The stream is closed even after an exception or an OutOfMemoryError.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return teamLogo;
    }

    /**
     * Serves as both the visible placeholder and the view's link to its pending task. The task is
     * held weakly, so a finished or collected task is not kept alive.
     */
    static class AsyncEmptyDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncEmptyDrawable(BitmapWorkerTask bitmapWorkerTask, Resources res, Bitmap bitmap) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * A true result means the caller should start a new task. Cancelling with true also allows the
     * running thread to be interrupted.
     */
    public static boolean cancelPotentialWork(String key, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            if (TextUtils.equals(bitmapWorkerTask.key, key)) {
                return false;
            } else {
                bitmapWorkerTask.cancel(true);
            }
        }

        return true;
    }

    /**
     * Returns null when the view is null, when its drawable is not a placeholder, or when the task
     * has been collected.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncEmptyDrawable) {
                final AsyncEmptyDrawable drawableSpan = (AsyncEmptyDrawable) drawable;
                return  drawableSpan.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Official logos are returned unchanged, at their decoded size. Other logos are drawn over an
     * overlay frame on a new bitmap of exactly the requested size.
     */
    private static Bitmap generateFromBitmap(Context context, Bitmap svg, int imageWidthDpi, int imageHeightDpi, boolean useOfficialLogo, boolean borderless) {
        try {
            if (useOfficialLogo) {
                return svg;
            }
            boolean largeImageBorder = isLarge(context, useOfficialLogo, imageWidthDpi);
            int smallMarginSizeLeft = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 1f);
            int largeMarginSizeLeft = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 1.4f);

            int smallMarginSizeRight = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 2f);
            int largeMarginSizeRight = UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 2.8f);

            UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 3f);
            UIUtils.getPixelsForDip(SMApplicationCore.getInstance().getApplicationContext(), 4f);

            Bitmap newBitmap;

            // ARGB_4444 uses half the memory of ARGB_8888 at reduced colour depth.
            newBitmap = Bitmap.createBitmap(imageWidthDpi, imageHeightDpi, Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(newBitmap);

            int marginLeft  = largeImageBorder ? largeMarginSizeLeft : smallMarginSizeLeft;
            int marginRight = largeImageBorder ? largeMarginSizeRight : smallMarginSizeRight;

            // Borderless output sets both margins to 0, so the logo covers the whole overlay.
            marginLeft = borderless ? 0 : marginLeft;
            marginRight = borderless ? 0 : marginRight;

            // Overlay frame drawn behind the scaled logo
            Drawable background = SMApplicationCore.getInstance().getResources().getDrawable( largeImageBorder ? R.drawable.a_team_logo_overlay_large : R.drawable.a_team_logo_overlay_small);

            // The overlay is stretched across the full bitmap before the logo is drawn on top.
            background.setBounds(0, 0, imageWidthDpi, imageHeightDpi);
            background.draw(canvas);

            // Both sides are shrunk by the right margin, and the logo is placed at the left margin
            // on both axes. For example, if 1dp is 2px, a small 100x100 request gives a 96x96 logo
            // at (2,2), leaving 2px of overlay on the right and bottom.
            Bitmap scaledTeamLogo = Bitmap.createScaledBitmap(svg, imageWidthDpi - marginRight, imageHeightDpi-marginRight, true);
            canvas.drawBitmap(scaledTeamLogo, marginLeft, marginLeft, null);

            return newBitmap;
        } catch (Exception e) {
            // Returning null means the caller saves no PNG for this request.
            Timber.e(e, "Can't generate from svg");
            return null;
        }
    }
}
