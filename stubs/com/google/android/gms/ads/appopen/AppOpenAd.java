// Stand-in for Google Mobile Ads' AppOpenAd: loads fill only after MobileAds.setTestFill(true); nothing is drawn.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd extends FullScreenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public interface AppOpenAdLoadCallback {
        void onAdLoaded(AppOpenAd appOpenAd);

        void onAdFailedToLoad(LoadAdError loadAdError);
    }

    /**
     * Ignores the unit id, request and orientation, which the real SDK sends to the ad service.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        MobileAds.deliver(() -> callback.onAdLoaded(new AppOpenAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        present(null);
    }
}
