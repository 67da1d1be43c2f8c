/*
 * Shows one news video on a pager page. The item, pager position and auto-play flag come from the
 * arguments; they fill the thumbnail, headline, age and an optional odds strip, and the video is
 * fetched by id from the Brightcove catalog. Playback starts on auto-play, or when a
 * PlayVideoEvent for this page's position arrives on the EventBus; videoReady and playPending
 * cover whichever comes first, the catalog result or the event. For a spotx banner, a pre-roll
 * plays in an overlay frame and starts the video when its group ends. Otherwise the IMA component
 * attached to the player gets its ad tag through the event emitter, and completion is posted back
 * on the bus.
 */
package com.telrozo.core.ui.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarevio.internal.ads.AdLoader;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.v3.SpotX;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.InlinePresentationController;
import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.OddsMatchSlip;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.event.BrightcoveVideoCompleteEvent;
import com.telrozo.core.event.PlayVideoEvent;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import timber.log.Timber;

public class BrightcoveVideoFragment extends Fragment {

    @BindView(R.id.img_video)
    ImageView imgVideo;

    @BindView(R.id.video_title)
    TextView txtTitle;

    @BindView(R.id.video_date)
    TextView txtDate;

    @BindView(R.id.loading)
    View progressView;

    @BindView(R.id.spotx_container)
    FrameLayout spotxContainer;

    @BindView(R.id.video_odds)
    LinearLayout videoOddsContainer;

    @BindView(R.id.video_odds_separator)
    View separator;

    /**
     * This page's index in the pager; each PlayVideoEvent is compared with it to decide whether
     * the event is meant for this page.
     */
    private int position;

    /**
     * Guards registration, because onActivityCreated and the first onResume both try to register,
     * and the bus must hold this subscriber only once.
     */
    private boolean busRegistered = false;

    private boolean isAutoPlay = false;

    /**
     * This is true only after the catalog has returned the video and it has been added to the
     * player. Each call to setupVideoView resets it.
     */
    private boolean videoReady = false;

    /**
     * Set when this page's play event arrives before the video is ready. It is consumed in
     * onVideo, and an event for any other position clears it.
     */
    private boolean playPending = false;

    private BrightcoveMediaController mediaController;

    private NewsItem videoItem;
    private List<SettingsResponse.Banner> videoBanner;

    private GoogleIMAComponent googleIMAComponent;
    private BaseVideoView baseVideoView;
    /**
     * The last banner of type PREMIUM in the video banner list, or null if there is none; null
     * makes hasPreroll false.
     */
    private SettingsResponse.Banner banner;
    /**
     * The overlay frame of the running spotx group; endSpotxAd removes it from spotxContainer.
     */
    private FrameLayout spotxFrame;

    public BaseVideoView getBaseVideoView() {
        return baseVideoView;
    }

    /**
     * The keys stored here are read back in onActivityCreated, setupViews and setupVideoText, so
     * fragments built any other way have no arguments to read.
     */
    public static BrightcoveVideoFragment createInstance(NewsItem item, int position, boolean isAutoPlay) {
        BrightcoveVideoFragment fragment = new BrightcoveVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("news_item", item);
        bundle.putInt("pager_position", position);
        bundle.putBoolean("auto_play", isAutoPlay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_brightcove_video, container, false);
        // Binding fills the annotated fields; the video view has no annotation, so it is looked up
        // directly.
        butterknife.ButterKnife.bind(this, rootView);
        baseVideoView = rootView.findViewById(R.id.brightcove_video_view);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments are assumed present, as createInstance sets them.
        videoItem = getArguments().getParcelable("news_item");
        position = getArguments().getInt("pager_position");
        isAutoPlay = getArguments().getBoolean("auto_play");

        videoBanner = SMApplicationCore.getInstance().getVideoBanners("video");

        if (!Utils.isEmpty(videoBanner)) {
            // The loop does not stop at the first match, so when several banners are PREMIUM the
            // last one wins.
            for (SettingsResponse.Banner item : videoBanner) {
                if (item.getType().equalsIgnoreCase("PREMIUM")) {
                    banner = item;
                }
            }
        }

        // The player is wired on every create, including after a restore; the bus is registered
        // once.
        if (!busRegistered) {
            registerBus();
        }
        // The player is wired before the text and odds are filled in, and setupVideoOdds depends
        // on videoItem, which is assigned above.
        setupVideoView(getView());

        setupViews();
        setupVideoText();
        setupVideoOdds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onPause has unregistered, this puts the subscriber back. On the first start the
        // flag is already true, so the call is skipped.
        if (!busRegistered) {
            registerBus();
        }
    }

