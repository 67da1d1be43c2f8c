/*
 * Contract for one kind of feed item: parse turns a raw key-value map into a typed item for the
 * given type, and createView builds its Android view.
 */
package com.telrozo.core.feed.parser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import java.util.HashMap;

public interface FeedItemModule {

    VisualStatStyles.BaseFeedItem parse(FeedItemDisplayFragment.FeedItemType feedItemType, HashMap<String, Object> feeditemMap);

    View createView(Context context, ViewGroup parent, VisualStatStyles.BaseFeedItem feeditemAdapter);

}
