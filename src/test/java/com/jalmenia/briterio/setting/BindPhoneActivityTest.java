/*
 * Checks the phone binding screen for a logged-in user. Requesting a code checks the phone, starts
 * a sixty-second countdown on the button and reports failures. Binding with a wrong code toasts
 * the server's message; the right code finishes with the phone as the result. idleFor advances the
 * main looper's clock, so the countdown runs without real waiting.
 */
package com.jalmenia.briterio.setting;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BindPhoneActivityTest extends AppTest {

    /**
     * Host setting: ButterKnife's click debounce is static and re-armed by a post that an earlier
     * test's looper may have dropped; a fresh process starts with clicks enabled.
     */
    @org.junit.Before
    public void clicksEnabled() throws Exception {
        // The field is static, so setBoolean below is given null as the target object.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    private BindPhoneActivity activity;

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    private void tapText(String text) {
        for (android.view.View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Before
    public void open() {
        login("13800000001");
        activity = launch(BindPhoneActivity.class);
    }

    /** J49: 获取验证码 at 11 chars sends the code and counts down 60 s; a service error toasts 获取验证码失败. */
    @Test
    public void requestCode() {
        // Eleven characters but ending in a letter; the service rejects it and the screen toasts
        // 获取验证码失败.
        view(R.id.binding_phone).setText("1380000004x");
        view(R.id.binding_get_code).performClick();
        idleUntil(() -> "获取验证码失败".equals(latestToast()));
        view(R.id.binding_phone).setText("13900000049");
        // Moves past 60 s so any countdown from the first request is over before asking again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        view(R.id.binding_get_code).performClick();
        // Waits both for the server to issue a code and for the button to be disabled by the
        // countdown.
        idleUntil(() -> server.issuedPasscode("13900000049") != null && !view(R.id.binding_get_code).isEnabled());
        // Only the length is compared: "60s" has three characters, so a label such as "59s" also
        // passes.
        assertEquals("60s".length(), view(R.id.binding_get_code).getText().length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After 60 s the countdown ends and the button offers to send again.
        assertEquals("重新发送", view(R.id.binding_get_code).getText().toString());
    }

    /** J50: a wrong code toasts the server's message; the right one binds: 绑定成功, phone returned with OK. */
    @Test
    public void bindPhone() {
        view(R.id.binding_phone).setText("13900000050");
        view(R.id.binding_get_code).performClick();
        idleUntil(() -> server.issuedPasscode("13900000050") != null);
        String code = server.issuedPasscode("13900000050");
        // Picks a code sure to differ from the issued one, so the first attempt is wrong.
        view(R.id.binding_code).setText(code.equals("0000") ? "1111" : "0000");
        tapText("绑定");
        idleUntil(() -> "验证码错误".equals(latestToast()));
        assertFalse(activity.isFinishing());
        view(R.id.binding_code).setText(code);
        tapText("绑定");
        idleUntil(() -> activity.isFinishing());
        assertEquals("绑定成功", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13900000050", shadowOf(activity).getResultIntent().getStringExtra("phone"));
        // The user held in memory is updated too, not only the result intent.
        assertEquals("13900000050", User.getInstance().getAccountInfo().getPhone());
    }
}
