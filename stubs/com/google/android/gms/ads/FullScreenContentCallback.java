// Stand-in for Google Mobile Ads' full-screen callback: e() shown, b() dismissed, a() clicked, d() impression.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void a() {
    }

    public void b() {
    }

    public void d() {
    }

    public void e() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
