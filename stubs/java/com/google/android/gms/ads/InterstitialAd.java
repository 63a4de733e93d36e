/*
 * Stand-in for Google Mobile Ads (play-services-ads, old API): ads are not rebuilt, so nothing is
 * ever loaded or shown. InterstitialAd: a full-screen ad that is never loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
