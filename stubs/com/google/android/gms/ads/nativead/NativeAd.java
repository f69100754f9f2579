// Stand-in for Google Mobile Ads' NativeAd: only a field type here; no native ad is ever loaded.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
