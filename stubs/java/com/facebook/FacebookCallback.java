/*
 * Stand-in for the Facebook Android SDK (sign-in): a login completes at once with a stand-in token,
 * and the "me" request answers a stand-in profile, so that the app's own code after a Facebook
 * login runs. FacebookCallback: the outcome of a login.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
