/*
 * Parses two coordinates given as decimal strings, measures the distance between them with the
 * Baidu map SDK's DistanceUtil, and formats it for display.
 */
package com.jalmenia.briterio.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoDistanceUtil {

    public static String formatDistance(String latitude1, String longitude1,
                                        String latitude2, String longitude2) {
        double distance = calculateDistance(latitude1, longitude1, latitude2, longitude2);
        // The distance is treated as metres: 356.7 shows as "356m" (truncated), 2345 as "2.3km",
        // and 10000 or more as an empty string. Null or unparseable input measures 0 and so shows
        // as "0m".
        if (distance < 1000) {
            return (int) distance + "m";
        } else if (distance < 10000) {
            return String.format("%.1fkm", distance/1000.0);
        } else {
            return "";
        }
    }

    public static double calculateDistance(String latitude1, String longitude1,
                                           String latitude2, String longitude2) {
        // Stays 0 when any argument is null or not a number, so a caller cannot tell bad input
        // from two identical points.
        double distance = 0;
        if (latitude1 != null && longitude1 != null && latitude2 != null && longitude2 != null) {
            try {
                // Surrounding whitespace is trimmed. Text that is not a number throws
                // NumberFormatException, which is caught below.
                double in_latitude1 = Double.valueOf(latitude1);
                double in_longitude1 = Double.valueOf(longitude1);
                double in_latitude2 = Double.valueOf(latitude2);
                double in_longitude2 = Double.valueOf(longitude2);
                LatLng location1 = new LatLng(in_latitude1, in_longitude1);
                LatLng location2 = new LatLng(in_latitude2, in_longitude2);
                distance = DistanceUtil.getDistance(location1, location2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return distance;
    }

}