    private void registerBus() {
        EventBus.getDefault().register(this);
        busRegistered = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused the page gets no PlayVideoEvent, so playPending reflects only events
        // received while resumed.
        EventBus.getDefault().unregister(this);
        busRegistered = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is only saved while the video view and its emitter exist
        if (getBaseVideoView() != null
                && getBaseVideoView().getEventEmitter() != null) {
            // When the view or its emitter is gone, the fragment's own state is not written into
            // outState at all.
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the player goes full screen and the spotx container fills its parent; in
        // portrait the container gets a fixed height of 280 dp converted to pixels.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getBaseVideoView().getEventEmitter().emit("enterFullScreen");
            spotxContainer.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            getBaseVideoView().getEventEmitter().emit("exitFullScreen");
            int margin = UIUtils.getPixelsForDip(getActivity(), 280.0F);
            spotxContainer.getLayoutParams().height = margin;
        }
    }

    private void setupViews() {
        NewsItem item = getArguments().getParcelable("news_item");
        // With no image URL the thumbnail view is left as laid out.
        if (TextUtils.isEmpty(item.getImageUrl()))
            return;
        Picasso.get().load(item.getImageUrl()).placeholder(R.drawable.news_article_placeholder_bak).into(imgVideo);
    }

    private void setupVideoText() {
        NewsItem item = getArguments().getParcelable("news_item");
        if (!TextUtils.isEmpty(item.getHeadline())) {
            txtTitle.setText(item.getHeadline());
        }
        // A date time of 0 means there is none; any other value is read as epoch milliseconds and
        // shown as time elapsed.
        if (item.getDateTime() != 0) {
            Date date = new Date(item.getDateTime());
            txtDate.setText(DateUtils.getTimeSince(date));
        }
    }

