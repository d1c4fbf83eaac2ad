// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapStatusUpdate): a move of the map.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
