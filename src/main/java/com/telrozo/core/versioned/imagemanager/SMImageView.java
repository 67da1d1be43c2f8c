package com.telrozo.core.versioned.imagemanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SMImageView extends ImageView {

    public String imageId = "";
    public boolean set = false;


    public SMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageId(String id) {
        imageId = id;
        // Clearing set lets the next drawable for the new id be applied, placeholder or not.
        set = false;
    }

    public String getImageId() {
        return imageId;
    }

    // Applies the drawable only for the current image id; once a non-placeholder
    // image is set, later drawables are ignored until the id changes.
    public void notifyImageDrawableAvailable(Drawable dr, String id, boolean isPlaceholder) {
        // Drawables for a stale id are dropped, which keeps late loads from landing in a reused
        // view.
        if (dr != null && imageId.equals(id) && !set) {
            setImageDrawable(dr);
            setTag(id);
            if (!isPlaceholder) set = true;
        }
    }
}
