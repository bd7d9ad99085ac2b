/*
 * Accepts emails matching a loose single-@, dotted-domain pattern and names that are not blank;
 * null fails both.
 */
package common.util;

import java.util.regex.Pattern;

public class Validators {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean isValidName(String name) {
        return name != null && !name.trim().isEmpty();
    }
}
