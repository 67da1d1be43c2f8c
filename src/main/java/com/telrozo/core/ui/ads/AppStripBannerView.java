/*
 * Builds a clickable image strip ad from a settings banner. The constructor checks region
 * restrictions, inflates the layout, tints its container with the banner colour, wires a tap to
 * open the click URL and loads the logo through Picasso. loadAd fetches nothing; it only records
 * an impression, and only when construction finished. Lifecycle calls do nothing, and size, style
 * and placeholder carry no values.
 */
package com.telrozo.core.ui.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrozo.core.R;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.Utils;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class AppStripBannerView implements BaseBannerView {
    private SettingsResponse.Banner banner;
    private ViewGroup appStripAdView;

    public AppStripBannerView(Context context, SettingsResponse.Banner banner) {
        try {
            if (banner != null) {
                SettingsResponse.Restrictions restrictions = banner.getRestrictions();
                // When the region check fails, both fields stay null, so getView returns null and
                // loadAd records nothing.
                if (Utils.checkIsRegionAllowed(restrictions.getType(), restrictions.getRegions(), restrictions.isDisplayIfRegionUnknown())) {
                    appStripAdView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.app_strip_item, null);

                    ImageView imageView = appStripAdView.findViewById(R.id.app_strip_image);
                    FrameLayout frameLayout = appStripAdView.findViewById(R.id.app_strip_container);

                    frameLayout.setBackgroundColor(Color.parseColor(banner.getAdsParams().getColor()));
                    // Alpha 230 of 255 leaves the colour about 90% opaque.
                    frameLayout.getBackground().setAlpha(230);

                    // If no activity can be started for the URL, for example because no app
                    // handles it, the failure is logged and not rethrown.
                    appStripAdView.setOnClickListener(view -> {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(banner.getAdsParams().getClickURL()));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Timber.e(e, "Can't open App Strip click URL");
                        }
                    });

                    // The image URL is built with a fixed "900x108" size string; a failed load
                    // shows the spn drawable instead.
                    String url = ImageUtils.createVersionedImageUrl(context, banner.getAdsParams().getLogoURL(), "900x108");
                    Picasso.get().load(url)
                            .error(R.drawable.spn)
                            .into(imageView);
                    // banner is set only after every earlier step succeeded; if one throws, the
                    // inflated view may remain while banner stays null.
                    this.banner = banner;
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load App Strip view");
        }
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
        if(banner != null)
            AnalyticsBuilder.trackAppStripImpression(banner.getAdsParams().getAnalyticsIdentifier());
    }

    @Override
    public View getView() {
        return appStripAdView;
    }

    @Override
    public String getSize() {
        return null;
    }

    @Override
    public String getStyle() {
        return null;
    }

    @Override
    public int getPlaceholderResource() {
        return -1;
    }
}
