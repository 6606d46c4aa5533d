/*
 * Formats and parses the app's time text, building a fresh SimpleDateFormat for each call, and
 * derives day and week starts in the default time zone. parse tries the pattern with seconds, then
 * the one without, and returns null when both fail. getCommonTime, formatToHm and chatDistanceTime
 * each turn that null into their own fallback.
 */
package com.syrino.ecs.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time text as the app and the server write it: "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    /** Shared by the callers that parse and format server times. */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /** Two chat messages further apart than this get their own time line. */
    private static final long CHAT_TIME_GAP = 5 * 60 * 1000L;

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Now, to the second: "yyyy-MM-dd HH:mm:ss"; the time offline recordings are kept and deleted by. */
    public static String getCurYMDTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** Now, to the second: "yyyy-MM-dd HH:mm:ss". */
    public static String getCurYMDMSTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** Today: "yyyy-MM-dd". */
    public static String getYMDString() {
        return format("yyyy-MM-dd", new Date());
    }

    /** A millisecond time as "yyyy-MM-dd HH:mm:ss". */
    public static String getDate(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(millis));
    }

    /** Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    public static String timeCalculate(int seconds) {
        // Hours are not wrapped at 24, e.g. 90000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String formatForPlayerTime(int seconds) {
        // Minutes are not wrapped at 60, e.g. 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Milliseconds of a time text ("yyyy-MM-dd HH:mm[:ss]"); 0 if it can't be read.
     */
    public static long getCommonTime(String time) {
        Date date = parse(time);
        return date == null ? 0 : date.getTime();
    }

    /** "HH:mm" of a time text; the text itself if it can't be read. */
    public static String formatToHm(String time) {
        Date date = parse(time);
        return date == null ? time : format("HH:mm", date);
    }

    /**
     * Whether a message at curTime shows its time after one at preTime: true when they are more
     * than five minutes apart or either can't be read.
     */
    public static boolean chatDistanceTime(String preTime, String curTime) {
        Date pre = parse(preTime);
        Date cur = parse(curTime);
        if (pre == null || cur == null) {
            // Unreadable times count as far apart, so the time line is shown rather than dropped.
            return true;
        }
        // Math.abs makes the order of the two messages irrelevant; exactly 300000 ms apart is not
        // more than the gap, so no line is shown.
        return Math.abs(cur.getTime() - pre.getTime()) > CHAT_TIME_GAP;
    }

    /** Milliseconds at 00:00 today. */
    public static long getTodayZero() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Milliseconds at 00:00 on this week's Monday. */
    public static long getTimeOfWeekStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getTodayZero());
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and (d + 5) % 7 gives Monday 0 through
        // Sunday (1 + 5) % 7 = 6, so a Sunday steps back six days to the Monday before it.
        int daysFromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return c.getTimeInMillis();
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // The longer pattern goes first because SimpleDateFormat.parse accepts trailing text;
        // trying the short pattern first would silently drop the seconds.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
