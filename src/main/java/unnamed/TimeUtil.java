/*
 * Decides whether two epoch-millisecond timestamps fall on the same day in the default time zone
 * by comparing both year and day-of-year, so day 5 of two different years does not match.
 */
package unnamed;

import java.util.Calendar;

/** 时间工具 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** 两个时间戳是否在同一天（本地时区） */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
