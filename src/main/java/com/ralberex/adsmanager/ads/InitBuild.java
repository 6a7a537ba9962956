/*
 * Fetches this app's settings JSON from the ads server into the static appSettings that IklanClass
 * reads, and shows the moved-app and rate-us dialogs. Every download goes through fetch: its Body
 * turns the bytes into a Runnable, and only that Runnable runs on the main thread, so shared
 * fields change only there. A moved-app check made before the settings arrive waits in
 * pendingCheck until they do.
 */
package com.ralberex.adsmanager.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.ralberex.adsmanager.ads.listener.apiRest;
import com.ralberex.adsmanager.ads.server.ServerRequest;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InitBuild {
    /** This app's settings from the ads server, read by IklanClass; null until they have come. */
    static JSONObject appSettings;
    private Activity activity;
    /**
     * Holds one waiting check; a second early call replaces the first.
     */
    private Runnable pendingCheck;

    public InitBuild(Activity activity) {
        this.activity = activity;
        // Clears the shared settings, so IklanClass does nothing until this instance's load
        // answers.
        appSettings = null;
    }

    /** Keeps apps/<package>.json, where a waiting check then runs. */
    public void loadRequestDataServer() {
        fetch(activity, "apps/" + activity.getPackageName() + ".json", body -> {
            // Invalid JSON throws inside take, so fetch prints it and leaves appSettings and the
            // waiting check as they were.
            JSONObject settings = new JSONObject(new String(body, "UTF-8"));
            return () -> {
                appSettings = settings;
                if (pendingCheck != null) {
                    // appSettings is already set, so the re-entered check runs through rather than
                    // storing itself again.
                    pendingCheck.run();
                    pendingCheck = null;
                }
            };
        });
    }

    interface Body {
        Runnable take(byte[] body) throws Exception;
    }

    /** Fetches a URL, relative to the ads server or full; what its body gives runs on the main thread. */
    static void fetch(Activity activity, String url, Body body) {
        // Through @Url a relative path resolves against ServerRequest's base URL, while a full URL
        // is used as given.
        ServerRequest.getClient().create(apiRest.class).getResultAppDataAsJSON(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // On an error status Retrofit gives a null body; that exception, like any from
                    // take, is printed and nothing is posted to the main thread.
                    activity.runOnUiThread(body.take(response.body().bytes()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /** With status "moved", a dialog that cannot be dismissed; its button opens new_app. */
    public void checkAppAntiBadai(Activity activity, String text, Bitmap icon) {
        if (appSettings == null) {
            pendingCheck = () -> checkAppAntiBadai(activity, text, icon);
            return;
        }
        // Any other status, or none, shows nothing.
        if (!"moved".equals(appSettings.optString("status"))) {
            return;
        }
        String newApp = appSettings.optString("new_app");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setIcon(new BitmapDrawable(activity.getResources(), icon))
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("Update", null)
                .show();
        // Set after show, so that a press leaves the dialog up.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newApp))));
    }

    public void showRateUsDialog(Activity activity, int icon) {
        new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setMessage("Enjoying the game? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton("Later", null)
                .show();
    }
}
