/*
 * Stand-in for Google Mobile Ads (play-services-ads, old API): ads are not rebuilt, so nothing is
 * ever loaded or shown. AdRequest: an ad request, which asks for nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
