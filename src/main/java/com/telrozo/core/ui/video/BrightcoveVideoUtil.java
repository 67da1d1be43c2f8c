/*
 * Drives one inline player from the views of its container. setupVideoView hooks the player's
 * events to the overlay views and the buttons, adds the IMA pre-roll when asked for, then looks
 * the video up by its Brightcove id and starts it when it arrives. The volume button's selected
 * state is the one record of whether sound is on: initViews resets it, and the toggle and the
 * start of playback read it.
 */
package com.telrozo.core.ui.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.data.types.NewsItemBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * The inline, autoplaying Brightcove video of a feed item (layout sm_feed_brightcove_video). It
 * starts muted behind its thumbnail and spinner; once it plays the thumbnail goes. The volume
 * button toggles the sound, the play button restarts a paused or finished video. A pre-roll is
 * asked from IMA when the item wants one and the video banner's service is "ima".
 */
public class BrightcoveVideoUtil {

    /**
     * The state before the video loads: thumbnail and spinner shown, play button hidden, sound
     * off.
     */
    public static void initViews(Context ctx, ImageButton volumeButton, ImageView thumbnail, View loadingView, ImageView playButton) {
        thumbnail.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        // Unselected means muted; setupVideoView reads this state when the video arrives and each
        // time the button is tapped.
        volumeButton.setSelected(false);
        volumeButton.setImageResource(R.drawable.video_volume);
    }

    /**
     * Wires the player's events to the views of the container, then looks the video up and plays
     * it. IMA is set up before the look-up, so its listeners exist when the source is set.
     */
    public static void setupVideoView(Context ctx, View container, BaseVideoView videoView,
                                      NewsItemBody.BrightcoveVideo item, SettingsResponse.Banner banner) {
        // All four views are looked up by id in the container, so its layout must hold them; the
        // listeners below keep these references.
        final View thumbnail = container.findViewById(R.id.img_video);
        final View loadingView = container.findViewById(R.id.loading);
        final ImageView playButton = container.findViewById(R.id.video_play_button);
        final ImageButton volumeButton = container.findViewById(R.id.video_volume);
        final EventEmitter eventEmitter = videoView.getEventEmitter();

        // Once playback really starts every overlay goes, including a play button left from an
        // earlier pause.
        eventEmitter.on("didPlay", event -> {
            thumbnail.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        });
        eventEmitter.on("didPause", event -> playButton.setVisibility(View.VISIBLE));
        // At the end the thumbnail returns with the play button, whose tap starts the video again.
        eventEmitter.on("completed", event -> {
            thumbnail.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
        });
        // An ad plays in the same view, so the thumbnail and spinner go when it starts; the play
        // button is left as it is.
        eventEmitter.on("adStarted", event -> {
            thumbnail.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        });

        playButton.setOnClickListener(v -> {
            playButton.setVisibility(View.GONE);
            videoView.start();
        });
        volumeButton.setOnClickListener(v -> {
            // The new state comes from the button, not the player: selected flips and that value
            // is sent as the volume, 1 or 0.
            boolean soundOn = !volumeButton.isSelected();
            volumeButton.setSelected(soundOn);
            setVolume(eventEmitter, soundOn);
        });

        if (hasIma(item, banner)) {
            setupGoogleIMA(videoView, eventEmitter, item, banner);
        }

        Catalog catalog = new Catalog(eventEmitter, ctx.getString(R.string.brightcove_account), ctx.getString(R.string.brightcove_policy_key));
        catalog.findVideoByID(item.getBrightcoveId(), new VideoListener() {
            @Override
            public void onVideo(Video video) {
                videoView.clear();
                videoView.add(video);
                // The volume is set from the button before start, so a tap made while the video
                // was loading still holds, and with no tap playback starts silent.
                setVolume(eventEmitter, volumeButton.isSelected());
                videoView.start();
            }

            @Override
            public void onError(String error) {
                // The thumbnail stays; the spinner goes, as nothing more will load.
                loadingView.setVisibility(View.GONE);
                Timber.d("Could not load inline video: " + error);
            }
        });
    }

    private static void setVolume(EventEmitter eventEmitter, boolean soundOn) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("volume", soundOn ? 1f : 0f);
        eventEmitter.emit("setVolume", properties);
    }

    private static boolean hasIma(NewsItemBody.BrightcoveVideo item, SettingsResponse.Banner banner) {
        // The banner is checked for null first, as its service is read only after; a banner of
        // another service or an item without a pre-roll gives no IMA.
        return banner != null && item.isPrerollAd() && "ima".equals(banner.getService());
    }

    /**
     * A BEFORE cue point on each source asks the IMA plugin for a pre-roll; the request uses the
     * item's own ad URL, else the banner's ad tag.
     */
    private static void setupGoogleIMA(BaseVideoView videoView, EventEmitter eventEmitter,
                                       NewsItemBody.BrightcoveVideo item, SettingsResponse.Banner banner) {
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings imaSdkSettings = sdkFactory.createImaSdkSettings();
        // The advertising id goes to IMA as the publisher-provided id.
        imaSdkSettings.setPpid(SMApplicationCore.getInstance().getAdvertisingId());

        eventEmitter.on("didSetSource", event -> {
            Map<String, Object> properties = new HashMap<>();
            properties.put("cue_point", new CuePoint(CuePoint.PositionType.BEFORE, "ad", new HashMap<>()));
            eventEmitter.emit("setCuePoint", properties);
        });
        // The plugin raises adsRequestForVideo for the ads to play; the handler adds a list with
        // one request under adsRequests and hands the same event back with respond.
        eventEmitter.on("adsRequestForVideo", event -> {
            AdsRequest request = sdkFactory.createAdsRequest();
            String adUrl = item.getOverrideAdURL();
            // An empty override falls back to the banner's URL, but only when the banner has ad
            // params; with neither the request keeps the override as it was.
            if (TextUtils.isEmpty(adUrl) && banner.getAdsParams() != null) {
                adUrl = banner.getAdsParams().getUrl();
            }
            request.setAdTagUrl(adUrl);
            ArrayList<AdsRequest> adsRequests = new ArrayList<>(1);
            adsRequests.add(request);
            event.properties.put("adsRequests", adsRequests);
            eventEmitter.respond(event);
        });

        // Built last, once the listeners above are on the emitter; no reference to it is kept
        // here.
        new GoogleIMAComponent(videoView, eventEmitter, true, imaSdkSettings);
    }
}
