package com.norrerio.hantalk.util;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    public static boolean match(String pattern, String data) {
        // The pattern is compiled on every call. find() succeeds on any matching substring, not
        // only on a whole-string match.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(data);
        return m.find();
    }

    public static boolean isMapEmpty(HashMap map) {
        return map == null || map.size() == 0;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isArrayEmpty(Object[] arr) {
        return arr == null || arr.length == 0;
    }

    /**
     * Proper byte size to a legible size in terms of byteSize, MB, and GB.
     *
     * @param bytes
     * @return byte size in legible format
     */
    public static String byteToMb(long bytes) {
        if (bytes < 1024) return bytes + " B";
        // For example, 1536 bytes gives exp 1, prefix "k" and "1.5 kB". The decimal separator
        // follows the default locale.
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        String pre = ("kMGTPE").charAt(exp - 1) + "";
        return String.format("%.1f %sB", bytes / Math.pow(1024, exp), pre);
    }

}
