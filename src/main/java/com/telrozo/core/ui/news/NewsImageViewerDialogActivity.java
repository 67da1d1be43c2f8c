/*
 * Shows one image in a full-window view with no title bar, loaded with Picasso from the intent's
 * "imageId" extra and shown with a placeholder until it arrives. The activity closes itself when
 * that extra is null or empty.
 */
package com.telrozo.core.ui.news;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrozo.core.R;
import com.telrozo.core.ui.BaseNoActionBarActivity;
import com.squareup.picasso.Picasso;

public class NewsImageViewerDialogActivity extends BaseNoActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before content is
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sm_news_pinch_to_zoom_image_viewer);

        // The intent must carry extras, or getExtras returns null and this line throws.
        String imageId = getIntent().getExtras().getString("imageId");
        ImageView img = findViewById(R.id.image_view);


        if ( imageId != null && !imageId.equals("") ) {
            Picasso.get().load(imageId)
                    .placeholder(R.drawable.news_twitter_media_placeholder)
                    .into(img);

            // The window is stretched to full size only when there is an image to show.
            getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            finish();
        }
    }
}
