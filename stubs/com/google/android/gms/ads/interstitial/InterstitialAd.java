// Stand-in for Google Mobile Ads' InterstitialAd: loads fill only after MobileAds.setTestFill(true); nothing is drawn.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd extends FullScreenAd {

    public static void load(Activity activity, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.deliver(() -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        present(null);
    }
}
