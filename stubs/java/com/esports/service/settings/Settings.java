/*
 * Stand-in for the maker's account and service client library (com.esports.service): the login
 * state, kept in the library's own SharedPreferences ("esports_service"). getUserR is the
 * registered user's id, "0" while nobody is logged in; getUserD is the id the server gave this
 * device (UserAdd). The language is the app's own setting (prefs.xml, key "lang", default "ES").
 */
package com.esports.service.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

    private static final String XML_FILE = "esports_service";
    private static final String KEY_USER_R = "user_r";
    private static final String KEY_USER_D = "user_d";
    private static final String KEY_NAME = "name";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_SIGN_UP_PAGES = "sign_up_pages";
    private static final String KEY_TIME_IN_APP = "time_in_app";
    /** No user id yet. */
    private static final String NO_USER = "0";
    private static final String DEFAULT_SIGN_UP_PAGES = "1";

    private static final String APP_XML_FILE = "prefs.xml";
    private static final String APP_KEY_LANGUAGE = "lang";
    private static final String DEFAULT_LANGUAGE = "ES";

    private static SharedPreferences getPreferences(Context c) {
        return c.getSharedPreferences(XML_FILE, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context c) {
        return !getUserR(c).equals(NO_USER);
    }

    public static String getUserR(Context c) {
        return getPreferences(c).getString(KEY_USER_R, NO_USER);
    }

    public static String getUserD(Context c) {
        return getPreferences(c).getString(KEY_USER_D, NO_USER);
    }

    public static void setUserD(Context c, String deviceId) {
        getPreferences(c).edit().putString(KEY_USER_D, deviceId).commit();
    }

    public static String getName(Context c) {
        return getPreferences(c).getString(KEY_NAME, "");
    }

    public static void setName(Context c, String name) {
        getPreferences(c).edit().putString(KEY_NAME, name).commit();
    }

    /** "" while the user has no bet nickname. */
    public static String getNickName(Context c) {
        return getPreferences(c).getString(KEY_NICK_NAME, "");
    }

    public static void setNickName(Context c, String nickName) {
        getPreferences(c).edit().putString(KEY_NICK_NAME, nickName).commit();
    }

    /** "1": registration on one page; "2": a second page with the address. */
    public static String getSignUpPages(Context c) {
        return getPreferences(c).getString(KEY_SIGN_UP_PAGES, DEFAULT_SIGN_UP_PAGES);
    }

    public static void setSignUpPages(Context c, String pages) {
        getPreferences(c).edit().putString(KEY_SIGN_UP_PAGES, pages).commit();
    }

    /** Stores a login: the user's id, name and nickname. */
    public static void setLogin(Context c, String userId, String name, String nickName) {
        getPreferences(c).edit().putString(KEY_USER_R, userId).putString(KEY_NAME, name)
                .putString(KEY_NICK_NAME, nickName).commit();
    }

    /** Forgets the logged-in user; the device id stays. */
    public static void logOut(Context c) {
        getPreferences(c).edit().remove(KEY_USER_R).remove(KEY_NAME).remove(KEY_NICK_NAME).commit();
    }

    public static String getLanguage(Context c) {
        return c.getSharedPreferences(APP_XML_FILE, Context.MODE_PRIVATE).getString(APP_KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    static long getTimeInApp(Context c) {
        return getPreferences(c).getLong(KEY_TIME_IN_APP, 0);
    }

    static void setTimeInApp(Context c, long seconds) {
        getPreferences(c).edit().putLong(KEY_TIME_IN_APP, seconds).commit();
    }
}
