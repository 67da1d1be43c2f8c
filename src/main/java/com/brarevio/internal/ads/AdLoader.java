/*
 * Base class for ad loaders that run as Callables. call() times the subclass's load(). Subclasses
 * use waitForAd to send a request, parse the VAST reply, follow wrapper URLs through resolve(),
 * and wrap each ad of a valid document as a SpotXAd. Timeouts and the wrapper depth are read from
 * context settings when the loader is built.
 */
package com.brarevio.internal.ads;

import android.text.format.DateUtils;

import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.Vast;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class AdLoader implements Vast.Resolver, Callable<SpotXAdGroup> {

    private final String TAG = AdLoader.class.getSimpleName();

    protected SPXContext _ctx;
    protected String _channelId;
    protected JSONObject _params;
    protected final SpotXAd.Friend friend = SpotXAd.friend(this);

    private long _futureTimeout;
    private long _loaderTimeout;
    private int _wrapperDepth;
    protected int _retry;

    private long _loaderStarted;

    public AdLoader(final SPXContext context,
                    final String channelID,
                    final JSONObject params,
                    final int retry) {
        // Negative retry counts are clamped to 0.
        this._retry = Math.max(retry, 0);
        this._ctx = context;
        this._channelId = channelID;
        this._params = params;

        // Defaults are 60,000 ms for one network future and five times that future timeout for the
        // whole loader. A future timeout set to 10,000 therefore gives a 50,000 ms loader default.
        // Wrappers are followed 3 levels deep by default.
        this._futureTimeout = context.getSettings().getLong("ad_loader.future_timeout", DateUtils.MINUTE_IN_MILLIS);
        this._loaderTimeout = this._ctx.getSettings().getLong("ad_loader.loader_timeout", this._futureTimeout * 5);
        this._wrapperDepth = this._ctx.getSettings().getInt("ad_loader.wrapper_depth", 3);

        this._loaderStarted = 0;
    }

    protected void startTimer() {
        this._loaderStarted = System.currentTimeMillis();
    }

    protected boolean isTimedOut() {
        // Counts as timed out when startTimer() was never called (start is 0). It also counts when
        // elapsed time exceeds the limit: started at 1,000, now 301,500 and limit 300,000 gives
        // 300,500 > 300,000, so true.
        return this._loaderStarted <= 0 || (System.currentTimeMillis() - this._loaderStarted) > this._loaderTimeout;
    }

    protected void stopTimer() {
        SPXLog.d(this.getClass().getSimpleName(), "Total time taken: " + (System.currentTimeMillis() - this._loaderStarted));
    }

    /**
     * Appends to the list it is given and returns that same list.
     */
    private List<SpotXAd> wrap(List<SpotXAd> group, Collection<Ad> list) {

        for (Ad ad : list) {
            group.add(this.friend.newSpotXAd(ad));
        }

        return group;
    }

    /**
     * Combines resolve and parse into one when building your custom loader
     */
    protected List<SpotXAd> waitForAd(SpotMarketRequest request) throws Exception {
        List<SpotXAd> group = new ArrayList<>();
        Future<InputStream> future;
        InputStream stream;

        future = this._ctx.getNetworkManager().execute(request);
        // Waits at most _futureTimeout ms for the response; a timeout or failure is thrown to the
        // subclass.
        stream = future.get(this._futureTimeout, TimeUnit.MILLISECONDS);

        Vast vast = Vast.parse(stream);
        // Wrapper ads are fetched through this object's resolve(), up to _wrapperDepth levels.
        vast.resolve(this, this._wrapperDepth);

        // A document that fails validation yields an empty list instead of an exception.
        if (vast.validate()) {
            group = wrap(group, vast.ads);
        }

        return group;
    }

    protected abstract SpotXAdGroup load();

    @Override
    public SpotXAdGroup call() {

        this.startTimer();
        SpotXAdGroup result = this.load();
        this.stopTimer();

        return result;
    }

    /**
     * Called by Vast for each wrapper URL. It waits on the request with no timeout and returns
     * null when the request fails.
     */
    @Override
    public String resolve(String url) {
        Future<String> future;
        GeneralRequest request = new GeneralRequest(this._ctx, url);
        String response = null;

        try {
            future = this._ctx.getNetworkManager().execute(request);
            response = future.get();
        } catch (Exception ex){
            SPXLog.d(TAG, "Unable to resolve VAST wraooer", ex);
        }

        return response;
    }
}
