package app.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dates of the ticketing protocol: "/Date(milliseconds since 1970 UTC)/".
 */
public class DateUtils {
    private static final Pattern MILLIS = Pattern.compile("-?\\d+");

    public static Long parse(String date) {
        Matcher m = MILLIS.matcher(date);
        return m.find() ? Long.valueOf(m.group()) : null;
    }
}
