/*
 * Checks the withdraw screen, opened with balance and account extras. A valid amount is withdrawn
 * on the backend and shows the success dialog, bad amounts each stop with their own dialog title,
 * and the account row rebinds through BindingActicity. confirm types an amount, presses the
 * navigation bar's right button and runs the main looper, so the resulting dialog is showing when
 * read. The dialog helpers come from MoneyActivityTest.
 */
package com.jalmenia.briterio.mine;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.home.HomeActivity;

import app.clock.AppServices;
import testing.AppTest;
import testing.Backend;

import static com.jalmenia.briterio.mine.MoneyActivityTest.dialogTitle;
import static com.jalmenia.briterio.mine.MoneyActivityTest.tapDialogRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawActivityTest extends AppTest {

    private WithdrawActivity open(String balance) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
                .putExtra("balance", balance).putExtra("alipay", "lan@example.com");
        return launch(WithdrawActivity.class, i);
    }

    private static void confirm(WithdrawActivity a, String amount) {
        ((EditText) a.findViewById(R.id.withdraw_et_money)).setText(amount);
        a.findViewById(R.id.navigation_tv_right).performClick();
        // Runs the work posted by the click, so the dialog exists when the caller reads its title.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** J210: a valid amount is withdrawn: dialog 提现成功, then back to HomeActivity. */
    @Test
    public void withdrawSucceeds() {
        login("13800000001");
        Backend.await(AppServices.getWalletApi().modifyAlipay("lan@example.com"));
        // HomeActivity is started first so there is a screen to go back to after the success
        // dialog.
        launch(HomeActivity.class);
        // The balance extra comes from the server, so the screen and the backend agree.
        WithdrawActivity a = open(server.balance("u1001"));
        confirm(a, "60");
        idleUntil(() -> "提现成功".equals(dialogTitle()));
        // Withdrawing 60 from 88.50 leaves 28.50, so the server really took the amount.
        assertEquals("28.50", server.balance("u1001"));
        tapDialogRight();
        assertTrue(a.isFinishing());
    }

    /** J211: empty, under 50 and over the balance each stop with their dialog. */
    @Test
    public void badAmountsAreRefused() {
        // With a balance of 55.5, "" cannot be parsed, 49.99 is under 50 and 60 is over the
        // balance; each dialog is dismissed before the next amount.
        WithdrawActivity a = open("55.5");
        confirm(a, "");
        assertEquals("请填写正确的金额", dialogTitle());
        tapDialogRight();
        confirm(a, "49.99");
        assertEquals("无法提现", dialogTitle());
        tapDialogRight();
        confirm(a, "60");
        assertEquals("对不起,您的余额不足哦", dialogTitle());
    }

    /** J212: the Alipay row opens BindingActicity; the account it returns is shown. */
    @Test
    public void alipayRowRebinds() {
        WithdrawActivity a = open("55.5");
        while (nextStarted() != null) { }
        ((android.view.View) a.findViewById(R.id.withdraw_tv_alipay).getParent()).performClick();
        Intent bind = nextStarted();
        assertEquals(BindingActicity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("fromWithdraw", false));
        // Returns with result code 2 and the new account under "alipay"; the screen then shows it.
        shadowOf(a).receiveResult(bind, 2, new Intent().putExtra("alipay", "new@example.com"));
        assertEquals("new@example.com", ((TextView) a.findViewById(R.id.withdraw_tv_alipay)).getText().toString());
    }

    /** J211: an amount that is no number, such as a lone ".", stops with 请填写正确的金额. */
    @Test
    public void loneDecimalPointIsRefused() {
        WithdrawActivity a = open("55.5");
        // A lone "." is no number and gets the same dialog as an empty field.
        confirm(a, ".");
        assertEquals("请填写正确的金额", dialogTitle());
    }
}
