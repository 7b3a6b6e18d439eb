/*
 * Static checks on user text. Each is a regular-expression match, a parse, or a code-point scan,
 * with no state kept between calls.
 */
package com.ixvirel.yundian.common.util;

import java.util.regex.Pattern;

/**
 * Input checks used before a request is sent. A null string fails every check.
 */
public class Validator {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern BANK_CARD = Pattern.compile("^\\d{16,19}$");
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·• ]+$");

    /** Chinese mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isBankCard(String s) {
        return s != null && BANK_CARD.matcher(s).matches();
    }

    /** A positive amount with at most two decimals, e.g. "5", "0.5", "12.34". */
    public static boolean isValidAmount(String s) {
        // "0" and "0.00" match the pattern but fail the greater-than-zero test. "01" and "1.234"
        // fail the pattern.
        return s != null && AMOUNT.matcher(s).matches() && Double.parseDouble(s) > 0;
    }

    /** Text that Double.parseDouble reads, e.g. "0" or "1.234"; not "." or "1.2.3". */
    public static boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (RuntimeException e) {
            // Null makes parseDouble throw NullPointerException, which lands here and gives false.
            return false;
        }
    }

    /** A person's name: Chinese or Latin letters, spaces and the middle dot. */
    public static boolean isValidName(String s) {
        // "   " passes the pattern, since spaces are allowed, but fails the trim check.
        return s != null && s.trim().length() > 0 && NAME.matcher(s).matches();
    }

    public static boolean containsEmoji(String s) {
        if (s == null) return false;
        // Walks by code point. A character above 0xFFFF spans two chars, so i advances by 2 for
        // it.
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                    || cp == 0xFE0F || cp == 0x200D || cp == 0x2B50 || cp == 0x2B55) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static boolean hasNoEmoji(String s) {
        // Null gives false here, though containsEmoji(null) is also false.
        return s != null && !containsEmoji(s);
    }
}
