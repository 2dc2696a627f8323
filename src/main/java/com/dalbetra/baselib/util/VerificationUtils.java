/*
 * Checks a phone number against one pattern that is compiled once into a static field and reused
 * on every call.
 */
package com.dalbetra.baselib.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class VerificationUtils {

    /**
     * matches() requires the whole string to fit, so a 12-digit number or a trailing space fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for a mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean matcherAccount(String account) {
        return MOBILE.matcher(account).matches();
    }
}
