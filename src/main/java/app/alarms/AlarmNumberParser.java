package app.alarms;


import app.text.TextElement;
import app.util.AlarmCodes;

/**
 * Parses potential alarm queries from TextElement input.
 * <p>
 * Recognizes alarm numbers by their trimmed length:
 * 1. 3 characters: a plain number, such as 000
 * 2. 6 characters: a two-letter prefix and four digits, such as SV0401
 * 3. 9 characters: the 6-character form after a three-character lead ending in '-' or ' '
 * 4. 10 characters: seven characters with '_' (or ' ') at index 3, then three digits
 * 5. 16 characters: the 10-character form, then three characters and three digits
 */
    public final class AlarmNumberParser {

    // Parsed components
    public int formatType = -1;
    public String number = "";
    public boolean valid = false;
    public String raw = "";
    public TextElement source;
    public int offset = 0;

    /**
     * Falls back to query.text only when the element text fails; fields set by the failed attempt,
     * including offset, carry into the second.
     */
    public AlarmNumberParser(AlarmQuery query) {
        source = query.source;
        raw = source.element.text;
        System.out.println("Raw String: " + raw);
        valid = parse(raw);
        if (!valid) {
            valid = parse(query.text);
        }
    }
    
    /**
     * Trims and replaces O/o/E/e with 0 in a digit group.
     */
    public static String normalizeDigits(String s) {
        // Only swaps look-alike letters; callers still check isDigits. Example: " 4O1e" becomes
        // "4010".
        return s.trim().replace('O', '0').replace('o', '0').replace('E', '0').replace('e', '0');
    }

    /**
     * Attempts to parse the alarm number into components.
     */
    public Boolean parse(String query) {
        if (query.isEmpty()) return false;
        // The length test runs before trimming; "  7" passes here and fails below.
        if (query.length() < 3) return false; // smallest valid number is 3 characters

        String alarmNumber = query.trim();

        if (alarmNumber.length() == 3) {
            alarmNumber = normalizeDigits(alarmNumber);
            if (!AlarmCodes.isDigits(alarmNumber)) return false;
            formatType = 0;
            number = alarmNumber;
        } else if (alarmNumber.length() == 6) {
            String category = alarmNumber.substring(0, 2);
            // Only the four digits are normalized and the two-letter prefix is kept as typed, e.g.
            // "SVO4O1" gives prefix "SV" and digits "0401".
            alarmNumber = normalizeDigits(alarmNumber.substring(2, 6));
            if (!AlarmCodes.isDigits(alarmNumber)) return false;
            formatType = 1;
            category += alarmNumber;
            // number is assigned before the format check, so a false result can still leave it
            // changed.
            number = category;
            if (!isValidForFormat(category)) return false;
        } else if (alarmNumber.length() == 9) {
            // Example "AB-SV0401": index 2 is the separator and the alarm starts at index 3, which
            // offset records.
            if (alarmNumber.charAt(2) != '-' && alarmNumber.charAt(2) != ' ') return false;
            offset += 3;
            alarmNumber = alarmNumber.substring(3);
            String category = alarmNumber.substring(0, 2);
            alarmNumber = normalizeDigits(alarmNumber.substring(2, 6));
            if (!AlarmCodes.isDigits(alarmNumber)) return false;
            formatType = 1;
            category += alarmNumber;
            number = category;
            if (!isValidForFormat(category)) return false;
        } else if (alarmNumber.length() == 10) {
            if (alarmNumber.charAt(3) != '_' && alarmNumber.charAt(3) != ' ') return false;
            // A space at index 3 is rewritten to '_', so "ABC DEF123" and "ABC_DEF123" yield the
            // same category.
            if (alarmNumber.charAt(3) == ' ') {
                StringBuilder sb = new StringBuilder(alarmNumber);
                sb.setCharAt(3, '_');
                alarmNumber = sb.toString();
            }
            offset += 4;
            String category = alarmNumber.substring(0, 7);
            alarmNumber = normalizeDigits(alarmNumber.substring(7, 10));
            if (!AlarmCodes.isDigits(alarmNumber)) return false;
            formatType = 2;
            category += alarmNumber;
            number = category;
            if (!isValidForFormat(category)) return false;
        } else if (alarmNumber.length() == 16) {
            // Index 3 may be '_' or ' ', but index 10 must be a space in either case.
            if ((alarmNumber.charAt(3) != '_' || alarmNumber.charAt(10) != ' ') && (alarmNumber.charAt(3) != ' ' || alarmNumber.charAt(10) != ' ')) return false;
            if (alarmNumber.charAt(3) == ' ') {
                StringBuilder sb = new StringBuilder(alarmNumber);
                sb.setCharAt(3, '_');
                alarmNumber = sb.toString();
            }
            offset += 4;
            String category = alarmNumber.substring(0, 7);
            String digits = normalizeDigits(alarmNumber.substring(7, 10));
            if (!AlarmCodes.isDigits(digits)) return false;
            // The suffix keeps the space at index 10: "ABC_DEF123 XY456" splits into "ABC_DEF",
            // "123", " XY", "456".
            String suffix = alarmNumber.substring(10, 13);
            String suffixDigits = normalizeDigits(alarmNumber.substring(13, 16));
            if (!AlarmCodes.isDigits(suffixDigits)) return false;
            formatType = 3;
            category = category + digits + suffix + suffixDigits;
            number = category;
            if (!isValidForFormat(category)) return false;
        } else {
            return false;
        }

        return true;
    }

    /**
     * Checks if a category is valid for the current alarm format.
     */
    public boolean isValidForFormat(String category) {
        switch (formatType) {
            case 0: // Simple 3-digit alarms accept any category
                return true;
            case 1:
                // startsWith is case-sensitive, so a lowercase prefix such as "sv" fails.
                return (category.startsWith("IO")
                        || category.startsWith("OT")
                        || category.startsWith("DS")
                        || category.startsWith("PC")
                        || category.startsWith("PS")
                        || category.startsWith("SB")
                        || category.startsWith("SR")
                        || category.startsWith("SP")
                        || category.startsWith("SW")
                        || category.startsWith("SV")
                        || category.startsWith("EX")
                );
            case 2:
            case 3:
                return AlarmCodes.isValidCode(category);
        }
        // formatType -1, its initial value, lands here and returns false.
        return false;
    }

}
