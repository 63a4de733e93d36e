/*
 * Passes the network check straight through to Util.isNetworkConnected and adds no logic of its
 * own.
 */
package com.torlavia.util;

import android.content.Context;

import com.torlavia.settings.Util;

public class NetworkConnectionUtil {

    public static boolean isNetworkConnected(Context context) {
        return Util.isNetworkConnected(context);
    }
}
