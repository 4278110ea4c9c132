/*
 * Holds one AdMob and one Audience Network interstitial in static fields. loadgoogle and loadfb
 * each replace their field with a new ad and start loading it. ShowADS later shows at most one of
 * them, picking the network from the ad type that PrefrenceADS saved. A show does nothing until
 * the matching load has been started and has finished.
 */
package com.example.devhindi.network;

import android.app.Activity;
import android.content.Context;

import com.example.devhindi.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Interstitials preloaded by the splash and shown as screens open.
 */
public class AdsClassnewOne {

    private static InterstitialAd googleInterstitial;
    private static com.facebook.ads.InterstitialAd fbInterstitial;

    public static void loadgoogle(Context context) {
        googleInterstitial = new InterstitialAd(context);
        googleInterstitial.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        googleInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public static void loadfb(Context context) {
        fbInterstitial = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.fb_interstitial_id));
        fbInterstitial.loadAd();
    }

    /**
     * Shows the interstitial of the saved ad type, if one has loaded.
     */
    public static void ShowADS(Activity activity) {
        // Any other saved type, or none at all, falls to the Audience Network branch.
        if (Constant.ADS_GOOGLE.equals(new PrefrenceADS(activity).get_STRING(Constant.type_ads))) {
            if (googleInterstitial != null && googleInterstitial.isLoaded()) {
                googleInterstitial.show();
            }
        } else if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        }
    }
}
