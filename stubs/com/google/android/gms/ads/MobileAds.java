// Stand-in for the ad service's MobileAds (stubs/): the ad service is not rebuilt here. It only
// keeps the application id it was given; it contacts no server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static String applicationId;

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
