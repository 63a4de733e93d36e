/*
 * Stand-in for the maker's banner-ad and usage-statistics library (com.commericalmeritum): the
 * statistics collectors (statistics are not rebuilt: they keep nothing) and the shared scroll
 * position that video banners stop at.
 */
package com.commericalmeritum.settings;

import android.content.Context;

import com.commericalmeritum.pojo.Banner;

public class Util {

    public static int stopPosition;

    public static void collectUserStats(Context context, String appId, String userId, String screenCode) {
    }

    public static void collectImpressionsOrClicks(Context context, Banner banner, String kind) {
    }
}
