package com.raltazo.kids.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Whole calendar days from the given date to today: 0 today, 1 yesterday.
     */
    public static int daysBetween(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        // Rounded, so a daylight-saving hour does not cut a day.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / 86400000.0);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
