/*
 * Plays a group's ads one after another through a host view. The constructor builds a queue of
 * ad/view units, picking a video or VPAID view per ad from its media files, and subscribes to
 * group events and application activity callbacks. play() starts the group or resumes the current
 * ad; each onComplete, onError or onSkip from the group moves on to the next unit. The unit after
 * the one playing is loaded ahead, and when the queue runs dry the host's ad is removed and the
 * group's completion is triggered. Subclasses get willPresentAd just before each ad is shown.
 */
package com.brarevio.v3.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brarevio.internal.controllers.html.VPAIDAdView;
import com.brarevio.internal.util.Assert;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.MediaFile;
import com.brarevio.internal.videoview.VideoAdView;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import java.util.ArrayDeque;
import java.util.Map;

public abstract class PresentationController implements Application.ActivityLifecycleCallbacks, SpotXAdGroup.Observer {
    private final SpotXAd.Friend friend  = SpotXAd.friend(this);

    private final View _view;

    /**
     * The queue stays null when the host activity was already finishing at construction; the
     * helpers below treat null as empty.
     */
    private final SpotXAdGroup  _adGroup;
    private ArrayDeque<AdUnit>  _adUnitQueue;
    private AdUnit _currentAdUnit;

    PresentationController(SpotXAdGroup adGroup, View view) {
        Assert.test(view != null, "view must not be null");
        Assert.test(adGroup != null, "adGroup must not be null");

        _view = view;
        _adGroup = adGroup;

        // The host's context must be an Activity; anything else fails this cast.
        Activity context = (Activity) view.getContext();
        // A finishing activity gets no observers, callbacks or queue, so a later play() just
        // starts and at once completes the group.
        if(!context.isFinishing()) {
            adGroup.registerObserver(this);
            context.getApplication().registerActivityLifecycleCallbacks(this);
            _adUnitQueue = createAdUnits(adGroup);
        }
    }

    private ArrayDeque<AdUnit> createAdUnits(SpotXAdGroup adGroup) {
        ArrayDeque<AdUnit> queue = new ArrayDeque<>();

        // Ads with no usable view are left out, so every unit in the queue has a non-null view.
        for(SpotXAd ad : adGroup.ads) {
            SpotXAdView adView = createAdViewForAd(ad);
            if(adView != null) {
                AdUnit adUnit = new AdUnit(ad, adView);
                queue.add(adUnit);
            }
        }

        return queue;
    }

    private AdUnit getNextAdUnit(ArrayDeque<AdUnit> adUnitQueue) {
        AdUnit adUnit = null;
        if(adUnitQueue != null && adUnitQueue.size() > 0) {
            adUnit = adUnitQueue.removeFirst();
        }
        return adUnit;
    }

    private AdUnit peekNextAdUnit(ArrayDeque<AdUnit> adUnitQueue) {
        AdUnit adUnit = null;
        if(adUnitQueue != null && adUnitQueue.size() > 0) {
            adUnit = adUnitQueue.peekFirst();
        }
        return adUnit;
    }

    /**
     * The first call starts the group; later calls, such as from each SpotXActivity.onResume,
     * resume the ad already on screen.
     */
    public void play() {
        if(_currentAdUnit == null || _currentAdUnit.view == null) {
            playNextAd();
        }
        else {
            _currentAdUnit.view.play();
        }
    }

    public void skip() {
        if (_currentAdUnit != null && _currentAdUnit.view != null) {
            _currentAdUnit.view.skip();
        }
    }

    /**
     * No type check is made here; asking for a type the host does not implement fails where the
     * result is used.
     */
    protected <T extends View> T getView(Class<T> type) {
        return (T) _view;
    }

