// Stand-in for the Google Mobile Ads SDK's AdRequest: it carries the network extras bundles, such as
// AdMob's "npa" = "1" for non-personalised ads, nothing more.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    private final Map<Class<?>, Bundle> extras = new HashMap<>();

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    public static final class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            request.extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            // Returns the builder's one request, unlike the SDK, whose build makes a new
            // AdRequest.
            return request;
        }
    }
}
