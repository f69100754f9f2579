// Stand-in for Google Mobile Ads' AdError: a message.
package com.google.android.gms.ads;

public class AdError {

    final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
