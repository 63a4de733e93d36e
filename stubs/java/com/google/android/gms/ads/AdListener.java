/*
 * Stand-in for Google Mobile Ads (play-services-ads, old API): ads are not rebuilt, so nothing is
 * ever loaded or shown. AdListener: the ad callbacks, never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
