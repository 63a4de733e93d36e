/*
 * Stand-in for the Facebook Android SDK (sign-in): a login completes at once with a stand-in token,
 * and the "me" request answers a stand-in profile, so that the app's own code after a Facebook
 * login runs. AccessToken: the token of the logged-in Facebook user (the stand-in user after a login,
 * null after logOut).
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
