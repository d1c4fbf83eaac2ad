/*
 * Tests the address form: fields are filled through their EditTexts, the region is chosen from a
 * dialog picker, and a save is started with the right navigation button. save clicks, idles the
 * main looper once and returns the latest toast, so validation toasts shown at once can be
 * compared directly, while server answers are awaited with idleUntil. Editing is reached either
 * from AddressMgrActivity's row or by launching with an "address" extra.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.jalmenia.briterio.R;
import com.jalmenia.service.entity.bean.AddressInfo;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressAddActivityTest extends AppTest {

    private static void fill(AddressAddActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String save(AddressAddActivity a) {
        a.findViewById(R.id.navigation_tv_right).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return latestToast();
    }

    /** Picks the first entry of each of the picker's three columns. */
    private static void pickRegion(AddressAddActivity a) {
        for (int column = 0; column < 3; column++) {
            // Each click takes item 0 of the latest dialog, and the next column's dialog then
            // becomes the latest, so three clicks yield the region "北京市 北京市 东城区".
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }
    }

    /**
     * J218: a filled form with a region from the 3-column picker is added: toast 添加成功, address
     * returned; the seeded address opens from its row with region and street filled: 修改成功.
     */
    @Test
    public void savesNewAddress() {
        login("13800000001");
        AddressAddActivity a = launch(AddressAddActivity.class);
        // The click is repeated inside the wait because the picker only shows once its region data
        // has loaded; the loop ends when a dialog appears.
        idleUntil(() -> {
            a.findViewById(R.id.address_ly_city).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        pickRegion(a);
        assertEquals("北京市 北京市 东城区", ((TextView) a.findViewById(R.id.address_tv_city)).getText().toString());
        fill(a, R.id.address_ed_name, "丁");
        fill(a, R.id.address_ed_phone, "13800000011");
        fill(a, R.id.address_ed_address, "东四十条2号");
        save(a);
        idleUntil(() -> "添加成功".equals(latestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        AddressInfo saved = shadowOf(a).getResultIntent().getParcelableExtra("address");
        // The saved address joins region and street with a comma: "北京市 北京市 东城区" + "," + "东四十条2号".
        assertEquals("北京市 北京市 东城区,东四十条2号", saved.getAddress());
        assertTrue(saved.getAddressId() != null && !saved.getAddressId().isEmpty());

        // The manager's rows are read with WatchTheHistoryActivityTest's list helper; tapping the
        // seeded row that holds "蓝莓" starts the editor, which is then launched with that same
        // intent.
        android.support.v7.widget.RecyclerView rows = WatchTheHistoryActivityTest.list(launch(AddressMgrActivity.class), R.id.addr_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("蓝莓")) {
                tapShown(rows.getChildAt(i));
            }
        }
        AddressAddActivity edit = launch(AddressAddActivity.class, nextStarted());
        assertEquals("北京市 北京市 东城区", ((TextView) edit.findViewById(R.id.address_tv_city)).getText().toString());
        assertEquals("东四十条1号", ((EditText) edit.findViewById(R.id.address_ed_address)).getText().toString());
        save(edit);
        idleUntil(() -> "修改成功".equals(latestToast()));
    }

    /** J219: each missing or wrong field stops the save with its toast; the region waits for its data. */
    @Test
    public void refusesIncompleteForm() {
        AddressAddActivity a = launch(AddressAddActivity.class);
        // The checks run in a fixed order (name, phone, region, street), and each save returns the
        // toast of the first field that fails.
        assertEquals("收件人未填写", save(a));
        fill(a, R.id.address_ed_name, "丁");
        // Seven digits is too short, so the phone check fails next.
        fill(a, R.id.address_ed_phone, "1380000");
        assertEquals("手机未填写或格式不正确", save(a));
        fill(a, R.id.address_ed_phone, "13800000011");
        assertEquals("未选择省市区", save(a));
        ((TextView) a.findViewById(R.id.address_tv_city)).setText("北京市 北京市 东城区");
        // Writing the region text directly is enough to pass the region check here, leaving the
        // street as the only missing field.
        assertEquals("街道地址未填写", save(a));
    }

    /** J218: an address whose street holds a comma opens for editing with the whole street. */
    @Test
    public void editKeepsStreetWithComma() {
        AddressInfo info = new AddressInfo();
        // Only the first comma divides region from street, so a street that holds its own comma
        // stays whole: region "北京市 北京市 东城区", street "东四十条1号,3单元".
        info.setAddress("北京市 北京市 东城区,东四十条1号,3单元");
        AddressAddActivity a = launch(AddressAddActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddressAddActivity.class).putExtra("address", info));
        assertEquals("北京市 北京市 东城区", ((TextView) a.findViewById(R.id.address_tv_city)).getText().toString());
        assertEquals("东四十条1号,3单元", ((EditText) a.findViewById(R.id.address_ed_address)).getText().toString());
    }
}
