/*
 * Drives the phone-login screen end to end: a phone number is typed and a code requested, then
 * either a wrong code or the code the server issued (read back with server.issuedPasscode) is
 * typed and login tapped. Each call to requestCode launches a fresh activity and replaces the
 * activity field, so view and submit always act on the latest launch. The server answers
 * asynchronously, so every step waits with idleUntil for something visible: hint text, the
 * activity finishing, or another activity being started.
 */
package com.jalmenia.briterio.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.user.EditUserInfoActivity;

import org.junit.Test;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginPhoneActivityTest extends AppTest {

    /**
     * Host setting: ButterKnife's click debounce is static and re-armed by a post that an earlier
     * test's looper may have dropped; a fresh process starts with clicks enabled.
     */
    @org.junit.Before
    public void clicksEnabled() throws Exception {
        // Forcing the static flag back on by reflection before each test stops a performClick from
        // being swallowed by a debounce left over from an earlier test.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    private LoginPhoneActivity activity;

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    private void requestCode(String phone) {
        activity = launch(LoginPhoneActivity.class);
        view(R.id.phone).setText(phone);
        activity.findViewById(R.id.get_sms).performClick();
        // Waits for any hint at all, since both a sent code and a rejected number end in hint
        // text; the caller checks which one appeared.
        idleUntil(() -> view(R.id.hint).getText().length() > 0);
    }

    private void submit(String code) {
        view(R.id.sms_code).setText(code);
        activity.findViewById(R.id.login).performClick();
    }

    /** J34: 获取验证码 counts down "N秒后重发" and hints that the code was sent, or the server's message. */
    @Test
    public void requestCode() {
        requestCode("13800000034");
        assertEquals("验证码已发送", view(R.id.hint).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.count_down).getVisibility());
        assertTrue(view(R.id.count_down).getText().toString().matches("\\d+秒后重发"));
        // The last character is a letter, so this number must fail the format check; the second
        // launch shows that the rejection reaches the same hint view.
        requestCode("1380000003x");
        assertEquals("手机号格式不正确", view(R.id.hint).getText().toString());
    }

    /** J35: a known user logs in with RESULT_OK; a wrong code shows the server's message. */
    @Test
    public void loginKnownUser() {
        requestCode("13800000001");
        String code = server.issuedPasscode("13800000001");
        // Sends a code that surely differs from the issued one: if the issued code is "0000",
        // "1111" is typed, otherwise "0000".
        submit(code.equals("0000") ? "1111" : "0000");
        idleUntil(() -> "验证码错误".equals(view(R.id.hint).getText().toString()));
        submit(code);
        // A known user's success is marked by the screen finishing, not by a hint.
        idleUntil(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** J35: a new user (no photo yet) goes on to EditUserInfoActivity, whose answer is passed on. */
    @Test
    public void newUserSetsUpProfile() {
        requestCode("13900000035");
        submit(server.issuedPasscode("13900000035"));
        // For a user with no profile yet, a correct code starts another activity instead of
        // finishing.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent edit = nextStarted();
        assertEquals(EditUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        // Returning RESULT_CANCELED from the profile screen checks that the login screen finishes
        // and passes that same result code on.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
