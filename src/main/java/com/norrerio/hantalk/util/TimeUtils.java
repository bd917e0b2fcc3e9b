package com.norrerio.hantalk.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Every method builds its own SimpleDateFormat per call, so no formatter instance is shared
 * between threads. The locale defaults to Locale.KOREA. The time zone is the device default unless
 * one is passed in.
 */
public class TimeUtils {
    public static final String ISO_STANDARD_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String ME_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String FABRIC_TIME_PATTERN = "yyyy-MM-dd'T'HH";

    public static final String MODIFIED_ME_TIME_PATTERN = "yyyy-MM-dd a h:mm:ss";
    public static final String MODIFIED_PUSH_TIME_PATTERN = "yyyy-MM-dd a h:mm";
    private static final String TAG = "TimeUtils";

    /**
     * Retrieve the date to a given time and pattern string.
     *
     * @param time
     * @param pattern
     * @return Date object
     */
    public static Date formatToDate(String time, String pattern) {
        return formatToDate(time, pattern, null);
    }

    /**
     * Retrieve the date to a given time and pattern string & locale.
     *
     * @param time
     * @param pattern
     * @return Date object
     */
    @SuppressLint("SimpleDateFormat")
    public static Date formatToDate(String time, String pattern, Locale locale) {
        Date date = null;
        // A null locale falls back to Locale.KOREA, which sets the text of the am/pm marker and
        // the day names. On a ParseException this returns null instead of throwing.
        SimpleDateFormat sdf1 = (locale == null) ? new SimpleDateFormat(pattern, Locale.KOREA) : new SimpleDateFormat(pattern, locale);
        try {
            date = sdf1.parse(time);
        } catch (ParseException ex) {
            Logger.d(TAG, "ParseException formatToDate() " + ex.toString());
        }
        return date;
    }

    /**
     * Retrieve the date with the given pattern in string to date in the millisecond format
     *
     * @param date
     * @param pattern
     * @return String value of the corresponding pattern date object
     */
    public static String formatToString(Long date, String pattern) {
        return formatToString(date, pattern, null, null);
    }

    /**
     * Retrieve the date with the given pattern in string to date in the millisecond format
     *
     * @param date
     * @param pattern
     * @return String value of the corresponding pattern date object
     */
    public static String formatToString(Long date, String pattern, Locale locale) {
        return formatToString(date, pattern, locale, null);
    }

    /**
     * Retrieve the date with the given pattern in string to date in the millisecond format
     *
     * @param date
     * @param pattern
     * @return String value of the corresponding pattern date object
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatToString(Long date, String pattern, Locale locale, TimeZone timeZone) {
        // A null timeZone leaves the device default zone in place.
        SimpleDateFormat sdf1 = (locale == null) ? new SimpleDateFormat(pattern, Locale.KOREA) : new SimpleDateFormat(pattern, locale);

        if (timeZone != null) {
            sdf1.setTimeZone(timeZone);
        }

        // DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, which is
        // why a Long can be passed directly.
        return sdf1.format(date);
    }

    /**
     * Get current date in string format.
     *
     * @return String date of the format: yyyy-MM-dd'T'HH:mm:ss.SSSZ
     */
    public static String getCurrentTime() {
        // The Z field writes a numeric offset such as +0900, not a literal Z.
        SimpleDateFormat formatter = new SimpleDateFormat(ISO_STANDARD_TIME_PATTERN, Locale.KOREA);
        return formatter.format(new java.util.Date(System.currentTimeMillis()));
    }

    /**
     * Retrieve the current hour.
     *
     * @return String date
     */
    public static String getCurrentHour() {
        // This gives hour resolution only, e.g. a time of 14:37 yields "...T14".
        SimpleDateFormat formatter = new SimpleDateFormat(
                FABRIC_TIME_PATTERN, Locale.KOREA);
        return formatter.format(new java.util.Date(System.currentTimeMillis()));
    }

    /**
     * Converts me time pattern date string value as long value.
     *
     * @param dateString
     * @return long time value of date
     */
    public static long convertMeToTimeMillis(String dateString) {
        // Empty or unparseable input returns 0, not an error.
        long timeInMills = 0;
        if (!android.text.TextUtils.isEmpty(dateString)) {
            // A trailing Z is replaced by +0000
            Date date = formatToDate(dateString.replace("Z", "+0000"), ME_TIME_PATTERN);

            if (date != null) {
                timeInMills = date.getTime();
            }

        }
        return timeInMills;
    }

