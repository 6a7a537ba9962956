/*
 * Keeps a developer name and a fresh AdsCounterItem in static fields for the getters, then starts
 * MonitorApp's data send; a second construction replaces both.
 */
package com.ralberex.adsmanager.ads;

import android.content.Context;

import com.ralberex.adsmanager.ads.model.AdsCounterItem;
import com.ralberex.adsmanager.ads.server.MonitorApp;

public class InitServer {
    private static String godevName;
    private static AdsCounterItem adsCounterItem;

    /** Keeps the name and a new shared item, which MonitorApp fills when it sends the app data. */
    public InitServer(Context context, String godevName) {
        InitServer.godevName = godevName;
        adsCounterItem = new AdsCounterItem();
        new MonitorApp(context).kirimDataApp();
    }

    public static String getGodevName() {
        return godevName;
    }

    public static AdsCounterItem getAdsCounterItem() {
        return adsCounterItem;
    }
}