    private void setupVideoOdds() {
        // With no odds, only the container and separator are hidden, and the early return leaves
        // the child views untouched.
        final OddsMatchSlip oddsMatch = videoItem.getOddsItems();

        if (oddsMatch != null) {
            videoOddsContainer.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
        } else {
            videoOddsContainer.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            return;
        }

        final Context context = getActivity();

        // Color.parseColor throws on a null or unparseable string, so any odds match needs a valid
        // colour.
        int bgColor = Color.parseColor(oddsMatch.getColor());

        if (oddsMatch.getLeftOdds() != null) {
            TextView home = videoOddsContainer.findViewById(R.id.home_odds);
            home.setText(oddsMatch.getLeftOdds());
            // The click handler reads the URL back from the view's tag, so a null or empty URL
            // makes the tap do nothing.
            home.setTag(oddsMatch.getOddsUrl().getLeftOddsURL());
            home.setBackgroundColor(bgColor);
            home.setOnClickListener(v -> {
                String oddsUrl = (String) v.getTag();
                if (!TextUtils.isEmpty(oddsUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(oddsUrl));
                    // The context is the activity captured when the strip was set up.
                    context.startActivity(intent);
                }
            });

        } else {
            TextView home = videoOddsContainer.findViewById(R.id.home_odds);
            home.setVisibility(View.INVISIBLE);
        }

        // Set AWAY ODDS
        if (oddsMatch.getRightOdds() != null) {
            TextView away = videoOddsContainer.findViewById(R.id.away_odds);
            away.setBackgroundColor(bgColor);
            away.setText(oddsMatch.getRightOdds());
            away.setTag(oddsMatch.getOddsUrl().getRightOddsURL());
            away.setOnClickListener(v -> {
                String oddsUrl = (String) v.getTag();
                if (!TextUtils.isEmpty(oddsUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(oddsUrl));
                    context.startActivity(intent);
                }
            });
        } else {
            TextView away = videoOddsContainer.findViewById(R.id.away_odds);
            away.setVisibility(View.INVISIBLE);
        }

        // Set DRAW ODDS
        if (!TextUtils.isEmpty(oddsMatch.getDrawOdds())) {
            TextView draw = videoOddsContainer.findViewById(R.id.draw_odds);
            draw.setText(oddsMatch.getDrawOdds());
            draw.setBackgroundColor(bgColor);
            draw.setTag(oddsMatch.getDrawOddsURL());
        } else {
            TextView draw = videoOddsContainer.findViewById(R.id.draw_odds);
            draw.setVisibility(View.INVISIBLE);
        }

        // Set Home ODDS TITLE
        if (oddsMatch.getLeftOddsTitle() != null) {
            TextView home = videoOddsContainer.findViewById(R.id.home_odds_title);
            home.setText(oddsMatch.getLeftOddsTitle());
            home.setTag(oddsMatch.getLeftOddsURL());
        } else {
            TextView home = videoOddsContainer.findViewById(R.id.home_odds_title);
            home.setVisibility(View.INVISIBLE);
        }

        // Set Away ODDS TITLE
        if (oddsMatch.getRightOddsTitle() != null) {
            TextView away = videoOddsContainer.findViewById(R.id.away_odds_title);
            away.setText(oddsMatch.getRightOddsTitle());
            away.setTag(oddsMatch.getRightOddsURL());
        } else {
            TextView away = videoOddsContainer.findViewById(R.id.away_odds_title);
            away.setVisibility(View.INVISIBLE);
        }

        // Set Draw ODDS TITLE
        if (!TextUtils.isEmpty(oddsMatch.getDrawOddsTitle())) {
            TextView draw = videoOddsContainer.findViewById(R.id.draw_odds_title);
            draw.setText(oddsMatch.getDrawOddsTitle());
            draw.setTag(oddsMatch.getDrawOddsURL());
        } else {
            TextView draw = videoOddsContainer.findViewById(R.id.draw_odds_title);
            draw.setVisibility(View.INVISIBLE);
        }

        if (oddsMatch.getImage() != null) {
            // The ad image goes to ad_image2 when a draw title exists and to ad_image otherwise,
            // while the branch with no image hides only ad_image.
            ImageView view = !TextUtils.isEmpty(oddsMatch.getDrawOddsTitle()) ? videoOddsContainer.findViewById(R.id.ad_image2) : videoOddsContainer.findViewById(R.id.ad_image);
            view.setVisibility(View.VISIBLE);
            String imageSize = "300x90";
            String url = ImageUtils.createVersionedImageUrl(view.getContext(), oddsMatch.getImage(), imageSize);

            if (!TextUtils.isEmpty(url)) {
                // When the URL cannot be loaded, the error drawable is shown instead.
                Picasso.get()
                        .load(url)
                        .error(R.drawable.sportsbet_ad_version3_300_90)
                        .into(view);
            }

            view.setVisibility(View.VISIBLE);
            view.setTag(oddsMatch.getImageUrl());
        } else {
            ImageView view = videoOddsContainer.findViewById(R.id.ad_image);
            view.setVisibility(View.INVISIBLE);
        }

        if (oddsMatch.getTitle() != null) {
            TextView title = videoOddsContainer.findViewById(R.id.title);
            title.setText(oddsMatch.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            TextView title = videoOddsContainer.findViewById(R.id.title);
            title.setVisibility(View.INVISIBLE);
        }

        // The container was made visible above, so at this point the impression is always tracked.
        if (videoOddsContainer != null && videoOddsContainer.getVisibility() == View.VISIBLE) {
            AnalyticsBuilder.trackOddsImpression(oddsMatch.getTracking());
        }
    }

    /**
     * Sets up the player in order: completion listener, media controller, IMA listeners, then the
     * asynchronous catalog request. This way every listener is in place before the returned video
     * is added.
     */
    public void setupVideoView(View view) {
        videoReady = false;
        EventEmitter eventEmitter = baseVideoView.getEventEmitter();

        eventEmitter.on("completed", (Event event) -> {
            sendVideoCompleteEvent();
        });

        mediaController = new BrightcoveMediaController(baseVideoView, R.layout.video_media_controller);
        baseVideoView.setMediaController(mediaController);

        setupGoogleIMA();

        Catalog catalog = new Catalog(eventEmitter, getString(R.string.brightcove_account), getString(R.string.brightcove_policy_key));
        catalog.findVideoByID(videoItem.getBrightcoverId(), new VideoListener() {
            @Override
            public void onVideo(Video video) {
                // Clearing first means a re-wired player holds only the newly fetched video.
                BrightcoveVideoFragment.this.getBaseVideoView().clear();
                BrightcoveVideoFragment.this.getBaseVideoView().add(video);
                videoReady = true;
                // Auto-play starts only after the catalog returns the video. Otherwise playback
                // waits for a matching PlayVideoEvent, which may have arrived before the video.
                if (isAutoPlay || playPending) {
                    playPending = false;
                    startVideoLoading();
                }
            }

            @Override
            public void onError(String s) {
                // On error videoReady stays false, so a later play event for this page only sets
                // playPending.
                Timber.d("Could not load video: " + s);
            }
        });
    }

    private void sendVideoCompleteEvent() {
        EventBus.getDefault().post(new BrightcoveVideoCompleteEvent());
    }

    /**
     * For each source the player sets, one cue point named ad is placed before the content, with
     * no properties of its own.
     */
    private void setupCuePoints(Source source) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> properties = new HashMap<>();

        CuePoint cuePoint = new CuePoint(CuePoint.PositionType.BEFORE, "ad", map);
        properties.put("cue_point", cuePoint);
        getBaseVideoView().getEventEmitter().emit("setCuePoint", properties);
    }

