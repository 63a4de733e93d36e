/*
 * Stand-in for the Facebook Android SDK (sign-in): a login completes at once with a stand-in token,
 * and the "me" request answers a stand-in profile, so that the app's own code after a Facebook
 * login runs. FacebookAuthorizationException: a login error.
 */
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
