package com.torlavia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Converts the times of the feeds into device time.
 */
public class DateConverterUtil {

    /**
     * The feeds give their times in UTC ("yyyy-MM-dd HH:mm:ss"); the screens show them in the
     * device's own time zone.
     */
    public static final String SERVER_TIME_ZONE = "UTC";

    /**
     * Reads a feed time as server time and returns that instant, which a Calendar in the device's
     * time zone then shows as local time. Text that does not parse gives the current time, so the
     * result is never null.
     */
    public static Date convertDateWithTimezoneToDate(String date) {
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        serverFormat.setTimeZone(TimeZone.getTimeZone(SERVER_TIME_ZONE));
        try {
            return serverFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }
}
