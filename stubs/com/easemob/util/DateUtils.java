// Stand-in for the chat SDK's date helper (not served): a length in seconds as mm:ss.
package com.easemob.util;

public class DateUtils {

    public static String toTime(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
