/*
 * Drives LoginNewActivity: restoring the saved phone, enabling the code and login buttons, code
 * requests with their countdown and failure hint, phone login, and login through WeChat, QQ,
 * Weibo, Xiaomi and the agreement page. start saves a phone under SP/phoneNum before building the
 * screen, so the screen restores it on create. Third-party SDK answers are set before each tap
 * through their setNextResult hooks. The test registers itself on EventBus for each test and
 * counts AccountEvents. loginSucceeded expects the screen to finish, the user to be logged in,
 * Home to start and exactly one AccountEvent.
 */
package com.jalmenia.briterio.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.event.AccountEvent;
import com.jalmenia.briterio.h5.H5Activity;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.wxapi.WXEntryActivityTest;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginNewActivityTest extends AppTest {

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
     * Set by start(); tests that use the controller or activity field must call start() first.
     */
    private ActivityController<LoginNewActivity> controller;
    private LoginNewActivity activity;
    /**
     * Reset for each test because JUnit creates a new test instance per test method.
     */
    private int accountEvents;

    /**
     * Each AccountEvent posted while this test is registered adds one; loginSucceeded expects
     * exactly one per login.
     */
    @Subscribe
    public void on(AccountEvent e) {
        accountEvents++;
    }

    @Before
    public void open() {
        // Registering in @Before and unregistering in @After keeps an earlier test's instance from
        // counting events posted in later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    private void start(String savedPhone) {
        // commit() writes synchronously, so the value is in SP before the activity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("SP", Context.MODE_PRIVATE).edit()
                .putString("phoneNum", savedPhone).commit();
        controller = Robolectric.buildActivity(LoginNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class)).setup();
        activity = controller.get();
        settle(200);
    }

    private TextView view(int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * Fills the four one-character code boxes from the first four characters; a shorter code
     * throws from substring.
     */
    private void typeCode(String code) {
        int[] boxes = {R.id.login_tv_code1, R.id.login_tv_code2, R.id.login_tv_code3, R.id.login_tv_code4};
        for (int i = 0; i < 4; i++) {
            view(boxes[i]).setText(code.substring(i, i + 1));
        }
    }

    /** Asks for a code for the phone, types the code the server issued and logs in. */
    private void logInWithCode(String phone) {
        view(R.id.login_s).performClick();
        // Waits until the backend has issued a code for this phone, then types that exact code, so
        // login depends on the real issued value.
        idleUntil(() -> server.issuedPasscode(phone) != null);
        typeCode(server.issuedPasscode(phone));
        view(R.id.login_tv_confirm).performClick();
        loginSucceeded();
    }

    private void loginSucceeded() {
        idleUntil(() -> activity.isFinishing());
        assertTrue(User.getInstance().isLoggedIn());
        assertEquals(HomeActivity.class.getName(), nextStartedClass());
        // Exactly one AccountEvent: a second post during login would fail here.
        assertEquals(1, accountEvents);
    }

    /** J16: the last phone number is restored; 获取验证码 enabled at 11 chars, login at 11 + 4 digits. */
    @Test
    public void restoresPhoneAndEnablesButtons() {
        start("13800000001");
        assertEquals("13800000001", view(R.id.login_phone_num).getText().toString());
        assertTrue(view(R.id.login_s).isEnabled());
        assertFalse(view(R.id.login_tv_confirm).isEnabled());
        typeCode("1234");
        assertTrue(view(R.id.login_tv_confirm).isEnabled());
        // Ten digits must disable both buttons, because the login button also needs a full
        // eleven-digit number.
        view(R.id.login_phone_num).setText("1380000000");
        assertFalse(view(R.id.login_s).isEnabled());
        assertFalse(view(R.id.login_tv_confirm).isEnabled());
    }

    /** J17: 获取验证码 sends the code, clears the boxes and counts down 60 s, then 重新发送. */
    @Test
    public void requestCodeCountsDown() {
        start("13800000017");
        // The boxes are filled first so the test can see the code request clear them.
        typeCode("9999");
        view(R.id.login_s).performClick();
        // The button text ends in "s" only while the countdown runs, which shows the request
        // succeeded.
        idleUntil(() -> view(R.id.login_s).getText().toString().endsWith("s"));
        assertTrue(server.issuedPasscode("13800000017") != null);
        assertEquals("", view(R.id.login_tv_code1).getText().toString());
        assertFalse(view(R.id.login_s).isEnabled());
        // Advancing the main looper 61 s runs past the whole 60 s countdown, so the button must
        // read 重新发送 and be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", view(R.id.login_s).getText().toString());
        assertTrue(view(R.id.login_s).isEnabled());
    }

    /** J18: the code request can't reach the server: hint 网络出错，验证码发送失败, no countdown. */
    @Test
    public void failedCodeRequestShowsHint() throws Exception {
        start("13800000018");
        // With the backend stopped, the code request fails and must show the network hint instead
        // of starting a countdown.
        server.stop();
        try {
            view(R.id.login_s).performClick();
            idleUntil(() -> view(R.id.hint).getText().length() > 0);
        } finally {
            // The finally block puts a new running backend in server even if the wait fails, so
            // later tests still have one.
            server = new backend.StubBackend();
            server.start();
        }
        assertEquals("网络出错，验证码发送失败", view(R.id.hint).getText().toString());
        // The button keeps its 获取验证码 label, showing no countdown began.
        assertEquals("获取验证码", view(R.id.login_s).getText().toString());
    }

    /** J19: code + login: account saved, AccountEvent posted, HomeActivity, screen closes. */
    @Test
    public void phoneLoginOpensHome() {
        start("13800000001");
        logInWithCode("13800000001");
        assertEquals("u1001", User.getInstance().getAccountInfo().getUserId());
    }

    /** J19: backed out of a login opened for a result (手机 on LoginActivity, then back twice), the login prompt's plain login opens Home. */
    @Test
    public void plainLoginAfterBackedOutResultLogin() {
        // Recreates the stack: LoginActivity opens LoginNewActivity for a result, the user backs
        // out of it and then out of LoginActivity, and that screen is destroyed.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        tapShown(first.get().findViewById(R.id.login_phone));
        tapShown(Robolectric.buildActivity(LoginNewActivity.class, nextStarted()).setup().get().findViewById(R.id.login_back));
        first.get().onBackPressed();
        first.pause().stop().destroy();
        launch(com.jalmenia.briterio.mine.AccountMgrActivity.class);
        // A later login prompt must start a plain LoginNewActivity, whose login still opens Home
        // and closes the screen.
        User.getInstance().postLoginEvent();
        assertEquals(LoginNewActivity.class.getName(), nextStartedClass());
        start("13800000001");
        logInWithCode("13800000001");
    }

    /** J20: a refused phone login turns the code lines red and shows the server's message. */
    @Test
    public void refusedPhoneLoginShowsHint() {
        start("13800000020");
        view(R.id.login_s).performClick();
        idleUntil(() -> server.issuedPasscode("13800000020") != null);
        // Picks whichever of 0000 and 1111 differs from the issued code, so the typed code is
        // always wrong.
        String wrong = server.issuedPasscode("13800000020").equals("0000") ? "1111" : "0000";
        typeCode(wrong);
        view(R.id.login_tv_confirm).performClick();
        idleUntil(() -> view(R.id.hint).getText().length() > 0);
        // The hint text is the server's refusal message for a wrong code.
        assertEquals("验证码错误", view(R.id.hint).getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(User.getInstance().isLoggedIn());
    }

    /** J22 / J21: no WeChat to ask: toast 无法请求微信; WeChat's approval (WXEntryActivity) logs in. */
    @Test
    public void wechatLogin() {
        // An empty saved phone leaves both code buttons disabled; these tests use only third-party
        // login.
        start("");
        activity.findViewById(R.id.login_wechat).performClick();
        // The toast is checked right after the tap because the WeChat request fails at once.
        assertEquals("无法请求微信", latestToast());
        // WeChat's approval still arrives, through WXEntryActivity, while the screen is stopped
        // and is handled after restart.
        controller.pause().stop();
        WXEntryActivityTest.wechatAnswers(0, "wx-code-21");
        controller.restart().resume();
        idleUntil(() -> "登录成功".equals(latestToast()));
        loginSucceeded();
    }

    /** J24: QQ approves: /v1/passport/qq/login, toast 登录成功, Home; a QQ error shows 出错. */
    @Test
    public void qqLogin() throws Exception {
        start("");
        // The next QQ login call answers with this UiError, which must show the toast 出错.
        Tencent.setNextResult(new UiError(-1, "bad", "bad"));
        activity.findViewById(R.id.login_qq).performClick();
        settle(50);
        assertEquals("出错", latestToast());
        // A ret of 0 with openid and access_token is the approval that must be sent to the QQ
        // login endpoint.
        Tencent.setNextResult(new JSONObject().put("ret", 0).put("openid", "qq-24").put("access_token", "t"));
        activity.findViewById(R.id.login_qq).performClick();
        idleUntil(() -> "登录成功".equals(latestToast()));
        loginSucceeded();
        // The account must keep the QQ openid it logged in with.
        assertEquals("qq-24", User.getInstance().getAccountInfo().getQq());
    }

    /** J25: Weibo SSO approves (uid, access_token): /v1/passport/weibo/login, toast 登录成功, Home. */
    @Test
    public void weiboLogin() {
        start("");
        Bundle values = new Bundle();
        values.putString("uid", "wb-pipi");
        values.putString("access_token", "t");
        // The next Weibo SSO call answers with these uid and access_token values.
        SsoHandler.setNextResult(values);
        activity.findViewById(R.id.login_weibo).performClick();
        idleUntil(() -> "登录成功".equals(latestToast()));
        loginSucceeded();
        assertEquals("u1003", User.getInstance().getAccountInfo().getUserId());
    }

    /** J26: Xiaomi OAuth approves: /v1/passport/xiaomi/login, Home; an OAuth error shows its message. */
    @Test
    public void xiaomiLogin() {
        start("");
        // A result with no code but with error 96 and message 授权失败 must show that message as a
        // toast.
        XiaomiOAuthorize.setNextResult(new XiaomiOAuthResults(null, 96, "授权失败"));
        activity.findViewById(R.id.login_xiaomi).performClick();
        idleUntil(() -> "授权失败".equals(latestToast()));
        // A result with code "mi-26" and error 0 is taken as approval.
        XiaomiOAuthorize.setNextResult(new XiaomiOAuthResults("mi-26", 0, null));
        activity.findViewById(R.id.login_xiaomi).performClick();
        idleUntil(() -> "登录成功".equals(latestToast()));
        loginSucceeded();
    }

    /** J27: 用户协议 opens H5Activity with the asset service page titled 用户协议. */
    @Test
    public void agreementOpensH5() {
        start("");
        activity.findViewById(R.id.login_user_agreement).performClick();
        Intent i = nextStarted();
        assertEquals(H5Activity.class.getName(), i.getComponent().getClassName());
        // The extras bundle is checked as a string so both the asset URL and the title are found
        // without relying on their key names.
        String extras = i.getExtras().toString();
        assertTrue(extras, extras.contains("file:///android_asset/page/service.html") && extras.contains("用户协议"));
    }
}
