/*
 * Turns a city's pinyin into the section label for the city list. It returns the upper-cased first
 * letter, or one of two fixed labels that CityAdapter maps to its first two rows.
 */
package com.jalmenia.briterio.location;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * @overview 城市字母
 */
public class CityLetters {

    public static String getSectionLetter(String pinyin) {
        String letter;
        if (TextUtils.isEmpty(pinyin)) letter = "定位";
        else {
            // Only the first character decides. For example, "beijing" gives "B", "1..." gives the
            // hot-city label, and empty input, "0..." or any other non-letter gives the
            // located-city label.
            String s = pinyin.substring(0, 1);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(s).matches()) letter = s.toUpperCase();
            else if ("0".equals(s)) letter = "定位";
            else if ("1".equals(s)) letter = "热门";
            else letter = "定位";
        }
        return letter;
    }
}
