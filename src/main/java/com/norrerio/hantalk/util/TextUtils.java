/*
 * String helpers for hashing, building display names, extracting regex matches and tidying spaces.
 */
package com.norrerio.hantalk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {
    private static final String TAG = "TextUtils";

    /**
     * Despite its name, this is a one-way hash: it hashes "part" + str + "ner" with SHA-256 and
     * returns 64 lowercase hex characters; a null str is hashed as "partnullner", and getBytes
     * uses the platform charset.
     */
    public static String decrypt(String str) {

        String decryptStringStr;
        String hashCode = "ner";
        String encryptStringStr = "part" + str + hashCode;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(encryptStringStr.getBytes());
            byte[] byteData = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 and dropping the first digit keeps leading zeros: byte 0x0a becomes
                // "10a", then "0a".
                stringBuffer.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }
            decryptStringStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.d(TAG, "NoSuchAlgorithmException decrypt() " + e.toString());
            decryptStringStr = "";
        }
        return decryptStringStr;
    }

    /**
     * uid is not used; nulls become empty, so (null, "k", x) gives " k".
     */
    public static String combineTextNamePattern(String name, String key, String uid) {

        if (name == null) name = "";
        if (key == null) key = "";

        return String.format("%s %s", name, key);
    }

    /**
     * The manager is added in parentheses before cpName is appended, so ("Ann", "Team", "Boss")
     * gives "Ann(Boss) Team".
     */
    public static String buildNamePattern(String name, String cpName, String manager) {

        if (name == null) name = "";

        if (!android.text.TextUtils.isEmpty(manager)) {
            name = String.format("%s(%s)", name, manager);
        }

        if (!android.text.TextUtils.isEmpty(cpName)) {
            name = String.format("%s %s", name, cpName);
        }

        return name;
    }

    /**
     * Collects capture group 1 of each match, so regex must contain at least one group, or
     * group(1) throws IndexOutOfBoundsException.
     */
    public static ArrayList<String> getMatchedString(String content, String regex) {

        Matcher m = Pattern.compile(regex).matcher(content);

        ArrayList<String> stringList = new ArrayList<>();

        while (m.find()) {
            stringList.add(m.group(1));
        }

        return stringList;
    }

    /**
     * Offsets refer to the trimmed body: in "  ab", a search for "b" gives [1, 2], not [3, 4].
     */
    public static ArrayList<int[]> getSpans(String body, String str) {
        ArrayList<int[]> spans = new ArrayList<>();
        Pattern pattern = Pattern.compile(str);
        Matcher matcher = pattern.matcher(body.trim());

        while (matcher.find()) {
            int[] currentSpans = new int[2];
            currentSpans[0] = matcher.start();
            currentSpans[1] = matcher.end();
            spans.add(currentSpans);
        }
        return spans;
    }

    /**
     * Removes only the plain space character; tabs stay, and "a b  c" gives "abc".
     */
    public static String removeAllSpaces(String s) {

        if (s == null) return "";

        String x = "";

        for (String temp : s.split(" ")) {
            x = x + temp;
        }

        return x;
    }

    /**
     * Escapes only spaces and square brackets, and a null argument throws NullPointerException.
     */
    public static String encode(String s) {
        return s.replaceAll(" ", "%20").replaceAll("\\[", "%5B").replaceAll("\\]", "%5D");
    }
}
