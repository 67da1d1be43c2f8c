/*
 * One channel of the TV guide: name, id, channel type and an image version string, from which
 * getImageUrl builds an image address. Only the image version can change after construction.
 */
package com.telrozo.core.data.types;

import android.content.Context;
import android.text.TextUtils;

import com.telrozo.core.util.ImageUtils;

import timber.log.Timber;

public class TVGuideChannel {
    private String name;
    private String id;
    private String channelType;
    private String imageVersion;

    public TVGuideChannel(String name, String id, String channelType, String imageVersion) {
        this.name = name;
        this.id = id;
        this.channelType = channelType;
        this.imageVersion = imageVersion;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getImageVersion() {
        return imageVersion;
    }

    public void setImageVersion(String imageVersion) {
        this.imageVersion = imageVersion;
    }

    public String getImageUrl(Context context) {
        // A null or empty imageVersion returns an empty string without calling ImageUtils.
        if (TextUtils.isEmpty(imageVersion)) {
            return "";
        }
        try {
            return ImageUtils.createVersionedImageUrl(context, ImageUtils.parseImageMetaData(imageVersion), "156x96");
        } catch (Exception e) {
            Timber.e(e,"Can't create channel image url");
            return "";
        }
    }
}
