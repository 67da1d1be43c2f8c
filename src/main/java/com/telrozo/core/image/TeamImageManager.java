/*
 * Produces team logo bitmaps in five size classes, looking first in an in-memory cache and a PNG
 * file cache, then in drawables bundled with the app, and finally downloading over HTTP. Each
 * freshly decoded image is reshaped for its size class and written to the PNG file cache, so later
 * requests for the same image are served from cache. The PNG path from ImageUtils.getPngFilePath
 * is the shared key: loadBitmap writes the file there, getBitmapFromCache reads both tiers by it,
 * and BitmapWorkerTask stores its result in the memory cache under it. Background loads run in
 * BitmapWorkerTask, which an ImageView finds again through the AsyncEmptyDrawable placeholder it
 * shows, so a view only accepts the result of the task it currently points to.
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
import android.widget.ImageView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.versioned.imagemanager.SVGImageManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class TeamImageManager {

    /**
     * Created eagerly when the class loads; BitmapWorkerTask reaches the private loader through
     * it.
     */
    private static final TeamImageManager INSTANCE = new TeamImageManager();

    /**
     * The numeric order matters: getImageType and getDimension treat every value above MEDIUM,
     * except WIDGET_SIZE, as a large image.
     */
    public static final int SMALL = 0;
    public static final int MEDIUM = 1;
    public static final int LARGE = 2;
    public static final int XLARGE = 3;
    public static final int WIDGET_SIZE = 4;

    public static TeamImageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Works synchronously on the calling thread and may do network and file I/O, so it should not
     * run on the main thread. It tries the two cache tiers first and only falls back to the
     * private loadBitmap on a miss.
     */
    public Bitmap loadBitmap(Context ctx,
                             int teamId,
                             int imageSize,
                             boolean isBorderless) {

        try {
            String dimension = getDimension(imageSize);

            // The team lookup takes the id as a string, so the int id is converted first.
            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(teamId));

            if (team == null) {
                // Unknown team ids produce null rather than an exception.
                return null;
            }

            // The team's image version string is parsed into a map keyed by image type, from which
            // one entry is chosen by size class.
            HashMap<String, ImageUtils.ImageMetaData> imageMetadatas = ImageUtils.parseImageMetaDataList(team.getImageVersion());

            // HashMap.get returns null for a missing type, so the next dereference throws and the
            // catch below turns that into a null result.
            ImageUtils.ImageMetaData metaData = imageMetadatas.get(getImageType(imageSize));

            // try cache
            Bitmap bitmap = getBitmapFromCache(
                    ctx,
                    metaData.imageType,
                    metaData.imageId,
                    metaData.version,
                    dimension,
                    imageSize,
                    team.isUseOfficialLogo(),
                    isBorderless);

            if (bitmap != null) {
                return bitmap;
            }

            // load a new one
            return loadBitmap(ctx, metaData, dimension, imageSize, team.isUseOfficialLogo(), isBorderless);
        }
        catch (Exception e) {
            // Every failure is logged and reported as null, so callers must handle a null bitmap.
            Timber.e(e, "Can't load bitmap");
            return null;
        }

    }

    /**
     * Example: LARGE (2) is above MEDIUM (1) and is not WIDGET_SIZE, so it asks for the large
     * logo; WIDGET_SIZE (4) is above MEDIUM but excluded, so it gets the small one.
     */
    private String getImageType(final int imageSize) {
        if (imageSize > MEDIUM && imageSize != WIDGET_SIZE) {
            return "team-logo-large";
        }
        return "team-logo-small";
    }

    /**
     * Uses the same test as getImageType, so the large logo type is always paired with 400x400 and
     * the small one with 72x72 in cache paths and URLs.
     */
    private String getDimension(final int imageSize) {
        if (imageSize > MEDIUM && imageSize != WIDGET_SIZE) {
            return "400x400";
        }
        return "72x72";
    }

    /**
     * Turns a size class into a pixel width read from dimension resources. Official logos use one
     * resource per size for both width and height, so they come out square.
     */
    public static int getWidth(Context ctx, int size, boolean useOfficialLogo) {
        int result = 0;
        switch (size) {
            case SMALL:
                result = useOfficialLogo ? R.dimen.team_logo_official_small : R.dimen.team_logo_width_small;
                break;
            case MEDIUM:
                result = useOfficialLogo ? R.dimen.team_logo_official_medium : R.dimen.team_logo_width_medium;
                break;
            case LARGE:
                result = useOfficialLogo ? R.dimen.team_logo_official_large : R.dimen.team_logo_width_large;
                break;
            case XLARGE:
                result = useOfficialLogo ? R.dimen.team_logo_official_xlarge : R.dimen.team_logo_width_xlarge;
                break;
            case WIDGET_SIZE:
                // Non-official widget logos borrow the medium width.
                result = useOfficialLogo ? R.dimen.team_logo_official_widget : R.dimen.team_logo_width_medium;
                break;
        }

        return ctx.getResources().getDimensionPixelSize(result);
    }


    /**
     * Chooses a size class for a pixel width. The result starts at MEDIUM; a width reaching the
     * large resource yields LARGE, and one reaching the xlarge resource returns XLARGE at once.
     * Example: with a large width of 300 and an xlarge width of 400, a width of 350 gives LARGE
     * and 450 gives XLARGE.
     */
    public static int getSize(Context ctx, int width, boolean useOfficialLogo) {
        int size = MEDIUM;

        int smallWidth = ctx.getResources().getDimensionPixelSize(useOfficialLogo ? R.dimen.team_logo_official_small : R.dimen.team_logo_width_small);
        int narrowSize = width < smallWidth ? MEDIUM : SMALL;

        int widgetWidth = ctx.getResources().getDimensionPixelSize(useOfficialLogo ? R.dimen.team_logo_official_widget : R.dimen.team_logo_width_medium);
        if (narrowSize >= widgetWidth) {
            narrowSize = WIDGET_SIZE;
        }

        int mediumWidth = ctx.getResources().getDimensionPixelSize(useOfficialLogo ? R.dimen.team_logo_official_medium : R.dimen.team_logo_width_medium);
        if (width < mediumWidth) {
            size = narrowSize;
        }

        int largeWidth = ctx.getResources().getDimensionPixelSize(useOfficialLogo ? R.dimen.team_logo_official_large : R.dimen.team_logo_width_large);
        // The larger thresholds are checked last so they override any smaller choice made above.
        if (width >= largeWidth) {
            size = LARGE;
        }

        largeWidth = ctx.getResources().getDimensionPixelSize(useOfficialLogo ? R.dimen.team_logo_official_xlarge : R.dimen.team_logo_width_xlarge);
        if (width >= largeWidth) {
            return XLARGE;
        }

        return size;
    }

    /**
     * Mirrors getWidth with height resources; keeping both switches in step keeps official logos
     * square.
     */
    public static int getHeight(Context ctx, int size, boolean useOfficialLogo) {
        int result = 0;
        switch (size) {
            case SMALL:
                result = useOfficialLogo ? R.dimen.team_logo_official_small : R.dimen.team_logo_height_small;
                break;
            case MEDIUM:
                result = useOfficialLogo ? R.dimen.team_logo_official_medium : R.dimen.team_logo_height_medium;
                break;
            case LARGE:
                result = useOfficialLogo ? R.dimen.team_logo_official_large : R.dimen.team_logo_height_large;
                break;
            case XLARGE:
                result = useOfficialLogo ? R.dimen.team_logo_official_xlarge : R.dimen.team_logo_height_xlarge;
                break;
            case WIDGET_SIZE:
                result = useOfficialLogo ? R.dimen.team_logo_official_widget : R.dimen.team_logo_height_medium;
                break;
        }

        return ctx.getResources().getDimensionPixelSize(result);
    }

    /**
     * Looks in the memory cache, then the PNG file cache, by one path, and returns null on a miss
     * so the caller goes on to load the image.
     */
    private Bitmap getBitmapFromCache(Context context,
                                      String imageType,
                                      String imageId,
                                      String version,
                                      String dimension,
                                      int size,
                                      boolean isOfficial,
                                      boolean isBorderless) throws Exception {
        // The path encodes type, version, id, dimension, size class and the borderless flag, so
        // each combination is cached separately.
        String pngFilePath = ImageUtils.getPngFilePath(context, imageType, version, imageId, dimension, String.valueOf(size), isBorderless);
        // try memory cache

        BitmapDrawable drawable = SMApplicationCore.getImageCache().get(pngFilePath);
        // A memory hit skips disk entirely.
        if (drawable != null) {
            return drawable.getBitmap();
        }

        // try file cache
        File f = new File(pngFilePath);

        if (f.exists()) {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            try {
                // The first decode is at full resolution; only after an OutOfMemoryError is it
                // retried with inSampleSize 2, which halves width and height and so uses a quarter
                // of the pixels.
                return BitmapFactory.decodeFile(pngFilePath);
            } catch (OutOfMemoryError e) {
                // This method can return null if it can't be loaded, so no exception is expected
                options.inSampleSize = 2;
                return BitmapFactory.decodeFile(pngFilePath, options);
            }

        }


        // Neither tier had the image.
        return null;
    }

    /**
     * Recovers the pending task from the view's drawable, giving null when the view is null, shows
     * some other drawable, or the weakly held task has been collected.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncEmptyDrawable) {
                AsyncEmptyDrawable asyncDrawable = (AsyncEmptyDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }


    /**
     * Returns false when the view's pending task holds a key that passes the comparison below, so
     * the running task is kept. Otherwise any pending task is cancelled with interruption and true
     * is returned, meaning a new task may be started.
     */
    public static boolean cancelPotentialWork(String key, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            if (bitmapWorkerTask.key == key) {
                return false;
            } else {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            }
        }
        // No task associated with the ImageView, or an existing task was
        // canceled
        return true;
    }

    private void load(ImageView imageView, Team team, int size, boolean useOfficialLogo, boolean isBorderLess) {
        String dimension = getDimension(size);
        try {
            HashMap<String, ImageUtils.ImageMetaData> imageMetadatas = ImageUtils.parseImageMetaDataList(team.getImageVersion());

            ImageUtils.ImageMetaData metaData = imageMetadatas.get(getImageType(size));
            Bitmap cachedBitmap = getBitmapFromCache(imageView.getContext(), metaData.imageType, metaData.imageId, metaData.version, dimension, size, useOfficialLogo, isBorderLess);

            if (cachedBitmap != null) {
                imageView.setImageBitmap(cachedBitmap);
                return;
            }

            if (cancelPotentialWork(
                    ImageUtils.createImageKey(metaData.imageType, metaData.imageId, metaData.version, size),
                    imageView)) {

                BitmapWorkerTask task = new BitmapWorkerTask(imageView, metaData, dimension, size, team.isUseOfficialLogo(), isBorderLess);

                setupPlaceholder(imageView, size, task, team.isUseOfficialLogo());

                try {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    task.execute();
                }
            }
        }
        catch (Exception e) {
            Timber.e(e, "Can't load team logo");
            imageView.setImageResource(getPlaceholder(size));
        }
    }

    /**
     * Looks for a drawable bundled with the app under a name built from the metadata, and
     * downloads with OkHttp only when none exists. The decoded image is reshaped by
     * generateFromBitmap and saved to the PNG path, which getBitmapFromCache reads next time.
     */
    private Bitmap loadBitmap(final Context context, ImageUtils.ImageMetaData metaData, final String dimension, int size, boolean useOfficialLogo, boolean isBorderless) {

        BufferedInputStream bis = null;
        Bitmap bitmap = null;

        try {
            // getIdentifier returns 0 when no drawable has that name; hyphens are turned into
            // underscores because Android resource names cannot contain them.
            int resourceId = context.getResources().getIdentifier(
                    ImageUtils.getImageRawPath(
                            metaData.imageType.replace("-", "_"),
                            metaData.imageId,
                            dimension,
                            metaData.version),
                    "drawable",
                    context.getPackageName());

            if (resourceId == 0) {
                String logoURL = ImageUtils.createVersionedImageUrl(context, metaData, dimension);

                // An empty URL means there is no way to fetch the image, so the method returns
                // null early.
                if (!TextUtils.isEmpty(logoURL)) {

                    URL url = new URL(logoURL);

                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(url).build();
                    Response response = client.newCall(request).execute();
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // LARGE and XLARGE request 400x400 images and are decoded at half size, so a
                    // 400x400 source becomes 200x200.
                    if (size == LARGE || size == XLARGE) {
                        options.inSampleSize = 2;
                    }

                    bis = new BufferedInputStream(response.body().byteStream());

                    try {
                        bitmap = BitmapFactory.decodeStream(bis, null, options);
                    } catch (OutOfMemoryError e) {
                        // retry with a smaller sample
                        options.inSampleSize = 4;
                        bitmap = BitmapFactory.decodeStream(bis, null, options);
                    }
                } else {
                    return null;
                }
            } else {
                // load local resource
                final BitmapFactory.Options options = new BitmapFactory.Options();

                // Bundled drawables follow the same downsampling rule, with inSampleSize 4 after
                // an OutOfMemoryError.
                if (size == LARGE || size == XLARGE) {
                    options.inSampleSize = 2;
                }

                try {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                } catch (OutOfMemoryError e) {
                    // This method can return null if it can't be loaded, so no exception is expected
                    options.inSampleSize = 4;
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
                }
            }

            // Reshaping happens before saving, so the file cache holds the final output rather
            // than the raw download; a null result skips the save.
            bitmap = generateFromBitmap(context, bitmap, size, useOfficialLogo);
            if (bitmap != null) {
                ImageUtils.saveToFile(ImageUtils.getPngFilePath(context,metaData.imageType, metaData.version, metaData.imageId, dimension, String.valueOf(size), isBorderless), bitmap);
            }

            return bitmap;
        } catch (Exception e) {
            // failures are silent; whatever was decoded so far is returned
        } catch (OutOfMemoryError e) {
            // same as above
        } finally {
            // The stream is closed on every path, and any error while closing is ignored.
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {

                }
            }
        }

        return bitmap;
    }

    /**
     * Logos that are not official are passed to SVGImageManager; official logos are scaled to the
     * exact width and height of their size class and drawn onto a new bitmap. Any exception is
     * logged and gives null.
     */
    private static Bitmap generateFromBitmap(Context ctx, Bitmap origBitmap, int size, boolean useOfficialLogo) {
        try {
            Bitmap newBitmap;

            if (!useOfficialLogo) {
                newBitmap = SVGImageManager.retrieveTeamImageBitmap(origBitmap, size);
            } else {
                int width = getWidth(ctx, size, useOfficialLogo);
                int height = getHeight(ctx, size, useOfficialLogo);

                // ARGB_4444 takes two bytes per pixel, so a 100x100 logo needs 20,000 bytes.
                newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(newBitmap);
                Bitmap src = Bitmap.createScaledBitmap(origBitmap, width, height, true);
                canvas.drawBitmap(src, 0, 0, null);
            }

            return newBitmap;
        }
        catch (Exception e) {
            Timber.e(e, "Can't generate from svg");
            return null;
        }
    }

    /**
     * Shows the size class's placeholder, wrapped so that getBitmapWorkerTask can later find the
     * task from the view.
     */
    private void setupPlaceholder(ImageView imageView, int imageSize, BitmapWorkerTask task, boolean useOfficialLogo) {
        Bitmap bitmap = BitmapFactory.decodeResource(imageView.getResources(), getPlaceholder(imageSize));
        final AsyncEmptyDrawable downloadedDrawable = new AsyncEmptyDrawable(task, imageView.getResources(), bitmap);

        imageView.setImageDrawable(downloadedDrawable);
    }

    /**
     * WIDGET_SIZE and any unlisted value fall back to the medium placeholder.
     */
    public static int getPlaceholder(final int imageSize) {
        int placeholder = R.drawable.placeholder_team_flag_m;
        switch (imageSize) {
            case SMALL:
                placeholder = R.drawable.placeholder_team_flag_s;
                break;
            case MEDIUM:
                placeholder = R.drawable.placeholder_team_flag_m;
                break;
            case LARGE:
                placeholder = R.drawable.placeholder_team_flag_l;
                break;
            case XLARGE:
                placeholder = R.drawable.placeholder_team_flag_xl;
                break;
        }
        return placeholder;
    }

    /**
     * A placeholder image that also links the view to its pending task; the weak reference lets a
     * finished task be collected while the drawable is still shown.
     */
    static class AsyncEmptyDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncEmptyDrawable(BitmapWorkerTask bitmapWorkerTask, Resources res, Bitmap bitmap) {
            super(res, bitmap);
            bitmapWorkerTaskReference =
                    new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * Loads one logo in the background for a single ImageView, held weakly so the task does not
     * keep a discarded view alive.
     */
    public static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private ImageUtils.ImageMetaData metaData;
        private String dimension;
        private int size;
        private boolean isOfficial;
        private boolean isBorderLess;
        private String key;

        public BitmapWorkerTask(ImageView imageView,
                                ImageUtils.ImageMetaData metaData,
                                String dimension,
                                int imageSize,
                                boolean isOfficial,
                                boolean isBorderLess) {
            // Use a WeakReference to ensure the ImageView can be garbage collected
            imageViewReference = new WeakReference<>(imageView);
            this.metaData = metaData;
            this.size = imageSize;
            this.dimension = dimension;
            this.isOfficial = isOfficial;
            // The key combines type, id, version and size class; the borderless flag is not part
            // of it.
            this.key = ImageUtils.createImageKey(metaData.imageType, metaData.imageId, metaData.version, imageSize);
            this.isBorderLess = isBorderLess;
        }

        // Decode image in background.
        @Override
        protected Bitmap doInBackground(Integer... params) {
            // The view may have been collected before the task ran, in which case nothing is
            // loaded.
            ImageView imageView = imageViewReference.get();
            if (imageView == null) {

                return null;
            }

            // Runs the whole private load off the main thread, including the download and the file
            // save.
            return TeamImageManager.getInstance().loadBitmap(imageView.getContext(), metaData, dimension, size, isOfficial, isBorderLess);

        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task applies nothing, even if a bitmap was decoded.
            if (isCancelled()) {
                return;
            }

            if ((imageViewReference != null) && (bitmap != null)) {
                try {
                    ImageView imageView = imageViewReference.get();
                    BitmapWorkerTask bitmapWorkerTask =
                            getBitmapWorkerTask(imageView);
                    // The result is applied only while the view's drawable still points to this
                    // task; if the view has since started another task, this bitmap would be
                    // stale.
                    if (this == bitmapWorkerTask && imageView != null) {
                        // Storing the result in memory under the PNG path lets the next
                        // getBitmapFromCache call for the same combination return it without
                        // reading the file.
                        SMApplicationCore.getImageCache().put(ImageUtils.getPngFilePath(imageView.getContext(), metaData.imageType, metaData.version, metaData.imageId, dimension, String.valueOf(size), isBorderLess), new BitmapDrawable(imageView.getResources(), bitmap));
                        imageView.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                }
            } else if (bitmap == null) {
                // When loading failed, the view falls back to the placeholder for its size class.
                ImageView imageView = imageViewReference.get();

                if (imageView != null) {
                    try {
                        imageView.setImageResource(getPlaceholder(size));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
