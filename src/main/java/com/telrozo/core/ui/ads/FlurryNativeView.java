/*
 * Shows a Flurry native ad as a banner view. The constructor checks the banner's region
 * restrictions, inflates the ad layout and creates the native ad with a listener. loadAd starts a
 * fetch, and a successful fetch reaches callOnFetched, which binds each asset that is present into
 * the layout. If the banner is null, its region is not allowed, or setup throws, the view and the
 * ad stay null; loadAd and destroy then do nothing and getView returns null.
 */
package com.telrozo.core.ui.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.Utils;

import english.premier.live.R;

import timber.log.Timber;

public class FlurryNativeView implements BaseBannerView {

	private ViewGroup adView;
	private FlurryAdNative flurryAdNative;
	private SettingsResponse.Banner banner;

	@Override
	public int getPlaceholderResource() {
		return R.drawable.ads_placeholder_mrec_background;
	}

	public FlurryNativeView(Context context, final SettingsResponse.Banner banner) {
		// Returns before any field is set, so getSize and getStyle give null.
		if (banner == null) return;
		this.banner = banner;

        try {
			SettingsResponse.Restrictions restrictions = banner.getRestrictions();
			// Returns before inflating anything, so adView stays null.
			if (!Utils.checkIsRegionAllowed(restrictions.getType(),  restrictions.getRegions(), restrictions.isDisplayIfRegionUnknown())) {
				return;
			}
			adView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.flurry_list_item_ad, null);
			setupDebugText(adView);

			String space = banner.getAdsParams().getSpace();
			// An empty or null space name falls back to a fixed default placement.
			flurryAdNative = new FlurryAdNative(context, TextUtils.isEmpty(space) ? "news-list-latest" : space);

			flurryAdNative.setListener(new FlurryAdNativeListener() {
				@Override
				public void onFetched(FlurryAdNative adNative) {
					// Only a successful fetch changes the view; errors are logged and every other
					// callback is ignored.
					callOnFetched(adNative);
				}

				@Override
				public void onError(FlurryAdNative adNative, FlurryAdErrorType errorType, int i) {
					Timber.d("@22 Flurry banner error: no fill from server");
				}

				@Override
				public void onImpressionLogged(FlurryAdNative adNative) {
				}

				@Override
				public void onClicked(FlurryAdNative adNative) {
				}

				@Override
				public void onShowFullscreen(FlurryAdNative adNative) {
				}

				@Override
				public void onCloseFullscreen(FlurryAdNative adNative) {
				}

				@Override
				public void onAppExit(FlurryAdNative adNative) {
				}

				@Override
				public void onExpanded(FlurryAdNative adNative) {
				}

				@Override
				public void onCollapsed(FlurryAdNative adNative) {
				}
			});
		} catch (Exception e) {
			// Any exception, such as one from missing restrictions or ad params, leaves the fields
			// assigned after that point unset.
			Timber.e(e, "Can't load banner data");
		}
	}

	@Override
	public void resume() {
		Timber.d("@22 resume");
	}

	@Override
	public void pause() {
		Timber.d("@22 pause");
	}

	@Override
	public void destroy() {
		if (flurryAdNative != null) {
			flurryAdNative.destroy();
		}
	}

	@Override
	public void loadAd() {
		// Does nothing when construction stopped early.
		if (flurryAdNative != null) {
			flurryAdNative.fetchAd();
		}
	}

	@Override
	public View getView() {
		return adView;
	}

	/**
	 * Sets the whole layout as the tracking view, then fills each view only when its asset exists,
	 * so a missing asset leaves that view as it was inflated.
	 */
	public void callOnFetched(FlurryAdNative adNative) {
		adNative.setTrackingView(adView);
		ImageView ad_media = adView.findViewById(R.id.ad_image);
		ImageView ad_sponsored_image = adView.findViewById(R.id.ad_sponsored_image);
		ViewGroup ad_video = adView.findViewById(R.id.ad_video);
		TextView headlineView = adView.findViewById(R.id.ad_headline);
		TextView descriptionView = adView.findViewById(R.id.ad_description);
		TextView sourceView = adView.findViewById(R.id.ad_source);
		TextView callToActionView = adView.findViewById(R.id.ad_call_to_action);

		if (adNative.getAsset("headline") != null) {
			adNative.getAsset("headline").loadAssetIntoView(headlineView);
		}
		if (adNative.getAsset("summary") != null) {
			adNative.getAsset("summary").loadAssetIntoView(descriptionView);
		}
		if (adNative.getAsset("source") != null) {
			// The source value is formatted into a string resource instead of being loaded through
			// loadAssetIntoView.
			sourceView.setText(adView.getContext().getString(R.string.sponsored_by, new Object[]{adNative.getAsset("source").getValue()}));
		}
		if (adNative.getAsset("secHqImage") != null) {
			adNative.getAsset("secHqImage").loadAssetIntoView(ad_media);
		}
		if (adNative.getAsset("callToAction") != null) {
			adNative.getAsset("callToAction").loadAssetIntoView(callToActionView);
		}

		if (adNative.getAsset("secHqBrandingLogo") != null) {
			adNative.getAsset("secHqBrandingLogo").loadAssetIntoView(ad_sponsored_image);
		}

		//Make sure the call to action is visible.
		callToActionView.setVisibility(View.VISIBLE);
		// For video ads, hides the image, shows the video container and requests a new layout
		// because the visible content has changed.
		if (adNative.isVideoAd()) {
			ad_media.setVisibility(View.GONE);
			ad_video.setVisibility(View.VISIBLE);
			adView.requestLayout();
		}
		// Clears the background of the container that holds the ad once the ad content is bound.
		if (adView.getParent() != null) {
			((View)adView.getParent()).setBackground(null);
		}

	}

	@Override
	public String getSize() {
		return banner != null ? banner.getSize() : null;
	}

	@Override
	public String getStyle() {
		return banner != null ? banner.getStyle() : null;
	}

	private void setupDebugText(ViewGroup adView){
	}

}
