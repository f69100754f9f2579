// Stand-in for Google Mobile Ads' AdSize: a banner width in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public final int width;

    AdSize(int width) {
        this.width = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