    /**
     * Example with queue [A, B, C]: the first call triggers group start, loads A, plays A and
     * loads B; after A's onComplete, B plays and C loads; after C's, nothing is left, so the host
     * is cleared and the group completes.
     */
    private void playNextAd() {
        AdUnit nextAdUnit = getNextAdUnit(_adUnitQueue);

        // Check to see if the adGroup has started playing.
        // If not, trigger the groupStart delegate method.
        if(_currentAdUnit == null) {
            _adGroup.trigger.onGroupStart();
            if(nextAdUnit != null) {
                nextAdUnit.view.load();
            }
        }

        if(nextAdUnit != null) {
            _currentAdUnit = nextAdUnit;
            playAd(_currentAdUnit);

            // Preloading the following unit lets it start without a load delay when the current
            // one ends.
            AdUnit nextNextAdUnit = peekNextAdUnit(_adUnitQueue);
            if(nextNextAdUnit != null) {
                nextNextAdUnit.view.load();
            }
        }
        else {
            // Clearing the current unit makes a later play() go through playNextAd again.
            _currentAdUnit = null;
            _view.removeAd();
            _adGroup.trigger.onGroupComplete();
        }
    }

    private void playAd(AdUnit adUnit) {
        // The subclass hook runs before the view is attached, so its settings take effect before
        // the ad shows.
        willPresentAd(adUnit.ad, adUnit.view);
        _view.showAd(adUnit.view);
        adUnit.view.play();
    }

    private SpotXAdView createAdViewForAd(SpotXAd ad) {
        // A finishing activity gets no new views, so such ads drop out of the queue.
        Activity context = (Activity) _view.getContext();
        if (context.isFinishing()) {
            return null;
        }

        Ad vastAd = friend.getVastAd(ad);
        if (vastAd == null) {
            return null;
        }

        // The first entry, in the map's iteration order, that is MP4 video or JavaScript VPAID
        // picks the view type; an ad with neither gets no unit.
        Map<String, MediaFile> mediaFiles = vastAd.getCreative().mediaFiles;
        for (Map.Entry<String, MediaFile> entry : mediaFiles.entrySet()) {
            MediaFile file = entry.getValue();
            if (file.type.equals("video/mp4")) {
                return new VideoAdView(context, ad, _adGroup);
            }
            if (file.apiFramework.equals("VPAID") && file.type.equals("application/javascript")) {
                return new VPAIDAdView(context, ad, _adGroup);
            }
        }

        return null;
    }

    // SpotXAdGroup.Observer
    @Override
    public void onComplete(SpotXAd ad) {
        playNextAd();
    }

    @Override
    public void onError(SpotXAd ad, Error error) {
        playNextAd();
    }

    @Override
    public void onSkip(SpotXAd ad) {
        playNextAd();
    }

    // ActivityLifecycleCallbacks
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Reacts only to the activity that hosts this controller's view. Only the interstitial ends
        // its group: the queue is cleared before skip so that the resulting onSkip finds nothing
        // left and completes the group.
        if(activity == _view.getContext()) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);

            if(activity instanceof SpotXActivity && _currentAdUnit != null) {
                // The queue cannot be null here, because the callbacks are only registered in the
                // same step that builds it.
                _adUnitQueue.clear();
                skip();
            }
        }
    }

    // Optional methods for subclasses
    @Override public void onGroupStart() {
        // no-op
    }

    @Override public void onGroupComplete() {
        // no-op
    }

    @Override public void onStart(SpotXAd ad) {}

    @Override public void onClick(SpotXAd ad) {}

    @Override public void onTimeUpdate(SpotXAd ad, int position) {}

    /**
     * Invoked when an ad is about to be presented to the user.
     * <p/>
     * This callback serves as the opportunity to make any final
     * presentation configuration to the adView before it is used.
     * @param ad adView's model counterpart.
     * @param adView the view about to be shown.
     */
    abstract protected void willPresentAd(SpotXAd ad, SpotXAdView adView);

    /**
     * Pairs an ad with the view that plays it.
     */
    private class AdUnit {
        public final SpotXAd ad;
        public final SpotXAdView view;

        public AdUnit(SpotXAd ad, SpotXAdView view) {
            this.ad = ad;
            this.view = view;
        }
    }

    /**
     * What a host must provide; its context must be an Activity, because both the constructor and
     * view creation cast it.
     */
    interface View {
        void showAd(SpotXAdView adView);
        void removeAd();
        Context getContext();
    }
}