    private void setupGoogleIMA() {
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings imaSdkSettings = sdkFactory.createImaSdkSettings();
        // The IMA settings carry the app's advertising id as PPID.
        imaSdkSettings.setPpid(SMApplicationCore.getInstance().getAdvertisingId());

        final EventEmitter eventEmitter = baseVideoView.getEventEmitter();

        eventEmitter.on("didSetSource", event -> setupCuePoints(
                (Source) event.properties.get("source")));

        // An ad start, an ad error and a failed ad all reveal the player and hide the spinner and
        // thumbnail; only the ad start is counted as a preroll impression.
        eventEmitter.on("adStarted", event -> {
            setVideoViewVisible();
            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_preroll_impression);
        });

        eventEmitter.on("adError", event -> setVideoViewVisible());

        eventEmitter.on("play", event -> Timber.d("@44 ---- PLAY!!!!!"));

        // Each didPlay is counted as a video view, with the item's id and headline.
        eventEmitter.on("didPlay", event -> {
            Timber.d("@44 ---- DID PLAY!!!!!");

            Bundle params = new Bundle();
            params.putString(AnalyticsBuilder.smParam_video_id, videoItem.getId());
            params.putString(AnalyticsBuilder.smParam_title_key, videoItem.getHeadline());
            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_video_view, params);
        });

        eventEmitter.on("readyToPlay", event -> Timber.d("@44 ---- READY_TO_PLAY!!!!!"));

        eventEmitter.on("didFailToPlayAd", event -> {
            setVideoViewVisible();
            Timber.d("@44 ---- FAILED to play AD -- " + event.getType());
        });

        // The IMA component asks for its requests through this event. The list is put into the
        // event's properties and handed back with respond, and then the preroll request is
        // counted.
        eventEmitter.on("adsRequestForVideo", event -> {
            ArrayList<AdsRequest> adsRequests = createAdsRequest(sdkFactory);
            event.properties.put("adsRequests", adsRequests);
            eventEmitter.respond(event);
            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_preroll_request);
        });

        googleIMAComponent = new GoogleIMAComponent(getBaseVideoView(), eventEmitter, true, imaSdkSettings);
    }

    /**
     * Always returns exactly one request, but it carries an ad tag only when the banner's service
     * is ima.
     */
    private ArrayList<AdsRequest> createAdsRequest(ImaSdkFactory sdkFactory) {
        ArrayList<AdsRequest> adsRequests = new ArrayList<>(1);
        AdsRequest request = sdkFactory.createAdsRequest();

        getString(R.string.video_pre_roll);

        // Use the item's override ad URL if present, otherwise the banner's ad tag
        if (isIma() && videoItem != null) {
            // The item's override URL wins when it is non-empty; for example, an override of u1
            // with a banner URL of u2 requests u1. The banner is not null here, because isIma
            // needs hasPreroll.
            if (TextUtils.isEmpty(videoItem.getOverrideAdURL())) {
                request.setAdTagUrl(banner.getAdsParams().getUrl());
            } else {
                request.setAdTagUrl(videoItem.getOverrideAdURL());
            }
        }
        adsRequests.add(request);
        return adsRequests;
    }

    private boolean hasPreroll() {
        // A preroll needs both a banner and an item, and then the item's own preroll flag decides.
        return (banner != null && videoItem != null) ? videoItem.isPrerollAd() : false;
    }

    private boolean isSpotx() {
        // The service name must match exactly and with the same case, so spotx qualifies and SpotX
        // does not.
        if (hasPreroll())
            return banner.getService().equals("spotx");
        return false;
    }

    private boolean isIma() {
        if (hasPreroll())
            return banner.getService().equals("ima");
        return false;
    }

    /**
     * Loads the spotx pre-roll of the banner's channel, with the banner's targeting, off the main thread, then
     * plays it over the video.
     */
    private void playSpotxAd() {
        Timber.d("@44 playSpotxAd");
        SPXContext spotx = SpotX.initialize(getActivity());
        SettingsResponse.AdsParams adsParams = banner.getAdsParams();
        Map<String, Object> targeting = new HashMap<>();
        // Targeting has at most one entry, target mapped to placement; for example, target section
        // with placement sport becomes {"section":"sport"}.
        if (!TextUtils.isEmpty(adsParams.getTarget())) {
            targeting.put(adsParams.getTarget(), adsParams.getPlacement());
        }
        AdLoader loader = new SpotxAdLoader(spotx, getString(R.string.spotx_ad_server_url),
                adsParams.getChannelId(), new JSONObject(targeting));
        Handler main = new Handler(Looper.getMainLooper());
        // loader.call runs on the spotx background pool, and its group is posted back to the main
        // looper because playing it touches views.
        spotx.getBackgroundPool().execute(() -> {
            SpotXAdGroup group = loader.call();
            main.post(() -> playSpotxAdGroup(group));
        });
    }

    /**
     * The presentation clears its container, so the ads get a frame of their own over the video in
     * spotx_container. A group with no ads ends in its error callback. A page left while its ads
     * loaded plays none.
     */
    private void playSpotxAdGroup(SpotXAdGroup group) {
        // If the page has been detached while loading, the group is dropped and the video is not
        // started here.
        if (!isAdded()) {
            return;
        }
        // The observer is registered before the empty check, so the error raised for an empty
        // group still reaches endSpotxAd and starts the video.
        group.registerObserver(spotxObserver);
        if (group.ads.isEmpty()) {
            // A null ad marks this as a group-level error, which the observer treats as the end of
            // the group.
            group.trigger.onError(null, new Error("No spotx ad for channel " + banner.getAdsParams().getChannelId()));
            return;
        }
        spotxFrame = new FrameLayout(getActivity());
        spotxContainer.addView(spotxFrame, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        new InlinePresentationController(group, spotxFrame).play();
    }

    private void endSpotxAd() {
        // Removes the overlay frame before playback, so the video is visible under nothing.
        spotxContainer.removeView(spotxFrame);
        startVideo();
    }

    /**
     * The video starts when the group ends, played, skipped or failed; an ad's own error moves on to the next ad.
     */
    private final SpotXAdGroup.Observer spotxObserver = new SpotXAdGroup.Observer() {
        @Override
        public void onGroupComplete() {
            endSpotxAd();
        }

        @Override
        public void onError(SpotXAd ad, Error error) {
            // Only a group-level error, one with a null ad, ends the group here; an error from a
            // single ad is ignored.
            if (ad == null) {
                endSpotxAd();
            }
        }

        @Override public void onGroupStart() {}
        @Override public void onStart(SpotXAd ad) {}
        @Override public void onComplete(SpotXAd ad) {}
        @Override public void onSkip(SpotXAd ad) {}
        @Override public void onTimeUpdate(SpotXAd ad, int mSec) {}
        @Override public void onClick(SpotXAd ad) {}
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("@44 destroy");
        // baseVideoView was set in onCreateView; here playback stops and the player's video list
        // is emptied.
        getBaseVideoView().stopPlayback();
        getBaseVideoView().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayVideoEvent(PlayVideoEvent event) {
        Timber.d("@44 onPlayVideoEvent = " + event.getPosition());
        // For example, on page 2 an event for position 2 arriving before the catalog sets
        // playPending, and onVideo plays it later. An event for position 3 would clear it instead.
        if (event.getPosition() == position) {
            if (videoReady) {
                startVideoLoading();
            } else {
                playPending = true;
            }
        } else {
            playPending = false;
        }
    }

    private void setVideoViewVisible() {
        // Called from the ad listeners: it hides the spinner and thumbnail and shows the player.
        progressView.setVisibility(View.GONE);
        imgVideo.setVisibility(View.GONE);
        getBaseVideoView().setVisibility(View.VISIBLE);
    }

    private void startVideo() {
        Timber.d("@44 startVideo");
        // The loading view shown here is hidden only by setVideoViewVisible, which the ad start
        // and ad failure listeners call.
        getBaseVideoView().start();
        SMApplicationCore.getInstance().trackEvent("Video Playback Began", "Content ID: " + videoItem.getId(), null);
        SMApplicationCore.getInstance().trackFBEvent("Video Playback Began", "Content ID", videoItem.getId());
        progressView.setVisibility(View.VISIBLE);
    }

    public void releaseResources() {
        getBaseVideoView().stopPlayback();
        getBaseVideoView().clear();
        // Runs the destroy step directly after stopping and clearing, so the player is stopped and
        // cleared a second time there.
        onDestroy();
    }

    private void startVideoLoading() {
        Timber.d("@44 startVideoLoading");
        // The loading view is shown first; on the spotx path it stays up while the ad group loads
        // on the background pool.
        progressView.setVisibility(View.VISIBLE);

        // For spotx, the pre-roll plays first and the video starts when its group ends.
        if (isSpotx()) {
            playSpotxAd();
        } else {
            startVideo();
        }
    }
}
