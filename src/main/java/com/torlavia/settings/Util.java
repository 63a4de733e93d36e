package com.torlavia.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.pojo.Games;
import com.torlavia.pojo.HomeScreenNews;
import com.torlavia.pojo.NewsPicture;
import com.torlavia.pojo.Player;
import com.torlavia.pojo.PlayerPicture;
import com.torlavia.util.DateConverterUtil;
import com.torlavia.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Static helpers shared by the screens: connectivity, the device's screen size and the picture
 * sizes that fit it, dates as the rows show them, the back stack, and the check that the
 * downloaded data is complete.
 */
public class Util {

    /**
     * How far (dp) a tapped row slides left to uncover its loading indicator.
     */
    private static final float MOVE_DP = 50f;
    /**
     * How far (dp) each step of the "no data" shake moves a row.
     */
    private static final float MOVE_ANIM_DP = 10f;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the data that the screens read without checks is missing (not downloaded yet, a
     * failed download, or a restarted process): the terms, the main data header, the menu, the
     * home news and the players. Callers then go back to the splash screen.
     */
    public static boolean chekingData() {
        MyApplication myApp = MyApplication.getInstance();
        LinkedHashMap appTerms = (LinkedHashMap) myApp.get(Constants.appTerms);
        return appTerms == null || appTerms.isEmpty()
                || myApp.get(Constants.allLinks) == null
                || myApp.get(Constants.wParser) == null
                || myApp.get(Constants.topMenuCells) == null
                || myApp.get(Constants.homeScreenArrayList) == null
                || myApp.get(Constants.playerArrayList) == null;
    }

    /**
     * Stores the screen size in pixels: "screenWidth" and "screenHeight" in the store, and the
     * width in the preferences as well.
     */
    public static void screenWidthforMobile(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        MyApplication.getInstance().set(Constants.screenWidth, displayMetrics.widthPixels);
        MyApplication.getInstance().set(Constants.screenHeight, displayMetrics.heightPixels);
        Settings.setScreenWidth(activity, displayMetrics.widthPixels);
    }

    /**
     * Scales so the longer side equals maxImageSize, keeping the aspect ratio.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    /**
     * Returns the width of the news picture that fits the stored "screenWidth" best: the smallest
     * width that is not narrower than the screen, or the widest picture when all are narrower.
     * -1 for an empty list.
     */
    public static int findTheBestNewsPictureForEveryMobileDevice(List<NewsPicture> newsPictures) {
        int[] widths = new int[newsPictures.size()];
        for (int i = 0; i < newsPictures.size(); i++) {
            widths[i] = newsPictures.get(i).getPicWidth();
        }
        return bestWidth(widths);
    }

    /**
     * Same rule as for news pictures, for a player's pictures.
     */
    public static int findTheBestPlayerPictureForEveryMobileDevice(List<PlayerPicture> playerPictures) {
        int[] widths = new int[playerPictures.size()];
        for (int i = 0; i < playerPictures.size(); i++) {
            widths[i] = playerPictures.get(i).getPicWidth();
        }
        return bestWidth(widths);
    }

    private static int bestWidth(int[] widths) {
        int screenWidth = (int) MyApplication.getInstance().get(Constants.screenWidth);
        int best = -1;
        int widest = -1;
        for (int width : widths) {
            if (width >= screenWidth && (best == -1 || width < best)) {
                best = width;
            }
            if (width > widest) {
                widest = width;
            }
        }
        return best != -1 ? best : widest;
    }

    /**
     * Starts loading the best-fitting picture of every player of "playerArrayList" into Glide's
     * cache, so the squad pictures show without waiting once a list displays them.
     */
    public static void downloadPlayerWithRecyleView() {
        ArrayList<Player> players = (ArrayList<Player>) MyApplication.getInstance().get(Constants.playerArrayList);
        for (Player player : players) {
            int bestWidth = findTheBestPlayerPictureForEveryMobileDevice(player.getPlayerPictures());
            for (PlayerPicture picture : player.getPlayerPictures()) {
                if (picture.getPicWidth() == bestWidth) {
                    Glide.with(MyApplication.getInstance())
                            .load(picture.getPicURL() + "?pic=" + picture.getPicChangeTime())
                            .signature(new StringSignature(picture.getPicChangeTime()))
                            .preload();
                    break;
                }
            }
        }
    }

