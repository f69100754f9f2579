// Stand-in for Google Mobile Ads' rewarded load callback.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public interface RewardedAdLoadCallback {
    void onAdLoaded(RewardedAd rewardedAd);

    void onAdFailedToLoad(LoadAdError loadAdError);
}
