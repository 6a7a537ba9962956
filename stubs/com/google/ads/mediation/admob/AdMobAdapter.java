// Stand-in for the Google Mobile Ads SDK's AdMob adapter class: only the key under which an ad
// request carries its AdMob extras (such as npa), nothing more.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
