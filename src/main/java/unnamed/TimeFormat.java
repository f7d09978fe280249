/*
 * formats a time as "dd.MM.yyyy HH:mm", or "HH:mm" alone, in the phone's time zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class TimeFormat {

    /**
     * For example, 90000000 ms in UTC gives "02.01.1970 01:00", or "01:00" with timeOnly.
     */
    public static String format(long time, boolean timeOnly) {
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        final StringBuffer b = new StringBuffer();
        if (!timeOnly) {
            pad(b, c.get(Calendar.DAY_OF_MONTH)).append('.');
            // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12; the year is not padded.
            pad(b, c.get(Calendar.MONTH) + 1).append('.').append(c.get(Calendar.YEAR)).append(' ');
        }
        pad(b, c.get(Calendar.HOUR_OF_DAY)).append(':');
        return pad(b, c.get(Calendar.MINUTE)).toString();
    }

    private static StringBuffer pad(StringBuffer b, int n) {
        // Adds a leading zero below 10, so 5 becomes "05" and 12 stays "12".
        return b.append(n < 10 ? "0" : "").append(n);
    }
}
