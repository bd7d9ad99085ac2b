/*
 * Formats a Date by pattern, using the default locale and time zone.
 */
package core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