    public static String fixNull(String data) {
        return StringUtils.fixNull(data);
    }

    public static String[] explode(String string) {
        return StringUtils.explode(string);
    }

    public static boolean checkRegex(String emailAddress) {
        return StringUtils.checkRegex(emailAddress);
    }

    /**
     * Day of the month of the news date (yyyy-MM-dd); today's day when the date does not parse.
     */
    public static int getDayOfMonth(HomeScreenNews homeScreenNews) {
        return Integer.parseInt((String) DateFormat.format("dd", parseNewsDate(homeScreenNews)));
    }

    /**
     * First three letters of the month of the news date (yyyy-MM-dd), e.g. "MAR"; today's month
     * when the date does not parse.
     */
    public static String getNameOfMonth(HomeScreenNews homeScreenNews) {
        int month = Integer.parseInt((String) DateFormat.format("MM", parseNewsDate(homeScreenNews)));
        return getNameOfMonthFromInteger(month).substring(0, 3);
    }

    private static Date parseNewsDate(HomeScreenNews homeScreenNews) {
        Date date = new Date();
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(homeScreenNews.getNewsDate());
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Day of the month, two digits, on which the game is played in the device's time zone.
     */
    public static String getDayOfMonth(Games games) {
        return getDayOfMonth(games.getDtime());
    }

    /**
     * First three letters of the month in which the game is played in the device's time zone.
     */
    public static String getNameOfMonth(Games games) {
        return getNameOfMonth(games.getDtime());
    }

    /**
     * Day of the month, two digits, of a feed time once converted to the device's time zone.
     */
    public static String getDayOfMonth(Date date) {
        int day = toDeviceCalendar(date).get(Calendar.DAY_OF_MONTH);
        return day < 10 ? "0" + day : String.valueOf(day);
    }

    /**
     * First three letters of the month of a feed time once converted to the device's time zone.
     */
    public static String getNameOfMonth(Date date) {
        return getNameOfMonthFromInteger(toDeviceCalendar(date).get(Calendar.MONTH) + 1).substring(0, 3);
    }

    private static Calendar toDeviceCalendar(Date date) {
        String feedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(convertDateWithTimezoneToDate(feedTime));
        return calendar;
    }

    /**
     * The month's name (1 = January), in upper case.
     */
    public static String getNameOfMonthFromInteger(int month) {
        switch (month) {
            case 1:
                return Constants.JANUAR_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            case 2:
                return Constants.FEBRUAR_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            case 3:
                return Constants.MARCH_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            case 4:
                return Constants.APRIL_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            case 5:
                return Constants.MAY_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            case 6:
                return Constants.JUNE_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            case 7:
                return Constants.JULY_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            case 8:
                return Constants.AUGUST_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            case 9:
                return Constants.SEPTEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            case 10:
                return Constants.OCTOBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            case 11:
                return Constants.NOVEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
            default:
                return Constants.DECEMBER_MONTH_NAME_IN_COLOMBIAN_LANGUAGE;
        }
    }

    public static Date convertDateWithTimezoneToDate(String date) {
        return DateConverterUtil.convertDateWithTimezoneToDate(date);
    }

    /**
     * Pops every entry above the bottom one, so the base entry ("first_fragment", home) stays.
     */
    public static void clearFragmentBackStack(FragmentManager fragmentManager) {
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Distance in pixels that a tapped row slides left.
     */
    public static float movePx(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MOVE_DP, context.getResources().getDisplayMetrics());
    }

    /**
     * Distance in pixels of each step of the "no data" shake of a row.
     */
    public static float movePxAnim(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MOVE_ANIM_DP, context.getResources().getDisplayMetrics());
    }
}
