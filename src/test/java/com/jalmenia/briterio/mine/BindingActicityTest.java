/*
 * Tests the account-binding screen that is opened with a balance of "88.50" and, when reached from
 * withdrawing, the fromWithdraw flag. The account is typed into the edit field and confirmed with
 * the right navigation button; dialogs are read and dismissed with MoneyActivityTest's helpers.
 * From withdraw the screen returns the account to its caller; otherwise it goes on to
 * WithdrawActivity.
 */
package com.jalmenia.briterio.mine;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.jalmenia.briterio.R;

import testing.AppTest;

import static com.jalmenia.briterio.mine.MoneyActivityTest.dialogTitle;
import static com.jalmenia.briterio.mine.MoneyActivityTest.tapDialogRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BindingActicityTest extends AppTest {

    private BindingActicity open(boolean fromWithdraw) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BindingActicity.class).putExtra("balance", "88.50");
        if (fromWithdraw) {
            i.putExtra("fromWithdraw", true);
        }
        return launch(BindingActicity.class, i);
    }

    private static void type(BindingActicity a, String text) {
        ((EditText) a.findViewById(R.id.withdraw_et_edit)).setText(text);
    }

    /** J213: binding from withdraw shows 绑定成功 and returns the account; otherwise WithdrawActivity opens. */
    @Test
    public void bindsAccount() {
        login("13800000001");
        BindingActicity a = open(true);
        type(a, "lan@example.com");
        a.findViewById(R.id.navigation_tv_right).performClick();
        idleUntil(() -> "绑定成功".equals(dialogTitle()));
        tapDialogRight();
        // From withdraw, the screen finishes with result code 2 and the account in the "alipay"
        // extra.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("lan@example.com", shadowOf(a).getResultIntent().getStringExtra("alipay"));
        assertTrue(a.isFinishing());

        a = open(false);
        type(a, "lan2@example.com");
        // Drains earlier intents so the wait below sees only the one this confirm starts.
        while (nextStarted() != null) { }
        a.findViewById(R.id.navigation_tv_right).performClick();
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent as soon as it appears, because
        // nextStarted removes it once read.
        idleUntil(() -> (started[0] = nextStarted()) != null);
        Intent w = started[0];
        assertEquals(WithdrawActivity.class.getName(), w.getComponent().getClassName());
        assertEquals("lan2@example.com", w.getStringExtra("alipay"));
        // The balance is carried over unchanged from the intent that opened the binding screen.
        assertEquals("88.50", w.getStringExtra("balance"));
    }

    /** J214: 确定 with nothing typed asks for the account; back with text asks to discard. */
    @Test
    public void emptyAndDiscard() {
        BindingActicity a = open(false);
        a.findViewById(R.id.navigation_tv_right).performClick();
        assertEquals("请输入支付宝账号", dialogTitle());
        // The empty-account dialog is dismissed before typing, so the next dialog title read is
        // the discard prompt.
        tapDialogRight();
        type(a, "x");
        a.findViewById(R.id.navigation_iv_left).performClick();
        assertEquals("确定要放弃本次编辑吗?", dialogTitle());
    }
}
