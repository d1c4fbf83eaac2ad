/*
 * Formats counts for display by truncating to tenths of 万, not rounding: 19999 gives 1.9万, and
 * 20000 drops the zero decimal to give 2万.
 */
package com.jalmenia.briterio.util;

/**
 * 计数显示: 一万以下原样, 以上以"万"为单位保留一位小数, 如 12345 显示 "1.2万"
 */
public class NumberFormatter {

    public static String format(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        long tenths = count / 1000;
        return tenths % 10 == 0 ? (tenths / 10) + "万" : (tenths / 10) + "." + (tenths % 10) + "万";
    }
}
