// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView). There are no map tiles here:
// the view draws a plain background and each marker at its Web-Mercator place relative to the
// map's centre and zoom.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Empty here; the real MapView pauses its map rendering.
     */
    public void onPause() {
    }

    /**
     * Only drops the markers; the real one releases the whole map.
     */
    public void onDestroy() {
        map.markers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        MapStatus status = map.getMapStatus();
        double worldSize = 256 * Math.pow(2, status.zoom);
        double[] centre = project(status.target, worldSize);
        for (MarkerOptions marker : map.markers) {
            if (marker.icon == null) {
                continue;
            }
            Bitmap icon = BitmapFactory.decodeResource(getResources(), marker.icon.resourceId);
            if (icon == null) {
                continue;
            }
            double[] p = project(marker.position, worldSize);
            float x = (float) (getWidth() / 2.0 + p[0] - centre[0]) - icon.getWidth() / 2f;
            float y = (float) (getHeight() / 2.0 + p[1] - centre[1]) - icon.getHeight();
            canvas.drawBitmap(icon, x, y, null);
        }
    }

    private static double[] project(LatLng point, double worldSize) {
        double x = (point.longitude + 180) / 360 * worldSize;
        double sin = Math.sin(Math.toRadians(point.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
        return new double[] {x, y};
    }
}
