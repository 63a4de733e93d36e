/*
 * Stand-in for the Facebook Android SDK (sign-in): a login completes at once with a stand-in token,
 * and the "me" request answers a stand-in profile, so that the app's own code after a Facebook
 * login runs. CallbackManager: the stand-in login answers without an activity result, so there is nothing
 * to route here.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
