// Stand-in for Google Mobile Ads' interstitial load callback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public interface InterstitialAdLoadCallback {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(LoadAdError loadAdError);
}
