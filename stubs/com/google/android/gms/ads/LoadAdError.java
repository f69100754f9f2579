// Stand-in for Google Mobile Ads' LoadAdError: why a load found no ad; d() gives the message.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }

    public String d() {
        return message;
    }
}
