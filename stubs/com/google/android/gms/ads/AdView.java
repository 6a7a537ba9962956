// Stand-in for the Google Mobile Ads SDK's banner: once loaded, a plain box with its ad unit id and
// whether it is personalised.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

public final class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Needs no ad size here; the SDK's loadAd throws IllegalStateException without setAdSize.
     */
    public void loadAd(AdRequest request) {
        Bundle admob = request.getNetworkExtrasBundle(AdMobAdapter.class);
        boolean npa = admob != null && "1".equals(admob.getString("npa"));
        setText("Ad " + adUnitId + (npa ? " (non-personalised)" : " (personalised)"));
    }
}
