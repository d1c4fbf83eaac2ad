/*
 * Checks the wallet screen: the shown balance, the protocol link, and how 提现 routes by balance,
 * bound account and a failed balance request. byText walks the view tree depth-first to find a
 * view by its exact text. dialogTitle and tapDialogRight read and dismiss the latest dialog, and
 * WithdrawActivityTest reuses them.
 */
package com.jalmenia.briterio.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.h5.H5Activity;

import app.clock.AppServices;
import testing.AppTest;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MoneyActivityTest extends AppTest {

    /** The view under root whose text is the given one. */
    static View byText(View root, String text) {
        // The node itself is matched before its children, and children are searched in order, so
        // the first depth-first match is returned, or null if none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static View byText(android.app.Activity a, String text) {
        return byText(a.getWindow().getDecorView(), text);
    }

    /** The title of the dialog shown last (CustomDialog). */
    static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is already dismissed, so a
        // closed dialog is never read as the current one.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.dialog_title)).getText().toString();
    }

    static void tapDialogRight() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        // Lets the effects of the button click run on the main looper before the test goes on.
        settle(100);
    }

    /** J208: the wallet shows the balance; 服务协议 opens H5Activity with page/privacy.html. */
    @Test
    public void showsBalanceAndProtocol() {
        login("13800000001");
        MoneyActivity a = launch(MoneyActivity.class);
        assertEquals("￥88.50", ((TextView) a.findViewById(R.id.money_tv_money)).getText().toString());
        while (nextStarted() != null) { }
        byText(a, "服务协议").performClick();
        Intent h5 = nextStarted();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        // The url extra points at a page bundled in the app's assets.
        assertEquals("file:///android_asset/page/privacy.html", h5.getStringExtra("url"));
    }

    /** J209: 提现 under ¥50 shows 无法提现; without Alipay opens BindingActicity; else WithdrawActivity. */
    @Test
    public void withdrawRoutesByBalanceAndAccount() {
        // An account whose balance is too low, so 提现 stops at the 无法提现 dialog.
        login("13900000209");
        MoneyActivity a = launch(MoneyActivity.class);
        byText(a, "提现").performClick();
        assertEquals("无法提现", dialogTitle());
        tapDialogRight();
        login("13800000001");
        // Built through a controller rather than launch, so the test can later drive the activity
        // through stop and restart.
        ActivityController<MoneyActivity> c = Robolectric.buildActivity(MoneyActivity.class).setup();
        // The balance arrives asynchronously; 提现 is only tapped once it is known.
        idleUntil(() -> "￥88.50".equals(((TextView) c.get().findViewById(R.id.money_tv_money)).getText().toString()));
        while (nextStarted() != null) { }
        byText(c.get(), "提现").performClick();
        assertEquals(BindingActicity.class.getName(), nextStartedClass());
        // The account is bound meanwhile; on return the wallet reloads and 提现 goes on to withdraw.
        Backend.await(AppServices.getWalletApi().modifyAlipay("lan@example.com"));
        // A stop and restart cycle, as when returning from the binding screen; the wallet reloads
        // on this path and picks up the new account.
        c.pause().stop().restart().start().resume();
        // Waits until the reloaded account reaches the activity's private alipayAccount field,
        // read by reflection.
        idleUntil(() -> "lan@example.com".equals(org.robolectric.util.ReflectionHelpers.getField(c.get(), "alipayAccount")));
        byText(c.get(), "提现").performClick();
        Intent w = nextStarted();
        assertEquals(WithdrawActivity.class.getName(), w.getComponent().getClassName());
        assertEquals("lan@example.com", w.getStringExtra("alipay"));
        // The balance extra carries the bare number without the ￥ sign.
        assertEquals("88.50", w.getStringExtra("balance"));
    }

    /** J209: while the balance is unknown (its request failed), 提现 opens nothing. */
    @Test
    public void withdrawWaitsForBalance() {
        MoneyActivity a = launch(MoneyActivity.class);
        // Nobody is logged in, so the balance request fails; the toast shows that the failure has
        // been handled.
        idleUntil(() -> latestToast() != null);
        tapShown(byText(a, "提现"));
        assertNull(nextStarted());
    }
}
