// Stand-in for the Google Mobile Ads SDK's interstitial: a load makes it ready for one show() of the
// stand-in ad box, full screen, which a tap closes.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdRequest loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Ready at once here; the SDK's isLoaded turns true only after the ad downloads.
        loaded = request;
    }

    public boolean isLoaded() {
        return loaded != null;
    }

    public void show() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        AdView view = new AdView(context);
        view.setAdUnitId(adUnitId);
        view.loadAd(loaded);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
        loaded = null;
    }
}
