// Stand-in for Google Mobile Ads' banner listener; h() is called when a banner loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void h() {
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
