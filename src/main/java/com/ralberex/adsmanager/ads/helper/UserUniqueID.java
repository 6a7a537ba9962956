/*
 * Gives each install one random UUID, made on the first call and returned unchanged afterwards.
 */
package com.ralberex.adsmanager.ads.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UserUniqueID {
    private static final String PREFS = "adsmanager";
    private static final String KEY_ID = "unique_id";

    /** Made once per install and kept in SharedPreferences. */
    public static synchronized String id(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        // synchronized stops two first calls from making different ids; apply updates the
        // in-memory preferences at once and writes later.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
