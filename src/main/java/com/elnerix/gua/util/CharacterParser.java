/*
 * Lazily creates one shared instance that holds an ICU transliterator, which turns Han characters
 * into Latin and then strips the accents to plain ASCII. getSelling runs it and removes the spaces
 * it leaves between syllables.
 */
package com.elnerix.gua.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class CharacterParser {

    private static CharacterParser instance;
    private Transliterator transliterator;

    /**
     * synchronized, so two first calls made at the same time can't create two instances.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private CharacterParser() {
        // The Han-to-Latin rules are part of the system since Android 10.
        transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }

    /**
     * Chinese characters become lower-case pinyin without tones or spaces, e.g. "张三" gives
     * "zhangsan"; other characters are kept.
     */
    public String getSelling(String chs) {
        return transliterator.transliterate(chs).replace(" ", "");
    }
}
