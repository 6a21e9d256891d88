/*
 * Stand-in for JalaliCalendar of the Jalali fork of wdullaer's MaterialDateTimePicker
 * (com.wdullaer.materialdatetimepicker), which is not served here. A calendar whose YEAR, MONTH (0-11) and
 * DAY_OF_MONTH are Jalali; the time of day and the day arithmetic (add) are the Gregorian calendar's own.
 */
package com.wdullaer.materialdatetimepicker;

import java.util.GregorianCalendar;
import java.util.Locale;

import saman.zamani.persiandate.PersianDate;

public class JalaliCalendar extends GregorianCalendar {
    private Locale textLocale = Locale.getDefault();

    public static JalaliCalendar getInstance() {
        return new JalaliCalendar();
    }

    public Locale getTextLocale() {
        return textLocale;
    }

    public void setTextLocale(Locale textLocale) {
        this.textLocale = textLocale;
    }

    @Override
    public int get(int field) {
        switch (field) {
            case YEAR: return jalali()[0];
            case MONTH: return jalali()[1] - 1;
            case DAY_OF_MONTH: return jalali()[2];
            default: return super.get(field);
        }
    }

    /**
     * A Jalali YEAR, MONTH or DAY_OF_MONTH replaces that part of the Jalali date; the day is cut to the month's
     * length, so set(year, month, day) lands on the date asked whatever the date was before.
     */
    @Override
    public void set(int field, int value) {
        if (field != YEAR && field != MONTH && field != DAY_OF_MONTH) {
            super.set(field, value);
            return;
        }
        int[] j = jalali();
        int y = field == YEAR ? value : j[0];
        int m = field == MONTH ? value + 1 : j[1];
        int d = field == DAY_OF_MONTH ? value : Math.min(j[2], monthLength(y, m));
        int[] g = PersianDate.toGregorian(y, m, d);
        super.set(YEAR, g[0]);
        super.set(MONTH, g[1] - 1);
        super.set(DAY_OF_MONTH, g[2]);
    }

    private int[] jalali() {
        return PersianDate.toJalali(super.get(YEAR), super.get(MONTH) + 1, super.get(DAY_OF_MONTH));
    }

    /** The first six months have 31 days, the next five 30, and Esfand 30 in a leap year, else 29. */
    private static int monthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        // Esfand 30 of a common year is Farvardin 1 of the next, so it comes back from the round trip as month 1.
        int[] g = PersianDate.toGregorian(year, 12, 30);
        return PersianDate.toJalali(g[0], g[1], g[2])[1] == 12 ? 30 : 29;
    }
}
