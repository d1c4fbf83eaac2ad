/*
 * Tests the address manager, both opened from an H5 page's bridge and launched directly.
 * openFromPage logs in, loads a local asset page in H5Activity, dispatches "addressMgr" on its
 * BridgeWebView with a callback that stores the reply in answer, and launches the started intent,
 * which is kept in asked. Keeping that intent lets a test later hand the manager's result back to
 * the page for exactly that request. Rows are read through WatchTheHistoryActivityTest's list
 * helper.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.h5.H5Activity;
import com.jalmenia.service.entity.bean.AddressInfo;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressMgrActivityTest extends AppTest {

    private H5Activity page;
    private Intent asked;
    /**
     * A one-element array so the bridge callback lambda can write the page's reply for the test to
     * read.
     */
    private final String[] answer = new String[1];

    /** The H5 page asks for addressMgr through its bridge, as its script would; the screen it starts opens. */
    private AddressMgrActivity openFromPage() {
        login("13800000001");
        page = launch(H5Activity.class, new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("url", "file:///android_asset/page/service.html").putExtra("title", "t"));
        ((BridgeWebView) page.findViewById(R.id.h5_web_view)).dispatch("addressMgr", "", data -> answer[0] = data);
        // Kept so the manager's result can later be delivered to the page as the answer to this
        // very request.
        asked = nextStarted();
        assertEquals(AddressMgrActivity.class.getName(), asked.getComponent().getClassName());
        return launch(AddressMgrActivity.class, asked);
    }

    private static RecyclerView list(AddressMgrActivity a) {
        return WatchTheHistoryActivityTest.list(a, R.id.addr_recycler_view);
    }

    /** J215: the page's address manager lists the addresses with the footer; a tapped row goes back to the page. */
    @Test
    public void pickedAddressReturnsToPage() {
        AddressMgrActivity a = openFromPage();
        RecyclerView rv = list(a);
        assertTrue(texts(rv).toString(), texts(rv).contains("北京市 北京市 东城区,东四十条1号") && texts(rv).contains("勾选地址为默认地址"));
        // Tapping a row sets RESULT_OK and finishes; the result intent is then given to the page,
        // which answers the bridge call with data that holds the street.
        rv.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        shadowOf(page).receiveResult(asked, Activity.RESULT_OK, result);
        assertTrue(answer[0], answer[0] != null && answer[0].contains("东四十条1号"));
    }

    /** J216: a row's select icon makes it the default: toast 设置成功 and the list reloads. */
    @Test
    public void selectIconSetsDefault() {
        login("13800000001");
        AddressInfo other = new AddressInfo();
        other.setName("乙");
        other.setPhone("13800000009");
        other.setAddress("上海市 上海市 黄浦区,南京路2号");
        // A second address is added through the user API and awaited before the screen opens, so
        // the list has two rows.
        testing.Backend.await(app.clock.AppServices.getUserApi().addAddress(other));
        AddressMgrActivity a = launch(AddressMgrActivity.class);
        RecyclerView rv = list(a);
        // The row order is not fixed: the index is 0 if the first row holds "乙", otherwise 1, and
        // the same index is used through the reload.
        int second = texts(rv.getChildAt(0)).contains("乙") ? 0 : 1;
        rv.getChildAt(second).findViewById(R.id.addr_iv_select).performClick();
        // While the list reloads the view holder can be null, so the wait also requires the row at
        // that index to be bound again with isDefault 1.
        idleUntil(() -> "设置成功".equals(latestToast()) && list(a).findViewHolderForAdapterPosition(second) != null
                && ((AddressInfo) list(a).findViewHolderForAdapterPosition(second).itemView.getTag()).getIsDefault() == 1);
        AddressInfo shown = (AddressInfo) list(a).findViewHolderForAdapterPosition(second).itemView.getTag();
        assertEquals("乙", shown.getName());
    }

    /** J217: 添加 opens AddressAddActivity; the address it returns goes back to the caller. */
    @Test
    public void addReturnsNewAddress() {
        AddressMgrActivity a = openFromPage();
        // Drains the intents started while opening, so the next nextStarted returns the add
        // screen's intent.
        while (nextStarted() != null) { }
        a.findViewById(R.id.navigation_tv_right).performClick();
        Intent add = nextStarted();
        assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());
        AddressInfo created = new AddressInfo();
        created.setName("丙");
        // The address returned by the add screen becomes the manager's own RESULT_OK result,
        // unchanged.
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("address", created));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("丙", ((AddressInfo) shadowOf(a).getResultIntent().getParcelableExtra("address")).getName());
    }
}
