/*
 * Builds thumbnail URLs by appending a style query parameter that carries the requested width;
 * null or empty URLs are returned unchanged.
 */
package com.jalmenia.briterio.util;

import android.text.TextUtils;

public class ImageUrlUtil {

    public static String centeredThumbnailUrl(String url, int width) {
        if (!TextUtils.isEmpty(url)) {
            // Example: width 200 yields url + "?x-oss-process=style/centered_200.jpg".
            return String.format("%s?x-oss-process=style/centered_%s.jpg", url, width);
        } else {
            return url;
        }
    }

    public static String wideThumbnailUrl(String url, int width) {
        if (!TextUtils.isEmpty(url)) {
            return String.format("%s?x-oss-process=style/16w9h_%s.jpg", url, width);
        } else {
            return url;
        }
    }

}
