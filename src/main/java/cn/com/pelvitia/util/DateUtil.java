/*
 * Formats dates for display and checks whether a date falls inside the settlement window; both
 * read the device clock and the default time zone.
 */
package cn.com.pelvitia.util;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /** [1] 日期，[2] 时间，[8] 月 */
    public static final String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm", "yyyy-MM-dd HH:mm",
            "MM-dd HH:mm", "MM-dd", "yyyy年MM月dd日", "yyyyMMddHHmmss", "yyyy年MM月"};

    /** 结算期：发表三天内的文章收益还在结算 */
    public static final long SETTLE_TIME = 3 * 24 * 3600 * 1000L;

    /** 今天、昨天或星期几 */
    public static String formatDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        // Counts the days between today and the date: for example, today as day-of-year 45 and the
        // date as day 44 of the same year give 1, so the result is "昨天".
        int diff = today.get(Calendar.DAY_OF_YEAR) - day.get(Calendar.DAY_OF_YEAR)
                + 365 * (today.get(Calendar.YEAR) - day.get(Calendar.YEAR));
        if (diff == 0) return "今天";
        if (diff == 1) return "昨天";
        // Any other difference, future dates included, picks the weekday. DAY_OF_WEEK runs from 1
        // (Sunday) to 7, so subtracting 1 indexes the seven characters, which start at Sunday.
        return "星期" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /** 是否还在结算期内 */
    public static boolean isRecent(Date date) {
        // SETTLE_TIME is 259,200,000 ms. A future date gives a negative difference, so it also
        // counts as recent.
        return System.currentTimeMillis() - date.getTime() < SETTLE_TIME;
    }
}
