// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): a marker's image.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
