/*
 * Checks LoginActivity's entry points: WeChat login, with or without a bound phone; a refused
 * WeChat login; the phone button opening LoginNewActivity; and the bind extra. WeChat's answer is
 * simulated through WXEntryActivityTest while the screen sits paused and stopped, then the screen
 * is restarted to pick it up. Every path ends by starting HomeActivity once the account is ready,
 * either directly or after the started screen returns RESULT_OK. tapSeen first checks that the
 * buttons are fully faded in and the white focus view is gone.
 */
package com.jalmenia.briterio.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.setting.BindPhoneActivity;
import com.jalmenia.briterio.wxapi.WXEntryActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /**
     * Host setting: ButterKnife's click debounce is static and re-armed by a post that an earlier
     * test's looper may have dropped; a fresh process starts with clicks enabled.
     */
    @org.junit.Before
    public void clicksEnabled() throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /**
     * setup() runs create through resume; the 100 ms settle lets the entry animation and any
     * start-up requests finish before a test acts.
     */
    private ActivityController<LoginActivity> open(Intent extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtras(extras);
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, i).setup();
        settle(100);
        return c;
    }

    /** Taps a button the user sees: shown, faded in, and the white launch_iv_focus gone from over it. */
    private static void tapSeen(LoginActivity a, int id) {
        assertEquals(1f, a.findViewById(R.id.button_layout).getAlpha(), 0f);
        assertEquals(View.GONE, a.findViewById(R.id.launch_iv_focus).getVisibility());
        // The asserts above must pass first, so a tap on a button still hidden under the focus
        // view fails the test instead of being silently sent.
        tapShown(a.findViewById(id));
    }

    /** WeChat approves while the screen waits in the background. */
    private void wechatApproves(ActivityController<LoginActivity> c, String code) {
        tapSeen(c.get(), R.id.login_wechat);
        // The screen is paused and stopped before WeChat answers, as it would be while the WeChat
        // app is in front; the restart and resume then let it act on the answer.
        c.pause().stop();
        WXEntryActivityTest.wechatAnswers(0, code);
        c.restart().resume();
    }

    /** J31: WeChat login of an account with a phone: toast 登录成功, HomeActivity. */
    @Test
    public void wechatLoginWithPhoneOpensHome() {
        ActivityController<LoginActivity> c = open(new Intent());
        // The backend maps the code "wx-milo" to an account that already has a phone, so login
        // goes straight to Home.
        wechatApproves(c, "wx-milo");
        idleUntil(() -> c.get().isFinishing());
        assertEquals("登录成功", latestToast());
        assertEquals("u1002", User.getInstance().getAccountInfo().getUserId());
        assertEquals(HomeActivity.class.getName(), nextStartedClass());
    }

    /** J31: WeChat login of an account without a phone: BindPhoneActivity, then Home on its OK. */
    @Test
    public void wechatLoginWithoutPhoneBindsFirst() {
        ActivityController<LoginActivity> c = open(new Intent());
        // This code belongs to an account with no phone, so the screen waits for the toast, not
        // for finishing, because it stays open while BindPhoneActivity runs.
        wechatApproves(c, "wx-new-31");
        idleUntil(() -> "登录成功".equals(latestToast()));
        Intent bind = nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(c.get().isFinishing());
        // Home is started only once BindPhoneActivity returns RESULT_OK.
        shadowOf(c.get()).receiveResult(bind, Activity.RESULT_OK, new Intent());
        assertEquals(HomeActivity.class.getName(), nextStartedClass());
        assertTrue(c.get().isFinishing());
    }

    /** J32: the server refuses the WeChat login: toast 登录失败. */
    @Test
    public void refusedWechatLogin() {
        ActivityController<LoginActivity> c = open(new Intent());
        // An empty code is refused by the server, so no user is logged in.
        wechatApproves(c, "");
        idleUntil(() -> "登录失败".equals(latestToast()));
        assertFalse(User.getInstance().isLoggedIn());
    }

    /** J33: anim moves the logo and fades the buttons in; 手机 opens LoginNewActivity, whose OK opens Home. */
    @Test
    public void animAndPhone() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("anim", true);
        // Only create() runs, so the pre-animation state can be checked before start and resume
        // begin the fade.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, i).create();
        LoginActivity a = c.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.icon_move).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.icon).getVisibility());
        // the buttons start transparent under the white focus view, then fade in as it fades out
        assertEquals(0f, a.findViewById(R.id.button_layout).getAlpha(), 0f);
        assertEquals(View.VISIBLE, a.findViewById(R.id.launch_iv_focus).getVisibility());
        c.start().postCreate(null).resume().visible();
        idleUntil(() -> a.findViewById(R.id.launch_iv_focus).getVisibility() == View.GONE
                && a.findViewById(R.id.button_layout).getAlpha() == 1f);
        tapSeen(a, R.id.login_phone);
        Intent login = nextStarted();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        // RESULT_OK with null data is enough for LoginActivity to continue to Home.
        shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(), nextStartedClass());
        assertTrue(a.isFinishing());
    }

    /** J33: bind opens BindPhoneActivity at once; its OK opens Home. */
    @Test
    public void bindExtraOpensBindPhone() {
        // With "bind" set, BindPhoneActivity is started during setup, before any tap.
        ActivityController<LoginActivity> c = open(new Intent().putExtra("bind", true));
        Intent bind = nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        shadowOf(c.get()).receiveResult(bind, Activity.RESULT_OK, new Intent());
        assertEquals(HomeActivity.class.getName(), nextStartedClass());
    }
}
