// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): the map state a MapView shows
// (type, markers, centre and zoom). Changes redraw the view.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus mapStatus = new MapStatus.Builder().build();
    final List<MarkerOptions> markers = new ArrayList<>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Returns nothing and drops other overlays and markers without a position; the real addOverlay
     * returns the Overlay it adds.
     */
    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions && ((MarkerOptions) options).position != null) {
            markers.add((MarkerOptions) options);
            view.invalidate();
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update != null && update.status != null) {
            mapStatus = update.status;
            view.invalidate();
        }
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
