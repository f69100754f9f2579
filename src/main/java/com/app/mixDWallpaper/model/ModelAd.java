/*
 * Wraps one NativeAd; the no-argument constructor leaves it null, so getNativeAd then returns
 * null.
 */
package com.app.mixDWallpaper.model;

import com.google.android.gms.ads.nativead.NativeAd;

public class ModelAd {
    NativeAd nativeAd;

    public ModelAd() {
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public ModelAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
