/*
 * Stand-in for the Facebook Android SDK (sign-in): a login completes at once with a stand-in token,
 * and the "me" request answers a stand-in profile, so that the app's own code after a Facebook
 * login runs. FacebookException: an SDK error.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
