/*
 * Fills a LinearLayout with either an AdMob banner, through the static loader, or an Audience
 * Network native ad that is rendered when its load callback runs. The native path keeps its
 * NativeAd in a field, and each call on one AdsClass overwrites that field with the new ad.
 */
package com.example.devhindi.network;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.devhindi.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner and native ad slots. A slot stays empty until its ad loads.
 */
public class AdsClass {

    private Activity activity;
    private NativeAd nativeAd;

    public AdsClass(Activity activity) {
        this.activity = activity;
    }

    public static void loadgooglenativeAdsFragment(Activity activity, LinearLayout layout, AdSize adSize) {
        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        // Any views already in the layout are removed first, so repeated calls leave a single
        // banner.
        layout.removeAllViews();
        layout.addView(adView);
        // The AdView is added before loadAd, so the banner appears in place once it loads.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The native ad is shown in layout, height dp high, once it loads; isShow makes the layout
     * visible then.
     */
    public void loadFacebookNativeAds(final LinearLayout layout, final Activity context, final int height, final boolean isShow) {
        // The ad is created with the constructor's activity, while rendering below uses the
        // context argument.
        nativeAd = new NativeAd(activity, activity.getString(R.string.fb_native_id));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Renders with the HEIGHT_300 template; the slot's height is set separately below
                // from height.
                View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
                // Converts dp to pixels: height 300 at density 2.0 gives a 600 px slot, and the
                // int cast drops any fraction.
                int px = (int) (height * context.getResources().getDisplayMetrics().density);
                layout.removeAllViews();
                layout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));
                // With isShow false the ad is still added, but the layout is hidden.
                layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous; onAdLoaded fills the layout later, after this method has
        // returned.
        nativeAd.loadAd();
    }
}
