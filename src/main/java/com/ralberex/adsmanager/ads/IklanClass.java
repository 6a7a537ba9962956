/*
 * Places AdMob banners, interstitials and the app's own house ads on an activity, using the
 * settings InitBuild keeps in its static appSettings; nothing is placed or loaded while that is
 * null. A one-time consent answer in the adsmanager preferences decides whether each AdRequest
 * asks for non-personalised ads. House ads take two steps: loadInterHouseAds fetches a picture
 * through InitBuild.fetch, then the show methods open it as a full-screen or small dialog.
 */
package com.ralberex.adsmanager.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.*;

public class IklanClass {
    private static final String KEY_PERSONALIZED = "personalized_ads";
    private Activity activity;
    private SharedPreferences prefs;
    private InterstitialAd interstitialAd;
    private int houseIndex;
    /**
     * Set together on the main thread when a house-ad download finishes; while it is null the show
     * methods do nothing.
     */
    private Bitmap houseImage;
    private String houseLink;

    public IklanClass(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("adsmanager", Activity.MODE_PRIVATE);
    }

    /** Asks once per install whether ads may be personalised; until a yes, they are not. */
    public void getGDPR(String pubId, String privacyUrl) {
        // Once either button has stored an answer, later calls end here; the dialog cannot be
        // cancelled, so only a button closes it.
        if (prefs.contains(KEY_PERSONALIZED)) {
            return;
        }
        // One listener serves both buttons: which equals BUTTON_POSITIVE only for Yes, so No
        // stores false.
        DialogInterface.OnClickListener answer = (dialog, which) ->
                prefs.edit().putBoolean(KEY_PERSONALIZED, which == DialogInterface.BUTTON_POSITIVE).apply();
        new AlertDialog.Builder(activity)
                .setTitle("Personalised ads")
                .setMessage("May ads use your data?\nPrivacy policy: " + privacyUrl)
                .setCancelable(false)
                .setPositiveButton("Yes", answer)
                .setNegativeButton("No", answer)
                .show();
    }

    private AdRequest adRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Before any answer, or after No, the default false applies and the request carries npa
        // set to 1 under AdMobAdapter; after Yes it has no extras bundle.
        if (!prefs.getBoolean(KEY_PERSONALIZED, false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    /** Position 1 puts the banner at the bottom of the layout, any other at the top. */
    public void createBannerUnitAds(RelativeLayout layout, int position) {
        // Before the settings arrive nothing is added; each later call adds one more AdView to the
        // layout.
        if (InitBuild.appSettings == null) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(InitBuild.appSettings.optString("admob_banner"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // For example position 1 gives ALIGN_PARENT_BOTTOM, while 0 or 2 gives ALIGN_PARENT_TOP;
        // either way the banner is centred across.
        params.addRule(position == 1 ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(adView, params);
        adView.loadAd(adRequest());
    }

    public void createInterstitialUnitAds() {
        if (InitBuild.appSettings != null) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(InitBuild.appSettings.optString("admob_inter"));
            interstitialAd.loadAd(adRequest());
        }
    }

    public void showInterstitial() {
        // Nothing happens before createInterstitialUnitAds or while the ad has not loaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /** Downloads the picture of the next house ad in turn; it shows once it has come. */
    public void loadInterHouseAds() {
        JSONArray house = InitBuild.appSettings == null ? null : InitBuild.appSettings.optJSONArray("house");
        if (house == null || house.length() == 0) {
            return;
        }
        // With two entries, successive calls take entries 0, 1, 0, 1: a houseIndex of 3 gives 3 %
        // 2 = 1.
        JSONObject ad = house.optJSONObject(houseIndex++ % house.length());
        InitBuild.fetch(activity, ad.optString("image"), body -> {
            // decodeByteArray gives null for bytes it cannot decode; that null replaces the
            // previous picture, so nothing shows until a later load succeeds.
            Bitmap picture = BitmapFactory.decodeByteArray(body, 0, body.length);
            // Picture and link change in one step on the main thread, so a shown picture always
            // has its own link.
            return () -> {
                houseImage = picture;
                houseLink = ad.optString("link");
            };
        });
    }

    public void ShowInterHouseAds() {
        showHouseAd(true);
    }

    public void ShowInterHouseAdsmini() {
        showHouseAd(false);
    }

    private void showHouseAd(boolean fullScreen) {
        // The picture is not cleared after a show, so the same house ad can be shown again.
        if (houseImage == null) {
            return;
        }
        // Copied now, so a click opens this ad's link even after a later load replaces houseLink.
        String link = houseLink;
        Dialog dialog = fullScreen
                ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) : new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(activity);
        ImageView picture = new ImageView(activity);
        picture.setImageBitmap(houseImage);
        picture.setAdjustViewBounds(true);
        picture.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        frame.addView(picture, new FrameLayout.LayoutParams(MATCH_PARENT, fullScreen ? MATCH_PARENT : WRAP_CONTENT));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        frame.addView(close, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(frame);
        dialog.show();
    }
}
