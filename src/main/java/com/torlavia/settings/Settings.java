/*
 * Static helpers that read and write one private SharedPreferences file holding user and app
 * settings. Each value has a key constant and a default that the getter returns when the key is
 * absent. Most setters call commit and write to disk synchronously, while setHomeCurrentLs and
 * setQuizHighscore use apply. Every value is stored with a type-specific put, and reading a key
 * with a getter of another type throws ClassCastException, so a key must keep one type. Counts and
 * game lists are kept as strings, the wallet and bonus as floats.
 */
package com.torlavia.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
    private static final boolean DEFAULT_FIRST_TIME_IN_APP = true;
    /**
     * Returned by getHomeCurrentLs until a value has been stored.
     */
    private static final int HOME_CURRENT_LS_DEFAULT = 325;
    /**
     * Name passed to getSharedPreferences; every helper in this class works on this one file.
     */
    private static final String XML_FILE = "prefs.xml";
    private static final String CHOOSE_LANGUAGE = "lang";
    private static final String DEFAULT_LANGUAGE = "ES";
    private static final String KEY_TIME = "time";
    private static final String DEFAULT_TIME = "0";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_VERIFICATION = "verification";
    private static final String VERIFICATION_CODE = "NO";
    private static final String KEY_ADVERTISING_ID = "advertisingId";
    private static final String DEFAULT_ADVERTISING_ID = "0";
    private static final String KEY_BONUS_AMOUNT = "key_bonus_amount";

    private static final int DEFAULT_BONUS_AMOUNT = 0;

    public static final String KEY_USER_WON_GAMES = "user_won_games";
    public static final String DEFAULT_USER_WON_GAMES = "";

    public static final String KEY_USER_LOST_GAMES = "user_lost_games";
    public static final String DEFAULT_USER_LOST_GAMES = "";

    public static final String KEY_USER_DRAW_GAMES = "user_draw_games";
    public static final String DEFAULT_USER_DRAW_GAMES = "";

    private static final String KEY_WALLET = "key_wallet";
    /**
     * Public int default, widened to float in getWallet, so a fresh install reads a wallet of
     * 2000.0.
     */
    public static final int DEFAULT_WALLET = 2000;

    private static final String DEFAULT_PUSH_TOKEN = "0";

    private static final String KEY_USER_NAME = "key_user_name";
    private static final String DEFAULT_USER_NAME = "";

    private static final String KEY_FACEBOOK_PROFILE_PICTURE = "facebook_profile_picture";
    /**
     * Public so callers can tell a stored URL from the placeholder, as MyAccountDialog does before
     * downloading.
     */
    public static final String DEFAULT_FACEBOOK_PROFILE_PICTURE = "0";

    private static final String KEY_SCREEN_WIDTH = "screen_width";

    private static final String KEY_NUMBER_USER_BETS = "number_user_bets";

    private static final String DEFAULT_NUMBER_USER_BETS = "0";

    private static final String KEY_FIRST_TIME_IN_APP = "first_time_in_register_app";

    private static final String KEY_TOOLBAR = "key_toolbar";

    private static final String DEFAULT_TOOLBAR_VALUE = "0";

    private static final String KEY_USER_REFUSED_TO_GRANT_PERMISSIONS = "refused_to_grant";

    private static final String KEY_HOME_CURRENT_LS = "home_current_ls";

    private static final String KEY_QUIZ_HIGHSCORE = "quiz_highscore";
    /**
     * Unboxed to int when passed to getInt.
     */
    private static final Integer DEFAULT_QUIZ_HIGHSCORE = 0;

    public static void setNumberUserBets(Context c, String value) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(KEY_NUMBER_USER_BETS, value);
        // commit writes to disk on the calling thread and returns a success flag that is ignored
        // here.
        edit.commit();
    }

    public static void setFirstTimeRegisterInApp(Context c, boolean value) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putBoolean(KEY_FIRST_TIME_IN_APP, value);
        edit.commit();
    }

    public static boolean isFirstTimeRegisterInApp(Context c) {
        // True until setFirstTimeRegisterInApp stores a value.
        return getPreferences(c).getBoolean(KEY_FIRST_TIME_IN_APP, DEFAULT_FIRST_TIME_IN_APP);
    }

    public static String getNUmberUserBets(Context c) {
        // Stored as a string, so a count has to be parsed by the caller; "0" comes back when
        // nothing is stored.
        return getPreferences(c).getString(KEY_NUMBER_USER_BETS, DEFAULT_NUMBER_USER_BETS);
    }

    private static SharedPreferences getPreferences(Context c) {
        // MODE_PRIVATE keeps the file to this app; the platform returns one shared instance per
        // file name within the process, so every helper sees the same data.
        return c.getSharedPreferences(XML_FILE, Context.MODE_PRIVATE);
    }

    public static void setBottomToolbar(Context c, String value) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(KEY_TOOLBAR, value);
        edit.commit();
    }

    public static String getBottomToolbar(Context c) {
        // "0" comes back when no toolbar value has been stored.
        return getPreferences(c).getString(KEY_TOOLBAR, DEFAULT_TOOLBAR_VALUE);
    }

    public static boolean hasUserRefusedToGrantPermissions(Context c) {
        // False until the user's refusal has been recorded.
        return getPreferences(c).getBoolean(KEY_USER_REFUSED_TO_GRANT_PERMISSIONS, false);
    }

    public static void setUserRefusedToGrantPermissions(Context c, boolean value) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putBoolean(KEY_USER_REFUSED_TO_GRANT_PERMISSIONS, value);
        edit.commit();
    }

    public static void setAdvertisingId(Context c, String value) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(KEY_ADVERTISING_ID, value);
        edit.commit();
    }

    public static String getAdvertisingId(Context c) {
        return getPreferences(c).getString(KEY_ADVERTISING_ID, DEFAULT_ADVERTISING_ID);
    }

    public static void setLanguage(Context c, String value) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(CHOOSE_LANGUAGE, value);
        edit.commit();
    }

    public static String getLanguage(Context c) {
        return getPreferences(c).getString(CHOOSE_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public static String getFacebookProfilePicture(Context c) {
        // Callers compare the result with DEFAULT_FACEBOOK_PROFILE_PICTURE to learn whether a URL
        // was ever saved.
        return getPreferences(c).getString(KEY_FACEBOOK_PROFILE_PICTURE, DEFAULT_FACEBOOK_PROFILE_PICTURE);
    }

    public static void setFacebookProfilePicture(Context c, String url) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(KEY_FACEBOOK_PROFILE_PICTURE, url);
        edit.commit();
    }

    public static String getTime(Context c) {
        return getPreferences(c).getString(KEY_TIME, DEFAULT_TIME);
    }

    public static void setTime(Context c, String value) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(KEY_TIME, value);
        edit.commit();
    }

    public static void setRegIdToken(Context c, String value) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(KEY_PUSH_TOKEN, value);
        edit.commit();
    }

    public static String getRegIdToken(Context c) {
        return getPreferences(c).getString(KEY_PUSH_TOKEN, DEFAULT_PUSH_TOKEN);
    }


    public static String getUserWonGames(Context c) {
        // Empty string when no games have been recorded; the stored format is up to the callers.
        return getPreferences(c).getString(KEY_USER_WON_GAMES, DEFAULT_USER_WON_GAMES);
    }

    public static void setUserWonGames(Context c, String games) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(KEY_USER_WON_GAMES, games);
        edit.commit();
    }

    public static String getUserLostGames(Context c) {
        return getPreferences(c).getString(KEY_USER_LOST_GAMES, DEFAULT_USER_LOST_GAMES);
    }

    public static void setUserLostGames(Context c, String games) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(KEY_USER_LOST_GAMES, games);
        edit.commit();
    }

    public static String getUserDrawGames(Context c) {
        return getPreferences(c).getString(KEY_USER_DRAW_GAMES, DEFAULT_USER_DRAW_GAMES);
    }

    public static void setUserDrawGames(Context c, String games) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(KEY_USER_DRAW_GAMES, games);
        edit.commit();
    }

    public static void setWallet(Context c, float amount) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putFloat(KEY_WALLET, amount);
        edit.commit();
    }

    public static float getWallet(Context c) {
        // The int default is widened here, so a missing key yields 2000.0.
        return getPreferences(c).getFloat(KEY_WALLET, DEFAULT_WALLET);
    }

    public static void setBonusAmount(Context c, float amount) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putFloat(KEY_BONUS_AMOUNT, amount);
        edit.commit();
    }

    public static float getBonusAmount(Context c) {
        // A missing bonus reads as 0.0 after widening the int default.
        return getPreferences(c).getFloat(KEY_BONUS_AMOUNT, DEFAULT_BONUS_AMOUNT);
    }

    public static void setUserName(Context c, String value) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putString(KEY_USER_NAME, value);
        edit.commit();
    }

    public static String getuserName(Context c) {
        return getPreferences(c).getString(KEY_USER_NAME, DEFAULT_USER_NAME);
    }

    public static void setScreenWidth(Context c, int width) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putInt(KEY_SCREEN_WIDTH, width);
        edit.commit();
    }

    public static int getScreenWidth(Context c) {
        // 0 until a width is stored, so callers must handle a zero width.
        return getPreferences(c).getInt(KEY_SCREEN_WIDTH, 0);
    }

    public static void setHomeCurrentLs(Context c, int value) {
        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putInt(KEY_HOME_CURRENT_LS, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter in the same process sees the new value immediately.
        edit.apply();
    }

    public static int getHomeCurrentLs(Context c) {
        return getPreferences(c).getInt(KEY_HOME_CURRENT_LS, HOME_CURRENT_LS_DEFAULT);
    }

    /**
     * The Integer is unboxed for putInt, so passing null throws NullPointerException.
     */
    public static void setQuizHighscore(Context c, Integer highscore) {

        SharedPreferences.Editor edit = getPreferences(c).edit();
        edit.putInt(KEY_QUIZ_HIGHSCORE, highscore);
        edit.apply();
    }

    public static Integer getQuizHighscore(Context c) {
        // getInt returns an int that is autoboxed into the Integer result, which is never null.
        return getPreferences(c).getInt(KEY_QUIZ_HIGHSCORE, DEFAULT_QUIZ_HIGHSCORE);
    }
}