    /**
     * Converts modified me time pattern date string value as long value.
     *
     * @param dateString
     * @return long time value of date
     */
    public static long convertModifiedMeToTimeMillis(String dateString) {
        long timeInMills = 0;
        if (!android.text.TextUtils.isEmpty(dateString)) {
            // The pattern holds an "a" field, so the input must carry the am/pm marker in the
            // Korean locale's form, or parsing fails and 0 is returned.
            Date date = formatToDate(dateString, MODIFIED_ME_TIME_PATTERN);

            if (date != null) {
                timeInMills = date.getTime();
            }
        }
        return timeInMills;
    }

    /**
     * Converts ISO time pattern date string value as long value.
     *
     * @param dateString
     * @return long time value of date
     */
    public static long convertToTimeMillis(String dateString) {
        // Returns 0 on empty or unparseable input.
        long timeInMills = 0;
        if (!android.text.TextUtils.isEmpty(dateString)) {
            // This is done as the tailing Z of ISO_STANDARD_TIME_PATTERN needs to be replaced by +0000
            Date date = formatToDate(dateString.replace("Z", "+0000"), ISO_STANDARD_TIME_PATTERN);

            if (date != null) {
                timeInMills = date.getTime();
            }
        }
        return timeInMills;
    }

    /**
     * Get time label based on the given string date.
     *
     * @param dateString
     * @return String message label
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCommonDate(String dateString) {
        // An unparseable date gives an empty label. Only ParseException is caught, so other
        // exceptions reach the caller.
        String label = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(ISO_STANDARD_TIME_PATTERN, Locale.KOREA);
            // Despite its name, currentDateMillis is the parsed message time. currentMillis is
            // now.
            long currentDateMillis = sdf.parse(dateString.replace("Z", "+0000")).getTime();
            long currentMillis = System.currentTimeMillis();

            // The year is compared before MMdd, so the same month and day in another year never
            // counts as today. Both values are formatted in the device default zone.
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.KOREA);
            String strCurrentYear = sdfYear.format(currentDateMillis);
            String strYear = sdfYear.format(currentMillis);
            boolean isSameYear = false;
            if (strYear.equals(strCurrentYear)) {
                isSameYear = true;
            }

            if (isSameYear) {
                SimpleDateFormat sdfMMDD = new SimpleDateFormat("MMdd", Locale.KOREA);
                String strCurrentDate = sdfMMDD.format(currentDateMillis);
                String strDate = sdfMMDD.format(currentMillis);

                if (strCurrentDate.equals(strDate)) {
                    // Same date
                    label = new SimpleDateFormat("a hh:mm", Locale.KOREA).format(currentDateMillis);
                } else {
                    // Same year, different date
                    label = new SimpleDateFormat("M월 d일 a hh:mm", Locale.KOREA).format(currentDateMillis);
                }
            } else {
                // Only a different year shows the year in the label.
                label= new SimpleDateFormat("yyyy년 M월 d일 a hh:mm", Locale.KOREA).format(currentDateMillis);

            }
        } catch (ParseException ex) {
            Logger.d(TAG, "ParseException getCommonDate() " + ex.toString());
        }


        return label;
    }

    /**
     * Get time label based on the given string date.
     *
     * @param dateString
     * @return String message label
     */
    public static String getMeDate(String dateString) {
        long currentDateMillis = convertMeToTimeMillis(dateString);
        // A failed conversion yields 0, which is formatted as an epoch time, not as an empty
        // label.
        return formatToString(currentDateMillis, "a hh:mm");
    }

    /**
     * Get modified me time label based on the given string date.
     *
     * @param dateString
     * @return String message label
     */
    public static String getModifiedMeDate(String dateString) {
        long currentDateMillis = convertModifiedMeToTimeMillis(dateString);
        return formatToString(currentDateMillis, "M/d a hh:mm");
    }

    /**
     * Get time label based on the given string date.
     *
     * @param dateString
     * @return String message label
     */
    public static String getChatMessageDate(String dateString) {
        long currentDateMillis = convertToTimeMillis(dateString);
        return formatToString(currentDateMillis, "a hh:mm");
    }

