/*
 * Its constructor takes a Context and keeps no state.
 */
package com.ralberex.adsmanager.ads.server;

import android.content.Context;

public class MonitorAds {
    public MonitorAds(Context context) {
    }
}
