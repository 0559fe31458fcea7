// Stand-in for the ad service's MobileAds (stubs/): the ad service is not rebuilt here, so
// initialize does nothing and contacts no server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
