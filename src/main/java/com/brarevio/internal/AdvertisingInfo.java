/*
 * Supplies an advertising ID and limit-ad-tracking flag, read once on a background thread from
 * Google Play Services, or a random UUID saved in the context's settings if that read fails. The
 * constructor only builds the FutureTask. load() submits it to the background pool, and getInfo()
 * waits on it on the first call and caches the result. Because getInfo() calls FutureTask.get(), a
 * call made before load() waits until the task is run.
 */
package com.brarevio.internal;

import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.internal.util.SPXLog;

import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class AdvertisingInfo {

    private static final String TAG = AdvertisingInfo.class.getSimpleName();

    public class Info {

        public String id;
        public boolean isLimitAdTrackingEnabled;

        public Info(final String id, final boolean isLimitAdTrackingEnabled) {
            this.id = id;
            this.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;
        }
    }

    private boolean _hasLoaded = false;
    private SPXContext _ctx;
    private FutureTask<Info> _future;
    private Info _currentValues;

    public AdvertisingInfo(final SPXContext context) {
        this._ctx = context;

        // Any exception from the Play Services lookup falls back to the saved UUID, with the
        // tracking-limit flag set to false.
        this._future = new FutureTask<>(new Callable<Info>() {
            @Override
            public Info call() throws Exception {
                Info info;

                try {
                    AdvertisingIdClient.Info advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(_ctx.getAppContext());
                    info = new Info(advertisingInfo.getId(), advertisingInfo.isLimitAdTrackingEnabled());
                } catch (Exception e) {
                    SPXLog.i(TAG, "Google Play Services Not Found!");
                    info = new Info(fetchGUID(), false); // returns a cached or persisted UUID
                }

                return info;
            }
        });
    }

    public void load() {
        this._hasLoaded = true;
        this._ctx.getBackgroundPool().submit(_future);
    }

    /**
     * Blocks only on the first call; later calls return the cached Info without touching the
     * future.
     */
    public Info getInfo() {

        if (this._currentValues == null) {

            try {
                this._currentValues = this._future.get();
            } catch (InterruptedException ex) {
                SPXLog.e(TAG, String.format("AdvertisingInfo.Info.getInfo() Interrupted: %s", ex.getMessage()));
            } catch (ExecutionException ex) {
                SPXLog.e(TAG, String.format("AdvertisingInfo.Info.getInfo() Execution Exception: %s", ex.getMessage()));
            } catch (Exception ex) {
                SPXLog.e(TAG, String.format("AdvertisingInfo.Info.getInfo() Exception: %s", ex.getMessage()));
            }

            // Interruption or task failure leaves _currentValues null, so this fallback means the
            // method never returns null.
            if (this._currentValues == null) {
                this._currentValues = new Info(fetchGUID(), false);
            }
        }

        return this._currentValues;
    }

    private String fetchGUID() {
        // The UUID is made on first need and saved under "advertising_info.guid", so the same
        // fallback ID is returned on later runs; apply() writes the setting asynchronously.
        String guid = this._ctx.getSettings().getString("advertising_info.guid", null);

        if (guid == null) {
            guid = UUID.randomUUID().toString();
            this.saveGUID(guid);
        }

        return guid;
    }

    private void saveGUID(String guid) {
        SharedPreferences.Editor editor = this._ctx.getSettings().edit();
        editor.putString("advertising_info.guid", guid);
        editor.apply();
    }
}
