/*
 * Stand-in for Twitter Kit: the kit's start-up, which does nothing (nothing else of it is used).
 */
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {

    public static void initialize(Context context) {
    }
}
