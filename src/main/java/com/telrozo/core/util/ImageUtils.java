/*
 * Turns image metadata or plain URLs into addresses on the image server and loads them with
 * Picasso. Metadata text is parsed into ImageMetaData, which createVersionedImageUrl turns into a
 * URL; loadVersionedImage and the news loaders then go through load, which sets the placeholder or
 * clears the view when there is no address. The class also names an image's bundled drawable and
 * cache file and writes a bitmap to such a file.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.telrozo.core.R;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.TeamImageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Versioned images. The feeds name an image by its metadata, "imageType:imageId:version"
 * (e.g. "team-logo-small:12:3"; a team lists several, comma-separated), and the image server holds
 * each at several sizes under
 * {@code <base_url_string>versioned-images/<imageType>/<WxH>/<version>/<imageId>.png}.
 * Plain image URLs may hold a size template: "{dimension}" (or "{width}" and "{height}") is replaced
 * by the size asked for.
 */
public class ImageUtils {

    public static class ImageMetaData {
        public String imageType;
        public String imageId;
        public String version;

        public ImageMetaData(String imageType, String imageId, String version) {
            this.imageType = imageType;
            this.imageId = imageId;
            this.version = version;
        }
    }

    /**
     * Null for empty or malformed metadata.
     */
    public static ImageMetaData parseImageMetaData(String metaData) {
        if (TextUtils.isEmpty(metaData)) {
            return null;
        }
        // Java's split drops trailing empty parts, so "a:b:" gives two parts and is rejected, like
        // "a:b:c:d" with four.
        String[] parts = metaData.trim().split(":");
        if (parts.length != 3 || TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1]) || TextUtils.isEmpty(parts[2])) {
            return null;
        }
        return new ImageMetaData(parts[0].trim(), parts[1].trim(), parts[2].trim());
    }

    /**
     * Each image of the list by its type; malformed entries are left out.
     */
    public static HashMap<String, ImageMetaData> parseImageMetaDataList(String metaDataList) {
        HashMap<String, ImageMetaData> map = new HashMap<>();
        if (TextUtils.isEmpty(metaDataList)) {
            return map;
        }
        // Every entry is parsed on its own; when two share a type the later one replaces the
        // earlier in the map.
        for (String item : metaDataList.split(",")) {
            ImageMetaData metaData = parseImageMetaData(item);
            if (metaData != null) {
                map.put(metaData.imageType, metaData);
            }
        }
        return map;
    }

    /**
     * "" when there is no metadata.
     */
    public static String createVersionedImageUrl(Context context, ImageMetaData metaData, String dimension) {
        if (metaData == null) {
            return "";
        }
        // "team-logo-small:12:3" at "72x72" gives the base URL followed by
        // versioned-images/team-logo-small/72x72/3/12.png.
        return context.getString(R.string.base_url_string) + "versioned-images/" + metaData.imageType + "/" + dimension
                + "/" + metaData.version + "/" + metaData.imageId + ".png";
    }

    /**
     * Takes image metadata or a plain image URL; "" when neither gives an address.
     */
    public static String createVersionedImageUrl(Context context, String image, String dimension) {
        if (TextUtils.isEmpty(image)) {
            return "";
        }
        // Only an http or https prefix marks a plain URL; anything else is parsed as metadata, and
        // malformed text ends as "".
        if (image.startsWith("http://") || image.startsWith("https://")) {
            return createUrlByTemplate(image, dimension);
        }
        return createVersionedImageUrl(context, parseImageMetaData(image), dimension);
    }

    public static String createUrlByTemplate(String url, String dimension) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // "800x360" fills {width} with 800 and {height} with 360; a dimension that does not split
        // into two parts at x replaces only {dimension}.
        String[] size = dimension.split("x");
        String result = url.replace("{dimension}", dimension);
        if (size.length == 2) {
            result = result.replace("{width}", size[0]).replace("{height}", size[1]);
        }
        return result;
    }

    /**
     * The name of an image bundled as a resource, e.g. "team_logo_small_72x72_12_3".
     */
    public static String getImageRawPath(String imageType, String imageId, String dimension, String version) {
        // Resource names allow no hyphens or capitals, hence the lower-casing and the swap of -
        // for _.
        return (imageType + "_" + dimension + "_" + imageId + "_" + version).toLowerCase().replace('-', '_');
    }

    public static String createImageKey(String imageType, String imageId, String version, int size) {
        // "team-logo-small", "12", "3" and 72 give "team-logo-small_12_3_72"; hyphens are kept,
        // unlike in getImageRawPath.
        return imageType + "_" + imageId + "_" + version + "_" + size;
    }

    /**
     * Where a rendered image is kept on disk: one file per image, version, size and border variant.
     */
    public static String getPngFilePath(Context context, String imageType, String version, String imageId,
                                        String dimension, String size, boolean borderless) {
        File dir = new File(context.getCacheDir(), "versioned-images");
        // The version argument comes before imageId here but after it in the file name: type, id,
        // version, dimension, size, then the optional borderless suffix.
        return new File(dir, imageType + "_" + imageId + "_" + version + "_" + dimension + "_" + size
                + (borderless ? "_borderless" : "") + ".png").getPath();
    }

    public static void saveToFile(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent directories are created; if they still do not exist after mkdirs the save
        // stops with an IOException.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Can't create " + dir);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect; the stream is closed even when
            // compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The team's small logo bundled with the app, else the small flag placeholder.
     */
    public static int getTeamSmallImageRawId(Context context, Team team) {
        if (team != null) {
            // Only the team-logo-small entry of the team's list is used, at the size named by the
            // min_flag_size string.
            ImageMetaData metaData = parseImageMetaDataList(team.getImageVersion()).get("team-logo-small");
            if (metaData != null) {
                int id = context.getResources().getIdentifier(getImageRawPath(metaData.imageType, metaData.imageId,
                        context.getString(R.string.min_flag_size), metaData.version), "drawable", context.getPackageName());
                // getIdentifier gives 0 when no drawable of that name is bundled, which falls
                // through to the placeholder.
                if (id != 0) {
                    return id;
                }
            }
        }
        return TeamImageManager.getPlaceholder(TeamImageManager.SMALL);
    }

    /**
     * Loads a versioned image (or image URL) at the given size; with no image the view shows the
     * placeholder, or nothing when the placeholder is 0.
     */
    public static void loadVersionedImage(ImageView imageView, String image, String dimension, int placeholder) {
        String url = createVersionedImageUrl(imageView.getContext(), image, dimension);
        load(imageView, url, placeholder);
    }

    public static void loadNewsImage(ImageView imageView, String url, String dimension) {
        load(imageView, createUrlByTemplate(url, dimension), R.drawable.news_article_placeholder_bak);
    }

    public static void loadNewsImage(ImageView imageView, String url, int placeholder) {
        // Without a dimension argument the news image is asked for at 800x360.
        load(imageView, createUrlByTemplate(url, "800x360"), placeholder);
    }

    private static void load(ImageView imageView, String url, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            // Cancelling first stops an earlier request for the same view, such as a recycled list
            // row, from later replacing the placeholder.
            Picasso.get().cancelRequest(imageView);
            if (placeholder != 0) {
                imageView.setImageResource(placeholder);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        RequestCreator request = Picasso.get().load(url);
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        request.into(imageView);
    }
}
