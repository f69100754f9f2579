// Stand-in for Google Mobile Ads' MobileAds: no ad service is reached; loads find no ad unless a test calls setTestFill(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {

    static boolean testFill;

    /**
     * For tests only (the app never calls it): true makes every later load fill with an ad.
     */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    public static void g(Context context) {
    }

    /**
     * Used by the ad stand-ins: on the main thread, runs filled when ads fill, else hands noFill
     * the no-fill error.
     */
    public static void deliver(Runnable filled, Consumer<LoadAdError> noFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (testFill) {
                filled.run();
            } else {
                noFill.accept(new LoadAdError("No ad to show: the ad service is not available."));
            }
        });
    }
}
