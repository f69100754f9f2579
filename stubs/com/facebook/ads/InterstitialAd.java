// Stand-in for Facebook Audience Network's InterstitialAd: only a field type here; never loaded.
package com.facebook.ads;

public class InterstitialAd {
}
