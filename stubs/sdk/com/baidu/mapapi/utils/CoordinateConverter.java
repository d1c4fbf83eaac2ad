// Stand-in for the Baidu map SDK (com.baidu.mapapi.utils.CoordinateConverter). The stand-in map
// and its POI table use the same coordinates as the location provider, so convert returns the
// source point unchanged.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        COMMON
    }

    private LatLng source;

    public CoordinateConverter coord(LatLng source) {
        this.source = source;
        return this;
    }

    /**
     * The type is ignored; Baidu's converter uses it to convert into its BD09 coordinates.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public LatLng convert() {
        return source;
    }
}
