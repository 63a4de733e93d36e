/*
 * Stand-in for the maker's account and service client library (com.esports.service): helpers for
 * the in-screen message bar (makeNotification), the time spent in the app (measureTime) and the
 * time-zone suffix of sports-data URLs (dayLightSavingTime).
 */
package com.esports.service.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.esports.service.notifications.GFMinimalNotificationStyle;

import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Shows text in a bar coloured by style inside container: the bar slides in from the top over
     * animMs, stays for durationMs and slides out again. A newer message replaces an older one.
     */
    public static void makeNotification(GFMinimalNotificationStyle style, Context context, String text, long height,
                                        int textSize, final RelativeLayout container, int durationMs, final int animMs) {
        final TextView message = new TextView(container.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        message.setGravity(Gravity.CENTER);
        int padding = (int) (8 * container.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        if (style == GFMinimalNotificationStyle.ERROR) {
            message.setBackgroundColor(Color.rgb(0xD3, 0x2F, 0x2F));
        } else if (style == GFMinimalNotificationStyle.SUCCESS) {
            message.setBackgroundColor(Color.rgb(0x38, 0x8E, 0x3C));
        } else {
            message.setBackgroundColor(Color.rgb(0x42, 0x42, 0x42));
        }

        container.removeAllViews();
        container.addView(message, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? (int) height : ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        message.startAnimation(slide(-1f, 0f, animMs));

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (message.getParent() != container) {
                    return;
                }
                message.startAnimation(slide(0f, -1f, animMs));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (message.getParent() == container) {
                            container.removeView(message);
                            container.setVisibility(View.GONE);
                        }
                    }
                }, animMs);
            }
        }, durationMs);
    }

    private static Animation slide(float fromY, float toY, int durationMs) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMs);
        animation.setFillAfter(true);
        return animation;
    }

    /** Adds seconds spent in the foreground to the total the library keeps. */
    public static void measureTime(Context context, long seconds) {
        Settings.setTimeInApp(context, Settings.getTimeInApp(context) + seconds);
    }

    /**
     * The device's current offset from GMT in whole hours, daylight saving included, with its
     * sign: "+01", "-05".
     */
    public static String dayLightSavingTime() {
        TimeZone zone = TimeZone.getDefault();
        int hours = zone.getOffset(System.currentTimeMillis()) / 3600000;
        return String.format(Locale.US, "%s%02d", hours < 0 ? "-" : "+", Math.abs(hours));
    }
}
