package util;

import app.util.AlarmCodes;

public final class StringUtils {
    /**
     * Puts padding between the two-letter prefix and the rest: ("SV12", "00") gives "SV0012".
     */
    public static String insertPadding(String value, String padding) {
        return value.substring(0, 2) + padding + value.substring(2);
    }

    public static boolean isNumeric(String value) {
        return AlarmCodes.isDigits(value);
    }
}
