/*
 * Time helpers for display: shared date formats, relative "time ago" labels, clock-style
 * durations, unit conversion of millisecond differences, and date strings built from seconds.
 * Every pattern uses the default locale and time zone, and each format is one static instance used
 * by all callers. timeAgo takes the current time from the AppServices server clock, while
 * currentTimeSeconds reads the device clock.
 */
package com.jalmenia.briterio.util;

import app.clock.AppServices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class YTTimeUtil {

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * The pattern ends with a space, so output looks like "2015-01-01 " with the space included.
     * isDifferentDay only compares these strings with each other, so the space does not affect it.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault());
    public static final SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    public final static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    public static final SimpleDateFormat weekdayTimeFormat = new SimpleDateFormat("EEE HH:mm", Locale.getDefault());
    public static final SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    public static final SimpleDateFormat slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
    /**
     * CaptureHelper uses this pattern to name photo and video files, for example 20150101122300.
     */
    public static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    public static final SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat chineseMonthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());

    //距离现在多久了 xx分钟前
    public static String timeAgo(long time) {
        long millis = AppServices.getServiceContext().currentServerTime();
        // The difference is multiplied by 1000, so both values are treated as seconds. Example: a
        // gap of 7200 becomes 7,200,000 ms, which falls in the hour band and gives "2小时前".
        long duration = (millis - time) * 1000;
        // A time ahead of the server clock and any gap under a minute give the same "刚刚" text.
        if (duration < 0) {
            return "刚刚";
        } else if (duration < 60000) {
            return "刚刚";
        } else if (duration < 3600000) {
            return (duration / 60000) + "分钟前";
        } else if (duration < 86400000) {
            return (duration / 3600000) + "小时前";
        } else {
            // Days have no upper band, so a one-year gap reads "365天前".
            return (duration / 86400000) + "天前";
        }
    }

    // 00:45:37 1:39
    public static String formatDuration(long milliseconds) {
        // Example: 5,977,000 ms is 5977 s, giving hours 1, minutes 39, seconds 37 and "01:39:37".
        // An input of 99,000 ms gives "01:39". Sub-second remainders are dropped, and hours do not
        // wrap at 24, so 90,000,000 ms prints "25:00:00".
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds).toString();
        }
    }

    // format时刻到时间字符串 2015-01-01 12:23:00
    public static String formatTime(long milliseconds, SimpleDateFormat format) {
        // Formats in the time zone of the given format, which for every instance above is the
        // default zone.
        return format.format(new Date(milliseconds));
    }


    /**
     * 转换为毫秒数
     */
    public static long toMillis(Date time) {
        return time.getTime();
    }

    // 时间单位
    public enum TimeUnit {
        // 毫秒
        MSEC,
        // 秒
        SEC,
        // 分
        MIN,
        // 时
        HOUR,
        // 天
        DAY
    }

    /**
     * 将毫秒数转换成相应时间单位的数值
     */
    private static long convertTime(long time, TimeUnit unit) {
        switch (unit) {
            case MSEC:
                // Integer division truncates toward zero, so in MIN both -90,000 ms and 90,000 ms
                // give a magnitude of 1.
                return (time / 1L);
            case SEC:
                return (time / 1000L);
            case MIN:
                return (time / (60 * 1000L));
            case HOUR:
                return (time / (60 * 60 * 1000L));
            case DAY:
                return (time / (24 * 60 * 60 * 1000L));
            default:
                return -1;
        }
    }

    /**
     * 获取时间点1和时间点2之间经过的时间
     *
     * @param time0 时间点1
     * @param time1 时间点2
     * @param unit  时间单位
     */
    public static long elapsedTime(Date time0, Date time1, TimeUnit unit) {
        // Subtracting before converting means truncation applies to the whole gap, so two times
        // 1.9 hours apart report 1 HOUR. Math.abs makes the argument order irrelevant.
        return Math.abs(convertTime(toMillis(time1) - toMillis(time0), unit));
    }

    // 当前时间（秒）
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** 月份简称, 下标为 Calendar.MONTH (0 = 一月) */
    public static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    /**
     * 两个时刻(毫秒)是否在不同的自然日
     */
    public static boolean isDifferentDay(long millis0, long millis1) {
        // Compares yyyy-MM-dd strings in the default time zone, so 23:59 and 00:01 on the next day
        // count as different days although only two minutes apart.
        return !dateFormat.format(new Date(millis0)).equals(dateFormat.format(new Date(millis1)));
    }

    /**
     * 日期(秒)显示为 "MM月dd日"; 0 或更小时返回 ""
     */
    public static String formatDate(long seconds) {
        // The seconds are widened to milliseconds in long arithmetic, so large values do not
        // overflow. The year is left out of the output.
        return seconds > 0 ? chineseMonthDayFormat.format(new Date(seconds * 1000)) : "";
    }

    /**
     * 同 formatDate(long), 参数为秒数的字符串; 不是数字时返回 ""
     */
    public static String formatDate(String seconds) {
        try {
            // trim accepts padded input such as " 1420070400 ". A null argument throws
            // NullPointerException at trim and, like any non-number, yields "".
            return formatDate(Long.parseLong(seconds.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

}
