/*
 * Hosts the Unity player view in a full-screen activity and gives public methods that set ad and
 * dialog settings and drive InitBuild and IklanClass. The get-named methods only store their
 * argument in a string field, so they affect nothing unless called before CallServer, which reads
 * those fields. Each ad and rate method posts its work to the UI thread and uses the objects
 * CallServer created, so CallServer must run first. The lifecycle, input and memory callbacks
 * forward to the UnityPlayer.
 */
package com.quaralix.Circle.ColorHole3d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;

import com.ralberex.adsmanager.ads.IklanClass;
import com.ralberex.adsmanager.ads.InitBuild;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;
    private InitBuild initBuild;
    private IklanClass iklanClass;
    /**
     * Set to each newly created instance in onCreate and never cleared, so it refers to the last
     * activity created.
     */
    public static Context currentActivity;

    /**
     * Defaults that CallServer uses unless the matching get methods below replace them first.
     */
    String Antibadai = "This Game Cannot Be Played \r\n" + " Please Update to the New version.";
    String ADMpubID = "pub-0000000000000000";
    String PrivacyPolicyURL = "https://privacy.example/policy";

    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(R.layout.main);
        // Gives the player focus, then adds its view into the frame with id unity_player_layout
        // from the main layout.
        mUnityPlayer.requestFocus();
        ((FrameLayout)findViewById(R.id.unity_player_layout)).addView(mUnityPlayer.getView());
        currentActivity = this;
    }


    public void getADMpubID(String pub) {
        this.ADMpubID = pub;
        // The stored value is used as the log tag, with a fixed message.
        Log.d(ADMpubID, "ADM Pub ID");
    }

    public void getPrivacyPolicyUrl(String url) {
        this.PrivacyPolicyURL = url;
        Log.d(PrivacyPolicyURL, "Privacy Policy Url");
    }

    public void getTextAntiBadai(String badai) {
        this.Antibadai = badai;

        Log.d(Antibadai, "Data godev");
    }
    public void CallServer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Both helpers are created here on the UI thread; the other ad and rate methods
                // reuse these instances, and calling CallServer again replaces them.
                initBuild = new InitBuild(UnityPlayerActivity.this);
                initBuild.loadRequestDataServer();
                // Receives the current Antibadai text and the app icon decoded into a bitmap.
                initBuild.checkAppAntiBadai(UnityPlayerActivity.this,Antibadai,
                        BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon)
                ) ;
                iklanClass = new IklanClass(UnityPlayerActivity.this);
                iklanClass.getGDPR(ADMpubID,PrivacyPolicyURL);//Initiliasi GDPR
            }
        });
    }

    public void ShowRateApp () {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Uses the InitBuild made by CallServer; here the icon is passed as a resource id,
                // not a bitmap.
                initBuild.showRateUsDialog(UnityPlayerActivity.this,  R.mipmap.app_icon);
            }
        });
    }

    public void ShowBannersAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Places a banner into the view with id rel_banner, passing the 1 through to
                // IklanClass unchanged.
                iklanClass.createBannerUnitAds(findViewById(R.id.rel_banner),1);

            }
        });
    }

    public void loadInterstitialsAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading and showing are two separate calls, loadInterstitialsAD and
                // ShowInterstitialsAD; the CP methods below are split the same way.
                iklanClass.createInterstitialUnitAds();

            }
        });
    }

    public void ShowInterstitialsAD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                iklanClass.showInterstitial();

            }
        });
    }
    public void LoadInterstitialsCP() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                iklanClass.loadInterHouseAds();

            }
        });
    }
    public void ShowInterstitialsCP() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                iklanClass.ShowInterHouseAds();

            }
        });
    }

    public void ShowInterstitialsCPmini() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                iklanClass.ShowInterHouseAdsmini();

            }
        });
    }


    // To handle intents from Unity's notifications
    @Override protected void onNewIntent(Intent intent)
    {
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
    }


    // Quit Unity
    @Override protected void onDestroy ()
    {
        // The player is destroyed before the activity's own teardown.
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    // Start GameActivity
    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }

    // Stop GameActivity
    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level triggers lowMemory; other trim levels go only to the
        // superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) // You might want to try different levels, it depends on the app
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // On Window winFocus Changed
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events go to the player here; other actions follow normal dispatch
        // to onKeyDown and onKeyUp, which also forward them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    // KEY Event
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    // Touch Events for MotionEvent
    /*API12*/
    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
}
