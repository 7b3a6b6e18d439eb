/*
 * Rounds to three decimals, then strips trailing zeros and a bare trailing point, so 2.5 stays 2.5
 * and 3 goes 3.000, then 3., then 3.
 */
package com.ixvirel.yundian.common.util;

import java.util.Locale;

public class NumberFormatUtils {
    public static String formatNumber(String decimal){
        // Throws NumberFormatException for text that is not a number.
        double value = Double.parseDouble(decimal);
        return formatNumber(value);
    }

    public static String formatNumber(double decimal){
        String decimalStr = String.format(Locale.CHINA, "%.3f", decimal);
        if(decimalStr.indexOf(".") > 0){
            decimalStr = decimalStr.replaceAll("0+?$", "");
            decimalStr = decimalStr.replaceAll("[.]$", "");
        }

        return decimalStr;
    }
}
