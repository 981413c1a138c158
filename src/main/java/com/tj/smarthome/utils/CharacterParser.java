package com.tj.smarthome.utils;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into toneless pinyin with ICU's Han-Latin transliterator: "格力" gives
 * "geli". Characters that are not Han stay as they are.
 */
public class CharacterParser {

    private static volatile CharacterParser instance;

    /**
     * Building the transliterator loads its rules, so it is made once.
     */
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static CharacterParser getInstance() {
        if (instance == null) {
            synchronized (CharacterParser.class) {
                if (instance == null) {
                    instance = new CharacterParser();
                }
            }
        }
        return instance;
    }

    /**
     * Each run of Han characters is transliterated as a whole, so readings that depend on the
     * neighbouring character come out right, and the spaces the transliterator puts between
     * syllables are dropped. Everything else is copied unchanged.
     */
    public String getSelling(String chinese) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        while (index < chinese.length()) {
            int end = index;
            boolean isHan = isHan(chinese.codePointAt(index));
            while (end < chinese.length() && isHan(chinese.codePointAt(end)) == isHan) {
                end += Character.charCount(chinese.codePointAt(end));
            }
            String run = chinese.substring(index, end);
            builder.append(isHan ? transliterator.transliterate(run).replace(" ", "") : run);
            index = end;
        }
        return builder.toString();
    }

    private static boolean isHan(int codePoint) {
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }
}
