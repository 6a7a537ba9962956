/*
 * Builds a fresh Retrofit client per call with no converter, so calls return raw ResponseBody;
 * without the property a local address is used.
 */
package com.ralberex.adsmanager.ads.server;

import retrofit2.Retrofit;

public class ServerRequest {

    /** Its base URL is the system property "adsmanager.server", read on each call. */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("adsmanager.server", "http://127.0.0.1:8186/"))
                .build();
    }
}
