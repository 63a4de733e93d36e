package com.tordebex.pojo;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Menu header settings and the small conversions that the drawer and toolbar menus share.
 */
public class UtilToolbar {

    private Header header;

    public UtilToolbar(Header header) {
        this.header = header;
    }

    public Header getHeaders() {
        return header;
    }

    /**
     * Parses a "#RRGGBB" colour from the header; "#", "" or a malformed value gives the fallback.
     */
    public int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Applies an alpha between "0" and "1" (as text) to a colour; other text leaves it opaque.
     */
    public int withAlpha(int color, String alpha) {
        try {
            float a = Float.parseFloat(alpha);
            return Color.argb((int) (255 * Math.max(0f, Math.min(1f, a))), Color.red(color), Color.green(color), Color.blue(color));
        } catch (Exception e) {
            return color;
        }
    }

    /**
     * A font size in sp as text; an empty or malformed size gives the fallback.
     */
    public float parseSize(String size, float fallback) {
        try {
            return Float.parseFloat(size);
        } catch (Exception e) {
            return fallback;
        }
    }

    public int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
