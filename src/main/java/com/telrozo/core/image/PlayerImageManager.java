/*
 * Loads player pictures in two stages: a locally drawn silhouette placeholder, then the versioned
 * network image through Picasso. Each request first looks for the placeholder in the shared
 * application image cache, keyed by team, shape and size, and on a hit starts Picasso at once. On
 * a miss a BitmapWorkerTask decodes the placeholder off the main thread, fills the cache and then
 * starts the same Picasso load. AsyncImage views hold a weak reference to their task, so a request
 * for another image cancels it and a repeat for the same key is skipped.
 */
package com.telrozo.core.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.util.CircleImageTransform;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class PlayerImageManager {
    /**
     * One shared instance created eagerly; the manager keeps no per-request state of its own.
     */
    private static final PlayerImageManager INSTANCE = new PlayerImageManager();
    /**
     * Every public loader asks the server for this size; SMALL and LARGE change only placeholder
     * decoding and the cache and task keys.
     */
    private static final String THUMBNAIL_DIMENSION = "240x240";

    private static final int LARGE = 1;
    private static final int SMALL = 0;

    public static PlayerImageManager getInstance() {
        return INSTANCE;
    }
    /**
     * Unknown player ids return without touching the view. A missing team id is written onto the
     * looked-up Player itself, because the team id selects the placeholder cache entry and the
     * team color.
     */
    public void loadThumbnailById(ImageView imageView, int spPlayerId, int spTeamId) {
        Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(spPlayerId));

        if (player == null) {
            return;
        }
        if (TextUtils.isEmpty(player.getTeamId())) {
            player.setTeamId(String.valueOf(spTeamId));
        }
        loadThumbnail(imageView, player);
    }

    public void loadImage(ImageView imageView, Player player) {
        load(imageView, player, THUMBNAIL_DIMENSION, false, LARGE);
    }

    public void loadThumbnailLarge(ImageView imageView, Player player) {
        load(imageView, player, THUMBNAIL_DIMENSION, true, LARGE);
    }

    public void loadThumbnail(ImageView imageView, Player player) {
        loadThumbnail(imageView, player, true);
    }

    public void loadThumbnail(ImageView imageView, Player player, boolean isCircle) {
        load(imageView, player, THUMBNAIL_DIMENSION, isCircle, SMALL);
    }

    private void load(ImageView imageView, Player player, String dimension, final boolean isCircle, final int size) {
        if (player == null)
            return;

        // Any exception while building paths, URLs or tasks is only logged, and the view keeps
        // what it showed before.
        try {
            ImageUtils.ImageMetaData imageMetaData = ImageUtils.parseImageMetaData(player.getImageVersion());

            BitmapDrawable cachedDrawable = getPlaceholderFromCache(imageView.getContext(),
                    imageMetaData.imageType, player, imageMetaData.version, dimension, isCircle,  size);

            // A cached placeholder cancels any pending background task and goes straight to the
            // network load.
            if (cachedDrawable != null) {
                // A task is only ever found for AsyncImage views, so a non-null task also makes
                // the cast below valid; the empty reference makes later lookups see no task.
                final BitmapWorkerTask pendingTask = getBitmapWorkerTask(imageView);
                if (pendingTask != null) {
                    pendingTask.cancel(true);
                    ((AsyncImage) imageView).setTaskReference(new WeakReference<AsyncTask>(null));
                }
                String imageUrlWithVersion = ImageUtils.createVersionedImageUrl(imageView.getContext(), imageMetaData, dimension);
                if (isCircle) {
                    Picasso.get().load(imageUrlWithVersion)
                            .transform(new CircleImageTransform())
                            .placeholder(cachedDrawable)
                            .into(imageView);
                } else {
                    Picasso.get().load(imageUrlWithVersion)
                            .placeholder(cachedDrawable)
                            .into(imageView);
                }

                return;
            }

            // A worker starts only when the view has no running task with this key; a task with
            // another key is cancelled inside cancelPotentialWork. The key includes size but not
            // shape.
            if (cancelPotentialWork(ImageUtils.createImageKey(imageMetaData.imageType, imageMetaData.imageId, imageMetaData.version, size), imageView)) {
                final BitmapWorkerTask task = new BitmapWorkerTask(imageView, imageMetaData,  dimension, size, player, isCircle);
                // Plain ImageViews get no task reference, so their requests can't later be
                // cancelled or skipped as duplicates.
                if (imageView instanceof AsyncImage) {
                    ((AsyncImage) imageView).setTaskReference(new WeakReference<AsyncTask>(task));
                }
                try {
                    // Runs on the parallel thread pool; if that call throws, the task falls back
                    // to the default execute().
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (Exception exception) {
                    task.execute();
                }
            }

        } catch (Exception exception) {
            Timber.e(exception, "Can't load image");
        }
    }

    /**
     * The path joins team id and shape, e.g. team 12 as a circle gives "12_true", with version,
     * dimension and size; it must match the path onPostExecute stores under. Returns null on a
     * miss or any exception.
     */
    private BitmapDrawable getPlaceholderFromCache(Context context, String imageType, Player player, String imageVersion, String dimension, boolean isCircle,  int size) {
        try {
            final String path = ImageUtils.getPngFilePath(context, imageType,
                    imageVersion, player.getTeamId() + "_" + isCircle, dimension, String.valueOf(size), false);

            BitmapDrawable bitmapDrawable = SMApplicationCore.getImageCache().get(path);
            if (bitmapDrawable != null) {
                return bitmapDrawable;
            }
        } catch (Exception exception) {
            Timber.e(exception, "Can't load image");
        }

        return null;
    }


    /**
     * Draws playerNumber in bold 56px text (40 × 1.4) on a copy of baseImage, leaving baseImage
     * unchanged.
     */
    protected static Bitmap generatePlayerNumber(Bitmap baseImage, String playerNumber, String jumperTextColor) {
        Bitmap workBitmap = Bitmap.createBitmap(baseImage.getWidth(), baseImage.getHeight(), baseImage.getConfig());

        int playerNumberColor = 0xFFFFFFFF;
        if (jumperTextColor != null) {
            // Strips the '#' and forces full alpha, so "#1A2B3C" becomes 0xFF1A2B3C; a null color
            // keeps white, and text that isn't hex throws NumberFormatException.
            playerNumberColor = 0xFF000000 | Integer.parseInt(jumperTextColor.replaceAll("#", ""), 16);
        }

        Paint paint = new Paint();
        paint.setColor(playerNumberColor);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        Rect textSize = new Rect();
        paint.setTextSize(40 * 1.4f);
        paint.getTextBounds(playerNumber, 0, playerNumber.length(), textSize);
        float textWidth = paint.measureText(playerNumber);

        Canvas canvas = new Canvas(workBitmap);

        canvas.drawBitmap(baseImage, 0f, 0f, paint);
        // Centered by half the measured width and lowered by a third of the bound height; e.g. on
        // 120×120 with width 30 and height 42, x = 60 − 15 = 45 and the baseline y = 60 + 14 = 74.
        int textYOffset = (int) (((float) textSize.height()) / 3);
        canvas.drawText(playerNumber,
                (workBitmap.getWidth() / 2f) - (int) (textWidth / (float) 2),
                (workBitmap.getHeight() / 2f) + textYOffset,
                paint);

        return workBitmap;
    }

    /**
     * Returns null for null or plain ImageViews; the cast requires that AsyncImage only ever holds
     * a BitmapWorkerTask.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null && imageView instanceof AsyncImage) {
            return (BitmapWorkerTask)((AsyncImage) imageView).getBitmapWorkerTask();
        }
        return null;
    }

    /**
     * Returns false when the view's running task already has this key, so the caller skips a
     * duplicate; a task with any other key is cancelled, and true is returned then and when there
     * is no task.
     */
    public static boolean cancelPotentialWork(String key, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            if (TextUtils.equals(bitmapWorkerTask.key, key)) {
                return false;
            } else {
                Timber.d("@@ Cancel task");
                bitmapWorkerTask.cancel(true);
            }
        }
        return true;
    }




    /**
     * Decodes the placeholder in the background, then on the main thread caches it and starts the
     * Picasso load with it.
     */
    public static class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Weak so a pending task doesn't keep a discarded view alive; a collected view ends the
         * work early.
         */
        private final WeakReference<ImageView> imageViewReference;
        private ImageUtils.ImageMetaData imageMetaData;
        private int size;
        private Player player;
        private boolean isCircle;
        /**
         * Built the same way as the key load() passes to cancelPotentialWork, which compares the
         * two.
         */
        private String key;
        private String dimension;

        public BitmapWorkerTask(ImageView imageView, ImageUtils.ImageMetaData imageMetaData, String dimension, int size, Player player, boolean isCircle) {
            this.imageViewReference = new WeakReference<>(imageView);
            this.imageMetaData = imageMetaData;
            this.size = size;
            this.player = player;
            this.isCircle = isCircle;
            this.dimension = dimension;
            this.key = ImageUtils.createImageKey(imageMetaData.imageType, imageMetaData.imageId, imageMetaData.version, size);
        }

        @Override
        protected Bitmap doInBackground(Integer ... params) {
            ImageView imageView = imageViewReference.get();
            if (imageView == null) {
                return null;
            }

            final Resources res = imageView.getContext().getResources();

            // The first try halves each side for SMALL (a quarter of the pixels) and keeps LARGE
            // at full size; on OutOfMemoryError the retry samples by 4 for both sizes (a
            // sixteenth), and a second failure yields null.
            try {
                return createBitmap(res, 2, false);
            } catch (OutOfMemoryError error) {
                try {
                    return createBitmap(res, 4, true);
                } catch (OutOfMemoryError error2) {
                    return null;
                }
            }
        }

        private Bitmap createBitmap(Resources res, int inSampleSize, boolean showInitials) throws OutOfMemoryError {
            Team team = SMApplicationCore.getInstance().getTeamById(this.player.getTeamId());
            Bitmap avatar;
            BitmapFactory.Options options = new BitmapFactory.Options();

            // showInitials only forces down-sampling here, so LARGE is sampled only on the retry.
            if (this.size == SMALL || showInitials) {
                options.inSampleSize = inSampleSize;
            }

            String color = "#000000";

            if (team != null) {
                color = team.getTeamBaseColor();
            }

            // Circular placeholders are drawn with the team color, black when the team isn't
            // found; rectangular ones are the plain resource.
            if (isCircle) {
                avatar = CircleImageTransform.getCircularBitmapImage(BitmapFactory.decodeResource(res, R.drawable.placeholder_player_120, options),
                       color, false);
            }else
                avatar = BitmapFactory.decodeResource(res, R.drawable.placeholder_player_120, options);


            return  avatar;
        }

        @Override
        protected void onPostExecute(Bitmap avatar) {
            // A cancelled task must not write into a view that may now show another player.
            if (isCancelled()) {
                return;
            }

            if (imageViewReference != null) {
                final ImageView imageView = imageViewReference.get();
                if (imageView != null) {
                    BitmapDrawable bitmapDrawable = null;
                    try {
                        String path = ImageUtils.getPngFilePath(imageView.getContext(), imageMetaData.imageType,
                                    imageMetaData.version, player.getTeamId() + "_" + isCircle, dimension, String.valueOf(size), false);


                        // Another task may have cached this placeholder meanwhile; the new bitmap
                        // is then recycled and the cached drawable reused, so each path keeps one
                        // bitmap.
                        if (SMApplicationCore.getImageCache().get(path)  != null) {
                            avatar.recycle();
                            bitmapDrawable = SMApplicationCore.getImageCache().get(path);
                        } else {
                            bitmapDrawable = new BitmapDrawable(imageView.getContext().getResources(), avatar);
                            SMApplicationCore.getImageCache().put(path, bitmapDrawable);
                        }
                        String imageUrlWithVersion = ImageUtils.createVersionedImageUrl(imageView.getContext(), imageMetaData, dimension);

                        if (!TextUtils.isEmpty(imageUrlWithVersion)) {
                            if (isCircle) {
                                Picasso.get().load(imageUrlWithVersion)
                                        .transform(new CircleImageTransform())
                                        .placeholder(bitmapDrawable)
                                        .into(imageView);
                            } else {
                                Picasso.get().load(imageUrlWithVersion)
                                        .placeholder(bitmapDrawable)
                                        .into(imageView);
                            }
                        } else {
                            imageView.setImageDrawable(bitmapDrawable);
                        }

                    } catch (Exception e) {
                        // The view still gets the placeholder if one was made before the
                        // exception.
                        Timber.e(e, "");
                        imageView.setImageDrawable(bitmapDrawable);
                    }
                }
            }
        }
    }
}
