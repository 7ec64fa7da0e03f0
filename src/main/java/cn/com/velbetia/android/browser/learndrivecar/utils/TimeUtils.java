package cn.com.velbetia.android.browser.learndrivecar.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）显示
 */
public class TimeUtils {
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 相对 now 的发布时间：刚刚、n分钟前、n小时前、昨天 HH:mm、今年内 MM-dd，更早 yyyy-MM-dd
     */
    public static String getTime(long now, long time) {
        // A time later than now gives a negative diff, which shows as "刚刚". Example: a diff of 90
        // minutes on the same day gives "1小时前".
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (isSameDay(now, time)) {
            return diff / HOUR + "小时前";
        } else if (isSameDay(now - DAY, time)) {
            return "昨天 " + format(time, "HH:mm");
        } else if (format(now, "yyyy").equals(format(time, "yyyy"))) {
            return format(time, "MM-dd");
        }
        return format(time, "yyyy-MM-dd");
    }

    public static String Stamp2Times(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String Stamp2Time(long time) {
        return format(time, "yyyy.MM.dd");
    }

    public static String Stamp2SimpleTime(long time) {
        return format(time, "MM.dd");
    }

    /**
     * 从 time 到今天相隔的自然日数，同一天为 0
     */
    public static int getDayFromStampToNow(long time) {
        // Whole days between local midnights, so 23:59 yesterday gives 1 even if it was a minute
        // ago.
        return (int) ((startOfDay(System.currentTimeMillis()) - startOfDay(time)) / DAY);
    }

    private static boolean isSameDay(long a, long b) {
        return startOfDay(a) == startOfDay(b);
    }

    /**
     * Midnight in the device's default time zone.
     */
    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
