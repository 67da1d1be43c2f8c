/*
 * Runs an ad group full screen in SpotXActivity. show() puts the group into the activity's static
 * deque and starts the activity, which polls the group and builds this controller with itself as
 * host view. When the group completes, the controller asks that host to finish.
 */
package com.brarevio.v3.view;

import android.content.Context;
import android.content.Intent;

import com.brarevio.internal.util.Assert;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

public class InterstitialPresentationController extends PresentationController {

    public static void show(Context context, SpotXAdGroup adGroup) {
        Assert.test(context != null, "context must not be null");
        Assert.test(adGroup != null, "adGroup must not be null");

        // The group reaches the activity through this static deque, not the intent; each show adds
        // one group and each SpotXActivity.onCreate polls one, in call order.
        SpotXActivity.ads.add(adGroup);

        Intent intent = new Intent(context, SpotXActivity.class);
        context.startActivity(intent);
    }

    InterstitialPresentationController(SpotXAdGroup adGroup, View view) {
        super(adGroup, view);
    }

    @Override
    public void onGroupComplete() {
        super.onGroupComplete();

        // Closes the hosting activity once every queued ad has completed, failed or been skipped.
        getView(View.class).finish();
    }

    @Override
    protected void willPresentAd(SpotXAd ad, SpotXAdView adView) {
        // no-op
    }

    /**
     * Host contract for the interstitial: besides showing and removing ads it must be able to
     * close itself.
     */
    interface View extends PresentationController.View {
        void finish();
    }
}
