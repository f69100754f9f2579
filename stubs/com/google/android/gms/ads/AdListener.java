// Stand-in for Google Mobile Ads' banner listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void o() {
    }

    public void y() {
    }

    public void d() {
    }
}
