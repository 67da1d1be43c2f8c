/*
 * Holds the ads of one load as an immutable copy and fans events out to observers. Players call
 * the trigger field, an Observer whose every method loops over the registered observers and calls
 * the same method on each.
 */
package com.brarevio.v3;

import com.brarevio.internal.core.SPXContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The ads one load gave, played one after another. What happens to them is told through {@link #trigger} to every
 * registered observer, in the order they registered.
 */
public class SpotXAdGroup {

    public interface Observer {
        void onGroupStart();
        void onStart(SpotXAd ad);
        void onComplete(SpotXAd ad);
        void onSkip(SpotXAd ad);
        void onError(SpotXAd ad, Error error);
        void onGroupComplete();
        void onTimeUpdate(SpotXAd ad, int mSec);
        void onClick(SpotXAd ad);
    }

    public final List<SpotXAd> ads;
    public final Observer trigger = new Trigger();

    private final SPXContext _ctx;
    /**
     * Copy-on-write iteration runs over a snapshot, so an observer registered while an event is
     * being delivered misses that event and no ConcurrentModificationException occurs.
     */
    private final List<Observer> _observers = new CopyOnWriteArrayList<>();

    public SpotXAdGroup(SPXContext context, List<SpotXAd> ads) {
        _ctx = context;
        // Copied, so later changes to the caller's list do not affect the group, then wrapped to
        // reject changes.
        this.ads = Collections.unmodifiableList(new ArrayList<>(ads));
    }

    public SPXContext getContext() {
        return _ctx;
    }

    public void registerObserver(Observer observer) {
        // An observer equal to one already registered is ignored, so it is not called twice per
        // event.
        if (!_observers.contains(observer)) {
            _observers.add(observer);
        }
    }

    /**
     * Delivers each event synchronously on the caller's thread, in registration order; an
     * exception from one observer stops delivery to the rest.
     */
    private class Trigger implements Observer {
        @Override
        public void onGroupStart() {
            for (Observer observer : _observers) {
                observer.onGroupStart();
            }
        }

        @Override
        public void onStart(SpotXAd ad) {
            for (Observer observer : _observers) {
                observer.onStart(ad);
            }
        }

        @Override
        public void onComplete(SpotXAd ad) {
            for (Observer observer : _observers) {
                observer.onComplete(ad);
            }
        }

        @Override
        public void onSkip(SpotXAd ad) {
            for (Observer observer : _observers) {
                observer.onSkip(ad);
            }
        }

        @Override
        public void onError(SpotXAd ad, Error error) {
            for (Observer observer : _observers) {
                observer.onError(ad, error);
            }
        }

        @Override
        public void onGroupComplete() {
            for (Observer observer : _observers) {
                observer.onGroupComplete();
            }
        }

        @Override
        public void onTimeUpdate(SpotXAd ad, int mSec) {
            for (Observer observer : _observers) {
                observer.onTimeUpdate(ad, mSec);
            }
        }

        @Override
        public void onClick(SpotXAd ad) {
            for (Observer observer : _observers) {
                observer.onClick(ad);
            }
        }
    }
}
