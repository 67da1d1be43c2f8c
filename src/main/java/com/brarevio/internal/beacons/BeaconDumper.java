/*
 * Sends the VAST tracking URLs of one ad as playback events arrive through SpotXAdGroup.Observer
 * callbacks. Every event handler first checks by object identity that the event concerns this
 * instance's ad, and ignores others. Quartile beacons wait in a deque of (millisecond offset,
 * URLs) pairs that onTimeUpdate drains as playback passes each offset. Each URL goes out as a
 * BeaconRequest through the network manager, and the request fills in macros with applyMacro when
 * it builds its URL.
 */
package com.brarevio.internal.beacons;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import com.brarevio.internal.core.NetworkRequest;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.internal.vast.Ad;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

public class BeaconDumper implements SpotXAdGroup.Observer {

    private static final String TAG = BeaconDumper.class.getSimpleName();

    private final SpotXAd.Friend _friend = SpotXAd.friend(this);
    /**
     * Entries are removed as they fire, so each quartile's beacons are sent at most once per
     * instance.
     */
    private final Deque<Pair<Integer, Set<String>>> _q;
    private final SPXContext _ctx;
    private final String _assetUri;
    private final Ad _vast;
    private final SpotXAd _ad;

    /**
     * Add this instance as an observer on a {@linkplain SpotXAdGroup} when you load an ad.
     * <p></p>
     * See {@linkplain #onGroupStart()}, {@linkplain #onGroupComplete()}, {@linkplain #onTimeUpdate(SpotXAd, int)},
     * {@linkplain #onComplete(SpotXAd)}, {@linkplain #onSkip(SpotXAd)}, {@linkplain #onError(SpotXAd, Error)}, and
     * {@linkplain #onStart(SpotXAd)} for details.
     */
    public BeaconDumper(SPXContext context, SpotXAd ad, String assetUri, Ad vast, Deque<Pair<Integer, Set<String>>> q) {
        this._ctx = context;
        this._ad = ad;
        // A null vast means the ad's own VAST data, and a null queue means the default quartile
        // queue.
        this._vast = (vast == null) ? this._friend.getVastAd(this._ad) : vast;
        this._assetUri = assetUri;
        this._q = (q == null) ? setupQueue() : q;
    }

    /**
     * See {@link #BeaconDumper(SPXContext, SpotXAd, String, Ad, Deque)}
     */
    public BeaconDumper(SPXContext context, SpotXAd ad, String assetUri) {
        this(context, ad, assetUri, null, null);
    }

    /**
     * Fires impression, start and creativeView beacons.
     */
    @Override
    public void onStart(SpotXAd ad) {
        // Uses reference identity, so an equal but distinct SpotXAd does not fire beacons.
        if (ad != this._ad) return;
        fireBeacons(this._vast.impressions);

        fireBeacons(getTrackingEvents().get("start"));
        fireBeacons(getTrackingEvents().get("creativeView"));
    }

    /**
     * Fires complete beacon
     */
    @Override
    public void onComplete(SpotXAd ad) {
        if (ad != this._ad) return;
        fireBeacons(getTrackingEvents().get("complete"));
    }

    /**
     * Handles the firing of the firstQuartile, midpoint, and thirdQuartile beacons.
     */
    @Override
    public void onTimeUpdate(SpotXAd ad, int mSec) {
        if (ad != this._ad) return;

        // Offsets are checked from the head only, so the queue must be in ascending order. For a
        // 20 s ad the offsets are 5,000, 10,000 and 15,000; an update at 12,000 ms fires the first
        // quartile and the midpoint in one call.
        while (!this._q.isEmpty() && this._q.peek().first <=  mSec) {
            fireBeacons(this._q.poll().second);
        }
    }

    @Override
    public void onSkip(SpotXAd ad) {
        // non-op
    }

    /**
     * Fires clickTracking beacons.
     */
    @Override
    public void onClick(SpotXAd ad) {
        if (ad != this._ad) return;
        fireBeacons(getTrackingEvents().get("clickTracking"));
    }

    /**
     * Fires Error beacon.
     */
    @Override
    public void onError(SpotXAd ad, Error error) {
        if (ad != this._ad) return;
        fireBeacons(this._vast.errors);
    }

    @Override
    public void onGroupStart() {
        // non-op
    }

    @Override
    public void onGroupComplete() {
        // non-op
    }

    protected Map<String, Set<String>> getTrackingEvents() {
        // Without a creative the empty map returns null for every key, which fireBeacons skips.
        return this._vast.getCreative() == null ? new ArrayMap<String, Set<String>>() : this._vast.getCreative().trackingEvents;
    }

    protected void log(String msg) {
        SPXLog.v(TAG, msg);
    }

    private Deque<Pair<Integer, Set<String>>> setupQueue() {
        Deque<Pair<Integer, Set<String>>> queue = new ArrayDeque<>();
        queue.add(quartilesFor("firstQuartile", 0.25));
        queue.add(quartilesFor("midpoint", 0.50));
        queue.add(quartilesFor("thirdQuartile", 0.75));

        return queue;
    }

    private Pair<Integer, Set<String>> quartilesFor(String key, double p) {
        // The offset is truncated to whole milliseconds: 0.25 × 30 s gives 7,500. The URL set is
        // null when the creative has no entry for the key.
        return new Pair<>((int)(p * this._ad.duration * 1000), getTrackingEvents().get(key));
    }

    /**
     * Handles the actual firing of beacons. Override this to tweak this behavior.
     */
    protected void fireBeacons(Set<String> beacons) {

        // Requests are fire-and-forget: the future returned by execute is not read, so failures
        // only surface inside the network manager.
        if (beacons != null) {

            for (String beacon : beacons) {
                BeaconRequest request = new BeaconRequest(this._ctx, beacon);
                this._ctx.getNetworkManager().execute(request);
                log("Beacon Fired: " + beacon);
            }
        }
    }

    protected String applyMacro(String url) {
        String result = url;

        // One random value, zero-padded to eight digits (42 becomes "00000042"), replaces both
        // spellings so they match within a URL.
        if (result.contains("[CACHEBUSTING]") || result.contains("[CASHBUSTING]")) {
            Random r = new Random();
            String value = String.format("%08d", r.nextInt(100000000));
            result = result.replace("[CACHEBUSTING]", value).replace("[CASHBUSTING]", value);
        }

        if (result.contains("[ASSETURI]")) {
            result = result.replace("[ASSETURI]", this._assetUri);
        }

        if (result.contains("[TIMESTAMP]")) {
            // The pattern writes UTC time with milliseconds, and its Z field yields "+0000".
            TimeZone tz = TimeZone.getTimeZone("UTC");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            df.setTimeZone(tz);
            result = result.replace("[TIMESTAMP]", df.format(new Date()));
        }

        return result;
    }

    /**
     * Builds its URL only when the request runs, so each beacon gets a fresh cache-buster and
     * timestamp. It sends no body, and its result is the HTTP status code.
     */
    class BeaconRequest extends NetworkRequest<Integer> {

        private final String TAG = BeaconRequest.class.getSimpleName();
        protected String _url;

        public BeaconRequest(SPXContext context, String url) {
            super(context);

            this._url = url;
        }

        @Override
        protected void onPrepare() {
            // do nothing
        }

        @Override
        protected String onCreateURL() {
            return BeaconDumper.this.applyMacro(this._url);
        }

        @Override
        protected void onRequest(HttpURLConnection conn) throws IOException {
            // do nothing
        }

        @Override
        protected Integer onResponse(HttpURLConnection conn) throws IOException {
            return conn.getResponseCode();
        }
    }
}
