/*
 * Stand-in for PersianDateFormat of the PersianDate library (saman.zamani.persiandate), which is not served here.
 * Formats a PersianDate by a pattern whose letters are Y (year), m (month), d (day), H (hour, 0-23), i (minute) and
 * s (second), each zero-padded; any other character is copied as it is.
 */
package saman.zamani.persiandate;

import java.util.Locale;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'Y': out.append(String.format(Locale.US, "%04d", date.getShYear())); break;
                case 'm': out.append(String.format(Locale.US, "%02d", date.getShMonth())); break;
                case 'd': out.append(String.format(Locale.US, "%02d", date.getShDay())); break;
                case 'H': out.append(String.format(Locale.US, "%02d", date.getHour())); break;
                case 'i': out.append(String.format(Locale.US, "%02d", date.getMinute())); break;
                case 's': out.append(String.format(Locale.US, "%02d", date.getSecond())); break;
                // Other letters are copied as they are, while the library also replaces some, such
                // as j (unpadded day) and F (month name).
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
