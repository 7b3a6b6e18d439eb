/*
 * Formats milliseconds as 00:mm:ss with a fixed zero hour field; 125000 ms gives 125 seconds, so
 * 00:02:05.
 */
package com.ixvirel.yundian.common.util;

public class TimeFormatUtils {
    public static String formatDuration(long duration){
        // Minutes are not capped at 59, so 3600000 ms gives 3600 seconds and prints 00:60:00.
        int seconds = (int) duration / 1000;
        int minute = seconds / 60;
        int second = seconds % 60;

        StringBuilder sb = new StringBuilder();

        sb.append("00:")
                .append(minute < 10 ? ("0") : (""))
                .append(minute)
                .append(":")
                .append(second < 10 ? ("0") : (""))
                .append(second);

        return sb.toString();
    }
}
