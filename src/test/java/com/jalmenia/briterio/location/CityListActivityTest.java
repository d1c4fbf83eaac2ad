/*
 * Drives CityListActivity through its city list, alphabet side bar, keyword search and result
 * return. Each test resets the LocationManager singleton, launches the screen and waits until city
 * rows have loaded. Row 0 of the main list is the located-city row, row 1 holds the hot-city grid,
 * and cities start at row 2. The list helper lays the RecyclerView out by hand so that view
 * holders exist for position lookups. The fix-delivery and fix-building helpers are shared with
 * LocationManagerTest.
 */
package com.jalmenia.briterio.location;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import com.jalmenia.briterio.R;

import testing.AppTest;

import static com.jalmenia.briterio.location.LocationManagerTest.deliver;
import static com.jalmenia.briterio.location.LocationManagerTest.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityListActivityTest extends AppTest {

    private CityListActivity a;

    @Before
    public void open() throws Exception {
        // Each test is a fresh process for the app: no fix known yet.
        java.lang.reflect.Field f = LocationManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        a = launch(CityListActivity.class);
        // More than two items means at least one city row exists beyond the located row and the
        // hot row, so the tests can rely on position 2 being a city.
        idleUntil(() -> list(R.id.city_recycler_view).getAdapter().getItemCount() > 2);
    }

    /**
     * Accepts either a plain RecyclerView or a SuperRecyclerView wrapper and returns the inner
     * RecyclerView. It is measured and laid out at 480x800 so that
     * findViewHolderForAdapterPosition and texts() find bound rows. Call it again after data
     * changes, because the earlier layout pass does not rebind rows.
     */
    private RecyclerView list(int id) {
        View v = a.findViewById(id);
        RecyclerView rv = v instanceof RecyclerView ? (RecyclerView) v
                : ((com.malinskiy.superrecyclerview.SuperRecyclerView) v).getRecyclerView();
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /**
     * Setting the text triggers the screen's filtering; the 200 ms settle lets that work and the
     * list swap finish before the caller reads the result list.
     */
    private void type(String text) {
        ((EditText) a.findViewById(R.id.ed_city)).setText(text);
        settle(200);
    }

    /** J242: the located-city row says 正在定位 until a fix, then the city; 9 hot cities; all cities A–Z. */
    @Test
    public void showsLocatedHotAndAllCities() {
        RecyclerView rv = list(R.id.city_recycler_view);
        assertEquals("正在定位", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_located_city)).getText().toString());
        GridView hot = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.city_hot_grid);
        assertEquals(9, hot.getAdapter().getCount());
        // 43 cities plus the two fixed rows at positions 0 and 1 give 45 items.
        assertEquals(43 + 2, rv.getAdapter().getItemCount());
        assertEquals("安庆市", ((TextView) rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.city_tv_name)).getText().toString());
        // The fix reaches the same receiver the location client would call, so the located row
        // must update without relaunching the screen.
        deliver(fix(30.242865, 120.149611, "杭州市"));
        // The list is laid out again so row 0 is rebound with the new city name.
        rv = list(R.id.city_recycler_view);
        assertEquals("杭州市", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_located_city)).getText().toString());
    }

    /** J243: touching the letter bar shows the big letter and jumps to its section; lifting hides it. */
    @Test
    public void letterBarJumpsToSection() {
        View bar = a.findViewById(R.id.city_side_bar);
        // With the bar laid out 2400 px tall and 24 letters, each slot is 2400 / 24 = 100 px. A
        // touch at y = 350 gives 350 / 100 = 3.
        bar.layout(0, 0, 40, 2400);
        TextView overlay = a.findViewById(R.id.tv_letter_overlay);
        long t = SystemClock.uptimeMillis();
        // 24 slots of 100 px: slot 3 is "B".
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 350, 0));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("B", overlay.getText().toString());
        RecyclerView rv = list(R.id.city_recycler_view);
        int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
        // The jump must put the first city of section B at the top, so the first visible row is
        // the first B city rather than a header row.
        assertTrue(((TextView) rv.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.city_tv_name)).getText().toString().equals("保定市"));
        // The up event uses the same coordinates; only the action changes, and it must hide the
        // overlay.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 20, 350, 0));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /** J244: a keyword lists cities by name, initials or short name; no match: 未找到结果; clearing restores the list. */
    @Test
    public void searchesCities() {
        // "hz" matches by initials, so 杭州市 must appear in the separate search list while the full
        // list is hidden.
        type("hz");
        assertTrue(texts(list(R.id.city_search_recycler_view)).contains("杭州市"));
        assertEquals(View.GONE, a.findViewById(R.id.city_recycler_view).getVisibility());
        type("北京");
        assertTrue(texts(list(R.id.city_search_recycler_view)).contains("北京市"));
        type("火星");
        // A keyword with no match shows the 未找到结果 text instead of a result row.
        assertTrue(texts(a).contains("未找到结果"));
        // The clear icon must bring back the full list, not just empty the field; the 100 ms
        // settle lets the visibility switch land.
        a.findViewById(R.id.city_iv_clear).performClick();
        settle(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.city_recycler_view).getVisibility());
    }

    /** J245: tapping a city returns it with RESULT_OK under "city". */
    @Test
    public void tappedCityIsReturned() {
        // Row 2 is the first city row; clicking its name view, not the row, is what the screen
        // listens to.
        list(R.id.city_recycler_view).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.city_tv_name).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("安庆市", shadowOf(a).getResultIntent().getStringExtra("city"));
    }
}
