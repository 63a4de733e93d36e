/*
 * Stand-in for Google Mobile Ads (play-services-ads, old API): ads are not rebuilt, so nothing is
 * ever loaded or shown. AdSize: the banner sizes.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
