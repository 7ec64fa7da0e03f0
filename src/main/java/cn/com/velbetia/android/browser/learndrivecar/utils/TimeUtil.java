package cn.com.velbetia.android.browser.learndrivecar.utils;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.ActivityDataV110;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化
 */
public class TimeUtil {
    /**
     * A tap counts as fast if it comes within this many milliseconds of the last tap that was let
     * through.
     */
    private static final long FAST_CLICK_INTERVAL = 800;
    private static long lastClickTime;

    /**
     * 距上次点击不到 800 毫秒算快速点击
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 把毫秒数的时长按格式显示，如 90000 按 "mm:ss" 为 "01:30"
     */
    public static String getFormatTimeFromTimestamp(long millis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        // GMT keeps the device time zone from shifting a duration, so 90000 gives "01:30" in every
        // zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date(millis));
    }

    public static String getStringFromTime(Date date, String format) {
        if (date == null) {
            return "";
        }
        // A new SimpleDateFormat on each call, because one instance must not be shared between
        // threads.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 按格式解析，失败返回 null
     */
    public static Date getTimeFromString(String time, String format) {
        if (time == null) {
            return null;
        }
        try {
            // Only ParseException is caught, so a null or malformed format still throws.
            return new SimpleDateFormat(format, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 时间戳（毫秒）的日，两位数
     */
    public static String getDayFromStamp(long stamp) {
        return new SimpleDateFormat("dd", Locale.CHINA).format(new Date(stamp));
    }

    /**
     * 时间戳（毫秒）的月份，如 "3月"
     */
    public static String getMonthFromStamp(long stamp) {
        return new SimpleDateFormat("M月", Locale.CHINA).format(new Date(stamp));
    }

    /**
     * 去掉已结束或未开始的活动；时间无法解析的活动保留
     */
    public static List<ActivityDataV110> checkData(List<ActivityDataV110> data) {
        List<ActivityDataV110> result = new ArrayList<ActivityDataV110>();
        if (data == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        for (ActivityDataV110 item : data) {
            Date begin = parse(item.getBeginTime());
            Date end = parse(item.getEndTime());
            // Both bounds are inclusive. A missing or unparseable bound counts as open on that
            // side.
            if ((begin == null || begin.getTime() <= now) && (end == null || end.getTime() >= now)) {
                result.add(item);
            }
        }
        return result;
    }

    private static Date parse(String time) {
        // The longer pattern is tried first. "yyyy-MM-dd" would also accept a full date-time
        // string and drop its time of day.
        Date date = getTimeFromString(time, "yyyy-MM-dd HH:mm:ss");
        return date != null ? date : getTimeFromString(time, "yyyy-MM-dd");
    }
}
