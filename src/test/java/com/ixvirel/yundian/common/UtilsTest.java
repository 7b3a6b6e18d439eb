/*
 * Plain JUnit tests, run without Robolectric, for request signing, the Validator rules and the
 * number and duration formatters. The signing test rebuilds the expected MD5 from the same pairs
 * to pin down exactly how sign orders and joins them.
 */
package com.ixvirel.yundian.common;

import com.ixvirel.yundian.common.util.Constants;
import com.ixvirel.yundian.common.util.NumberFormatUtils;
import com.ixvirel.yundian.common.util.SignUtils;
import com.ixvirel.yundian.common.util.TimeFormatUtils;
import com.ixvirel.yundian.common.util.Validator;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The plain helpers every request and screen relies on. */
public class UtilsTest {

    @Test
    public void signAddsTimestampVersionAndTheSaltedMd5OfTheSortedPairs() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", "13800000001");
        map.put("Code", "1234");
        map.put("a_id", "7");
        // Seconds, not milliseconds; the check allows before or before + 1 in case a second
        // boundary passes during sign.
        long before = System.currentTimeMillis() / 1000;
        HashMap<String, String> signed = SignUtils.sign(map);
        String timestamp = signed.get("timestamp");
        assertTrue(Long.parseLong(timestamp) >= before && Long.parseLong(timestamp) <= before + 1);
        assertEquals("26", signed.get("current_version"));
        // Keys sort by code point, so uppercase "Code" comes before "a_id". Each key is followed
        // by its value with no separators, and Constants.signSalt is appended last.
        String text = "Code1234a_id7current_version26phone13800000001timestamp" + timestamp + Constants.signSalt;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // The sign is lowercase hex, zero-padded to 32 characters.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), signed.get("sign"));
        // The three input pairs plus timestamp, current_version and sign; nothing else is added.
        assertEquals(6, signed.size());
    }

    @Test
    public void validatorRules() {
        assertTrue(Validator.isPhoneNumber("13800000001"));
        assertFalse(Validator.isPhoneNumber("1380000000"));
        assertFalse(Validator.isPhoneNumber("23800000001"));
        assertFalse(Validator.isPhoneNumber(null));
        assertTrue(Validator.isEmail("a.b@shop.example.com"));
        assertFalse(Validator.isEmail("a.b@shop"));
        assertTrue(Validator.isBankCard("6222020200112233445"));
        assertFalse(Validator.isBankCard("622202020011223"));
        assertTrue(Validator.isValidAmount("0.5"));
        assertTrue(Validator.isValidAmount("12.34"));
        // Amounts must be above zero, have at most two decimals and no leading zero.
        assertFalse(Validator.isValidAmount("0"));
        assertFalse(Validator.isValidAmount("1.234"));
        assertFalse(Validator.isValidAmount("01"));
        assertTrue(Validator.isValidName("张三"));
        assertTrue(Validator.isValidName("Ma·Li"));
        assertFalse(Validator.isValidName(" "));
        assertFalse(Validator.isValidName("张3"));
        // The emoji here is a surrogate pair; U+2764 on the next line is a single BMP character
        // and still counts as emoji.
        assertTrue(Validator.containsEmoji("好\uD83D\uDE00"));
        assertFalse(Validator.hasNoEmoji("好\u2764"));
        assertTrue(Validator.hasNoEmoji("好店"));
    }

    @Test
    public void numbersAndDurationsAreFormatted() {
        assertEquals("2.5", NumberFormatUtils.formatNumber(2.5));
        assertEquals("3", NumberFormatUtils.formatNumber(3));
        // 0.1 + 0.2 is 0.30000000000000004 as a double, yet it formats as "0.3".
        assertEquals("0.3", NumberFormatUtils.formatNumber(0.1 + 0.2));
        // Strings are rounded to three decimals and trailing zeros are dropped, so "10.000"
        // becomes "10".
        assertEquals("1.235", NumberFormatUtils.formatNumber("1.23456"));
        assertEquals("10", NumberFormatUtils.formatNumber("10.000"));
        assertEquals("00:01:05", TimeFormatUtils.formatDuration(65000));
        // Durations are in milliseconds and partial seconds are truncated, so 999 shows as zero.
        assertEquals("00:00:00", TimeFormatUtils.formatDuration(999));
        assertEquals("00:59:59", TimeFormatUtils.formatDuration(3599000));
    }
}
