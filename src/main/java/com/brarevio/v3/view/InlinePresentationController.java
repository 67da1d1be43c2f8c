/*
 * Hosts ads inside a caller-supplied FrameLayout and leaves the shared queue, lifecycle and group
 * flow to PresentationController. The public constructor wraps the container in the nested View,
 * whose showAd replaces the container's children with the ad view and whose removeAd takes that
 * view out again. willPresentAd does nothing, so each ad is shown as created. Because this host is
 * not SpotXActivity, destroying its activity only unregisters the controller and does not end the
 * group.
 */
package com.brarevio.v3.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.brarevio.internal.util.Assert;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

public class InlinePresentationController extends PresentationController {

    public InlinePresentationController(SpotXAdGroup adGroup, FrameLayout container) {
        // View here is the nested host class below, not android.view.View; the container's context
        // must be an Activity, since the base constructor casts it.
        this(adGroup, new View(container));
    }

    protected InlinePresentationController(SpotXAdGroup adGroup, View view) {
        super(adGroup, view);
    }

    @Override
    protected void willPresentAd(SpotXAd ad, SpotXAdView adView) {
        // no-op
    }

    /**
     * Adapter that lets a plain FrameLayout act as the host; it keeps the shown ad view so
     * removeAd can take out just that child.
     */
    private static class View implements PresentationController.View {
        private final FrameLayout _container;
        private SpotXAdView _adView;

        public View(FrameLayout container) {
            Assert.test(container != null, "container must not be null");
            _container = container;
        }

        @Override
        public Context getContext() {
            return _container.getContext();
        }

        @Override
        public void showAd(SpotXAdView adView) {
            _adView = adView;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            _adView.setLayoutParams(lp);
            // Any other children of the container are dropped as well, so the container holds one
            // ad view at a time.
            _container.removeAllViews();
            _container.addView(_adView);
        }

        @Override
        public void removeAd() {
            // Calling removeAd before any showAd, or twice in a row, does nothing.
            if(_adView == null) {
                return;
            }

            _container.removeView(_adView);
            _adView = null;
        }
    }
}
