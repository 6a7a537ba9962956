/*
 * Stores the application context in a static field at startup; getGdevname later records a name
 * and passes it to InitServer.
 */
package com.quaralix.Circle.ColorHole3d;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ralberex.adsmanager.ads.InitServer;

public class App  extends Application {

    private App mInstance;
    public static Context DataUnity;
    String Gdevname = "asas";

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
        DataUnity = this;

    }

    public void getGdevname(String Gdev) {
        this.Gdevname = Gdev;

        Log.d(Gdevname, "Data godev");
        // Constructed only for its side effects; the new instance is not kept.
        new InitServer(this,Gdevname);
    }

}