    /**
     * Get date label for the current date, empty if it is the same day as the previous date.
     *
     * @param previousDateString
     * @param currentDateString
     * @return String message label
     */
    @SuppressLint("SimpleDateFormat")
    public static String getMeDateLabel(String previousDateString, String currentDateString) {

        // An empty result means either the same day as the previous message or a parse failure;
        // callers cannot tell these apart.
        String label = "";
        try {
            if (android.text.TextUtils.isEmpty(previousDateString)) {
                // No previous date, always show the current date.
                SimpleDateFormat sdf = new SimpleDateFormat(ME_TIME_PATTERN, Locale.KOREA);
                long nearestDateMillis = sdf.parse(currentDateString).getTime();
                // With Locale.KOREA, the "E" field gives the short Korean weekday name.
                label = new SimpleDateFormat("M월 d일(E)", Locale.KOREA).format(nearestDateMillis);

            } else {
                SimpleDateFormat sdf = new SimpleDateFormat(ME_TIME_PATTERN, Locale.KOREA);
                long currentDateMillis = sdf.parse(currentDateString).getTime();
                long previousDateMillis = sdf.parse(previousDateString).getTime();

                // The full yyyyMMdd is compared, so the same month and day in different years
                // still count as different dates.
                SimpleDateFormat sdfMMDD = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
                String strCurrentDate = sdfMMDD.format(currentDateMillis);
                String strDate = sdfMMDD.format(previousDateMillis);

                if (strCurrentDate.equals(strDate)) {
                    // Same date
                    label = "";
                } else {
                    // Different date
                    label = new SimpleDateFormat("M월 d일(E)", Locale.KOREA).format(currentDateMillis);
                }

            }

        } catch (ParseException ex) {
            Logger.d(TAG, "ParseException getMeDateLabel() " + ex.toString());
        }

        return label;
    }

    /**
     * System notification message specific date format.
     *
     * @param dateString
     * @return String message label
     */
    public static String getChatPushDate(String dateString) {
        // A failed conversion gives 0, which is formatted as the epoch in the device zone.
        long currentDateMillis = convertToTimeMillis(dateString);
        return formatToString(currentDateMillis, MODIFIED_PUSH_TIME_PATTERN);
    }

    /**
     * Get time label based on the given string date.
     *
     * @param dateString
     * @return String message label
     */
    @SuppressLint("SimpleDateFormat")
    public static String getNotificationDate(String dateString) {
        String label = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(ISO_STANDARD_TIME_PATTERN, Locale.KOREA);
            long currentDateMillis = sdf.parse(dateString.replace("Z", "+0000")).getTime();
            long currentMillis = System.currentTimeMillis();

            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.KOREA);
            String strCurrentYear = sdfYear.format(currentDateMillis);
            String strYear = sdfYear.format(currentMillis);
            boolean isSameYear = false;
            if (strYear.equals(strCurrentYear)) {
                isSameYear = true;
            }

            if (isSameYear) {
                SimpleDateFormat sdfMMDD = new SimpleDateFormat("MMdd", Locale.KOREA);
                String strCurrentDate = sdfMMDD.format(currentDateMillis);
                String strDate = sdfMMDD.format(currentMillis);

                if (strCurrentDate.equals(strDate)) {
                    // Same date
                    label = new SimpleDateFormat("a hh:mm", Locale.KOREA).format(currentDateMillis);
                } else {
                    // Same year, different date
                    label = new SimpleDateFormat("M월 d일", Locale.KOREA).format(currentDateMillis);
                }
            } else {
                // Unlike getCommonDate, a date that is not today drops the time of day.
                label = new SimpleDateFormat("yyyy년 M월 d일", Locale.KOREA).format(currentDateMillis);

            }
        } catch (ParseException ex) {
            Logger.d(TAG, "ParseException getNotificationDate() " + ex.toString());
        }


        return label;
    }

    /**
     * Format the given time in milliseconds as an HH:mm label.
     *
     * @param timeInMills
     * @return label string value of past meal time overtime
     */
    @SuppressLint("SimpleDateFormat")
    public static String getFoodOvertimeLabel(long timeInMills) {
        // HH is 24-hour, e.g. 1:05 pm gives "13:05", in the device default zone.
        return new SimpleDateFormat("HH:mm", Locale.KOREA).format(new Date(timeInMills));
    }

}
