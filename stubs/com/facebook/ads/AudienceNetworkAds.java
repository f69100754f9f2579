// Stand-in for Facebook Audience Network's AudienceNetworkAds: nothing to set up, as no ad service is served.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
