package com.norrerio.hantalk.util;

/**
 * Korean search that also matches by initial consonants: "ㄱㄷ" finds "김동수" as well as any text
 * containing it literally. Other characters compare as they are, ignoring case.
 */
public final class HangleUtils {

    private static final char HANGUL_BEGIN = 0xAC00;
    private static final char HANGUL_END = 0xD7A3;
    /**
     * The 19 initial consonants in syllable order: a syllable's initial is (c - 0xAC00) / 588.
     */
    private static final char[] INITIALS = {
            'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
            'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'
    };

    private HangleUtils() {
    }

    /**
     * True when search occurs anywhere in value, where a consonant of search also matches any
     * syllable that begins with it. A null on either side never matches; an empty search always
     * does.
     */
    public static boolean matchString(String value, CharSequence search) {
        if (value == null || search == null) {
            return false;
        }
        int length = search.length();
        for (int start = 0; start + length <= value.length(); start++) {
            int i = 0;
            while (i < length && matchChar(value.charAt(start + i), search.charAt(i))) {
                i++;
            }
            if (i == length) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchChar(char value, char search) {
        if (isInitial(search) && value >= HANGUL_BEGIN && value <= HANGUL_END) {
            return INITIALS[(value - HANGUL_BEGIN) / 588] == search;
        }
        return Character.toLowerCase(value) == Character.toLowerCase(search);
    }

    private static boolean isInitial(char c) {
        for (char initial : INITIALS) {
            if (initial == c) {
                return true;
            }
        }
        return false;
    }
}
