/*
 * Stand-in for the PersianDate library (com.github.samanzamani:PersianDate, saman.zamani.persiandate), which is not
 * served here: a moment in time read as a Jalali (Solar Hijri) date and time of day in the default time zone. Only
 * the members the app calls, plus the Gregorian <-> Jalali conversion the Jalali calendar stand-in shares.
 */
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class PersianDate {
    private final int shYear, shMonth, shDay, hour, minute, second;

    public PersianDate(Long timeInMilliSecond) {
        GregorianCalendar g = new GregorianCalendar();
        g.setTimeInMillis(timeInMilliSecond);
        int[] j = toJalali(g.get(Calendar.YEAR), g.get(Calendar.MONTH) + 1, g.get(Calendar.DAY_OF_MONTH));
        shYear = j[0];
        shMonth = j[1];
        shDay = j[2];
        hour = g.get(Calendar.HOUR_OF_DAY);
        minute = g.get(Calendar.MINUTE);
        second = g.get(Calendar.SECOND);
    }

    public PersianDate(Date date) {
        this(date.getTime());
    }

    public int getShYear() { return shYear; }

    /** 1 (Farvardin) to 12 (Esfand). */
    public int getShMonth() { return shMonth; }

    public int getShDay() { return shDay; }

    public int getHour() { return hour; }

    public int getMinute() { return minute; }

    public int getSecond() { return second; }

    /**
     * Gregorian year, month (1-12) and day to Jalali {year, month (1-12), day}, by day counts over the 33-year
     * cycles of the Jalali calendar.
     */
    public static int[] toJalali(int gy, int gm, int gd) {
        int[] gDaysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + gDaysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = 1 + (int) (days < 186 ? days % 31 : (days - 186) % 30);
        return new int[]{(int) jy, jm, jd};
    }

    /** Jalali year, month (1-12) and day to Gregorian {year, month (1-12), day}; the inverse of toJalali. */
    public static int[] toGregorian(int jy, int jm, int jd) {
        jy += 1595;
        long days = -355668 + 365L * jy + (jy / 33) * 8L + ((jy % 33) + 3) / 4 + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = gy % 4 == 0 && gy % 100 != 0 || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gd > monthDays[gm]) gd -= monthDays[gm++];
        return new int[]{(int) gy, gm + 1, gd};
    }
}
