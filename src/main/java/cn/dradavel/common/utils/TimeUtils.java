package cn.dradavel.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关: conversions between millis, Date and text, and the time labels of the chat lists.
 * The server writes times as "yyyy-MM-dd HH:mm:ss", the default pattern here.
 */
public class TimeUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] CHINESE_WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] CHINESE_WEEK_FULL = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String millis2String(long millis, DateFormat format) {
        // The result follows the time zone and locale of the format passed in.
        return format.format(new Date(millis));
    }

    public static Date millis2Date(long millis) {
        return new Date(millis);
    }

    /**
     * Parses text in the default "yyyy-MM-dd HH:mm:ss" form; -1 when it does not parse.
     */
    public static long string2Millis(String time) {
        return string2Millis(time, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    /**
     * -1 when the text does not parse with the given format.
     */
    public static long string2Millis(String time, DateFormat format) {
        Date date = string2Date(time, format);
        return date == null ? -1 : date.getTime();
    }

    /**
     * Null when the text is null or does not parse with the given format.
     */
    public static Date string2Date(String time, DateFormat format) {
        if (time == null) {
            return null;
        }
        try {
            // parse(String) reads from the start and ignores trailing text, and the format is
            // lenient by default. So "2018-03-08 09:05:00xyz" parses, and month 13 rolls into the
            // next year.
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 中文星期, e.g. "周一". A null date gives "".
     */
    public static String getChineseWeek(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the arrays, which start
        // with Sunday.
        return CHINESE_WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Time label of the report chat: "今天 09:05" today, "昨天 09:05" yesterday, "03-08 09:05" earlier
     * this year, "2018-03-08 09:05" in other years.
     */
    public static String getMsgFormatTime(long millis) {
        // A future day gives a negative value and falls through to the date forms. Tomorrow this
        // year shows as "MM-dd HH:mm".
        int days = daysBeforeToday(millis);
        String hm = format(millis, "HH:mm");
        if (days == 0) {
            return "今天 " + hm;
        } else if (days == 1) {
            return "昨天 " + hm;
        } else if (isThisYear(millis)) {
            return format(millis, "MM-dd HH:mm");
        }
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Time label of the consult chat: "09:05" today, "昨天 09:05" yesterday, "星期三 09:05" within
     * the last week, "3月8日 09:05" earlier this year, "2018年3月8日 09:05" in other years.
     */
    public static String getNewChatTime(long millis) {
        int days = daysBeforeToday(millis);
        String hm = format(millis, "HH:mm");
        if (days == 0) {
            return hm;
        } else if (days == 1) {
            return "昨天 " + hm;
        } else if (days > 1 && days < 7) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);
            return CHINESE_WEEK_FULL[c.get(Calendar.DAY_OF_WEEK) - 1] + " " + hm;
        } else if (isThisYear(millis)) {
            return format(millis, "M月d日 HH:mm");
        }
        return format(millis, "yyyy年M月d日 HH:mm");
    }

    /**
     * A new format per call keeps calls from different threads apart, since SimpleDateFormat
     * instances are not thread-safe.
     */
    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Calendar days between the day of millis and today: 0 today, 1 yesterday, negative in the
     * future.
     */
    private static int daysBeforeToday(long millis) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(millis);
        // Both ends are local midnights, so the difference is whole days except across a daylight
        // saving change.
        long diff = today.getTimeInMillis() - day.getTimeInMillis();
        // Rounding absorbs the hour lost or gained on a daylight saving change.
        return (int) Math.round(diff / (24d * 60 * 60 * 1000));
    }

    /**
     * Uses the device's default time zone, so "today" follows the zone the phone is set to.
     */
    private static Calendar startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean isThisYear(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Only the year is compared, so any date in the current year, future ones included,
        // counts.
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR);
    }
}
