/*
 * Used by BannerViewFactory for unsupported services: it hands out a blank View, ignores all
 * lifecycle and load calls, and reports a "0x0" size, an empty style and placeholder resource 0.
 */
package com.telrozo.core.ui.ads;

import android.content.Context;
import android.view.View;

class EmptyBannerView implements BaseBannerView {
    private View emptyView;

    public EmptyBannerView(Context context) {
        emptyView = new View(context);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadAd() {

    }

    @Override
    public View getView() {
        return emptyView;
    }

    @Override
    public String getSize() {
        return "0x0";
    }

    @Override
    public String getStyle() {
        return "";
    }

    @Override
    public int getPlaceholderResource() {
        return 0;
    }
}
