/*
 * Checks that MapActivity shows the place name and address from its extras and centres the Baidu
 * map on the given coordinates at zoom 18. Coordinates arrive as strings. An unparseable latitude,
 * or no coordinates at all, must still show the title and leave the map at its default zoom. The
 * map status is read back from the MapView to check the centre and zoom.
 */
package com.jalmenia.briterio.location;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.jalmenia.briterio.R;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class MapActivityTest extends AppTest {

    /**
     * Latitude and longitude are passed as String extras, so the activity has to parse them; the
     * bad-coordinate case depends on that parse failing.
     */
    private MapActivity open(String lat, String lon) {
        return launch(MapActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("place", "外滩").putExtra("address", "上海市黄浦区中山东一路")
                .putExtra("latitude", lat).putExtra("longitude", lon));
    }

    /** J246: the map shows title, address and centres on the place at zoom 18; bad coordinates leave the map alone. */
    @Test
    public void showsPlaceOnMap() {
        MapActivity a = open("31.240018", "121.490317");
        assertEquals("外滩", ((TextView) a.findViewById(R.id.map_tv_title)).getText().toString());
        assertEquals("上海市黄浦区中山东一路", ((TextView) a.findViewById(R.id.map_tv_address)).getText().toString());
        MapStatus status = ((MapView) a.findViewById(R.id.map_view)).getMap().getMapStatus();
        // A 1e-9 tolerance allows only floating-point rounding between the parsed string and the
        // map target.
        assertEquals(31.240018, status.target.latitude, 1e-9);
        assertEquals(121.490317, status.target.longitude, 1e-9);
        assertEquals(18.0f, status.zoom, 0f);
        // "北纬" cannot be parsed as a number, so the map must not be moved, while the title is
        // still set from its own extra.
        a = open("北纬", "121.49");
        assertEquals("外滩", ((TextView) a.findViewById(R.id.map_tv_title)).getText().toString());
        // The map keeps its default view: no zoom to 18 on a place.
        assertNotEquals(18.0f, ((MapView) a.findViewById(R.id.map_view)).getMap().getMapStatus().zoom, 0f);
    }

    /** J246: opened without coordinates → title shown, the map stays at its default view. */
    @Test
    public void opensWithoutCoordinates() {
        // Only "place" is passed; address and coordinates are absent, and the screen must still
        // open.
        MapActivity a = launch(MapActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("place", "外滩"));
        assertEquals("外滩", ((TextView) a.findViewById(R.id.map_tv_title)).getText().toString());
        assertNotEquals(18.0f, ((MapView) a.findViewById(R.id.map_view)).getMap().getMapStatus().zoom, 0f);
    }
}
