// Stand-in for Google Mobile Ads' AdView: a plain View; the real SDK is not served.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    AdListener listener;
    AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Takes a banner's room (the size's width, 50dp high), not the whole container. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null ? 0 : Math.round(adSize.width * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.round(50 * density), heightMeasureSpec));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener in place when the result arrives on the main thread hears onAdLoaded or the
     * failure.
     */
    public void loadAd(AdRequest request) {
        MobileAds.deliver(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }, error -> {
            if (listener != null) {
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
