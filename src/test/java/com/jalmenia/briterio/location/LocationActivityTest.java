/*
 * Exercises LocationActivity against a location fix fed through LocationManagerTest.deliver before
 * launch, then reads its city label and places list. openAt delivers the fix, launches and
 * settles; list forces a layout on the inner RecyclerView so its rows exist as child views; search
 * types a keyword and fires the keyboard's search action. Tests cover nearby places, keyword
 * search scoped to the label's city, changing that city through CityListActivity, ignoring fixes
 * after the screen is destroyed, and the returned result.
 */
package com.jalmenia.briterio.location;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.jalmenia.briterio.R;

import java.util.List;

import testing.AppTest;

import static com.jalmenia.briterio.location.LocationManagerTest.deliver;
import static com.jalmenia.briterio.location.LocationManagerTest.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationActivityTest extends AppTest {

    private LocationActivity openAt(double lat, double lon, String city) {
        // Delivered before launch so the screen finds it as the cached location when it starts.
        deliver(fix(lat, lon, city));
        LocationActivity a = launch(LocationActivity.class);
        settle(200);
        return a;
    }

    private static RecyclerView list(LocationActivity a) {
        RecyclerView rv = ((SuperRecyclerView) a.findViewById(R.id.location_recycler_view)).getRecyclerView();
        // measure with 0,0 and a 480 by 4000 layout give the list room to bind its rows as
        // children before texts reads them.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    private static void search(LocationActivity a, String keyword) {
        EditText ed = a.findViewById(R.id.location_ed_search);
        ed.setText(keyword);
        // Runs the field's editor action listener just as the keyboard's search key would.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(200);
    }

    /** J238: the city label and the places near the cached location show; none near: 未找到结果. */
    @Test
    public void showsPlacesNearby() {
        LocationActivity a = openAt(39.914356, 116.411513, "北京市");
        assertEquals("北京市", ((TextView) a.findViewById(R.id.location_tv_city)).getText().toString());
        List<String> t = texts(list(a));
        // Passing t.toString() as the message prints every row text when the assert fails.
        assertTrue(t.toString(), t.contains("王府井步行街") && t.contains("天安门广场"));
        assertFalse(t.contains("外滩"));
        // A fix at 1.0, 1.0 labelled 海上 is expected to have no places nearby, so the empty text
        // must show.
        a = openAt(1.0, 1.0, "海上");
        assertTrue(texts(a).contains("未找到结果"));
    }

    /** J239: a keyword search lists matches in the label's city; no match: 未找到结果; an empty keyword is ignored. */
    @Test
    public void searchesInCity() {
        LocationActivity a = openAt(39.914356, 116.411513, "北京市");
        search(a, "站");
        List<String> t = texts(list(a));
        assertTrue(t.toString(), t.contains("北京南站") && !t.contains("上海虹桥站"));
        // A blank keyword must leave the previous results listed.
        search(a, "   ");
        assertTrue(texts(list(a)).contains("北京南站"));
        search(a, "没有这个地方");
        assertTrue(texts(a).contains("未找到结果"));
    }

    /** J240: the city label opens CityListActivity; the chosen city becomes the label and the search scope. */
    @Test
    public void cityLabelChangesScope() {
        LocationActivity a = openAt(39.914356, 116.411513, "北京市");
        // Drains intents started during launch so the next one read is the city list opened by the
        // tap.
        while (nextStarted() != null) { }
        a.findViewById(R.id.location_tv_city).performClick();
        settle(50);
        Intent asked = nextStarted();
        assertEquals(CityListActivity.class.getName(), asked.getComponent().getClassName());
        // Replays CityListActivity's result with city 上海; both the label and the next search's
        // scope must follow it.
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("city", "上海"));
        assertEquals("上海", ((TextView) a.findViewById(R.id.location_tv_city)).getText().toString());
        search(a, "站");
        assertTrue(texts(list(a)).contains("上海虹桥站"));
        assertFalse(texts(list(a)).contains("北京南站"));
    }

    /** J238: a closed screen no longer follows the location: a later fix leaves its city label as it was. */
    @Test
    public void closedScreenIgnoresLaterFix() {
        deliver(fix(39.914356, 116.411513, "北京市"));
        ActivityController<LocationActivity> c = Robolectric.buildActivity(LocationActivity.class).setup();
        tapShown(c.get().findViewById(R.id.location_tv_back));
        // Full teardown first; the second fix, delivered afterwards, must leave the label at 北京市.
        c.pause().stop().destroy();
        deliver(fix(31.240018, 121.490317, "上海市"));
        assertEquals("北京市", ((TextView) c.get().findViewById(R.id.location_tv_city)).getText().toString());
    }

    /** J241: a tapped place is returned with RESULT_OK under "poi"; clear empties the field; back cancels. */
    @Test
    public void pickClearAndBack() {
        LocationActivity a = openAt(39.914356, 116.411513, "北京市");
        search(a, "王府井");
        a.findViewById(R.id.location_iv_clear).performClick();
        settle(50);
        assertEquals("", ((EditText) a.findViewById(R.id.location_ed_search)).getText().toString());
        // Clear empties only the field: the 王府井 results stay, so row 0 is 王府井步行街, returned under
        // poi with RESULT_OK.
        list(a).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("王府井步行街", ((PoiInfo) shadowOf(a).getResultIntent().getParcelableExtra("poi")).name);
        assertTrue(a.isFinishing());
        // A fresh screen for the back case, since the first one has finished.
        a = openAt(39.914356, 116.411513, "北京市");
        a.findViewById(R.id.location_tv_back).performClick();
        settle(50);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
