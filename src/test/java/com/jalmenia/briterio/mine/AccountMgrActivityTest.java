package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.setting.BindPhoneActivity;
import com.jalmenia.briterio.user.EditUserInfoActivityTest;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.wxapi.WXEntryActivityTest;
import com.jalmenia.service.entity.request.LoginRequest;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.StubBackend;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountMgrActivityTest extends AppTest {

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

    private ActivityController<AccountMgrActivity> controller;
    private AccountMgrActivity activity;

    /** Logs in through the app's own User with a third-party answer (2 WeChat code, 3 Weibo uid). */
    private static void loginWith(int type, String id) {
        // the app's own start-up auto-login answers first
        idleUntil(() -> app.clock.AppServices.getServiceContext().getBaseInfo().sessionId != null);
        LoginRequest req = new LoginRequest();
        if (type == 2) {
            req.code = id;
        } else {
            req.uid = id;
            req.accessToken = "t";
        }
        final boolean[] done = new boolean[1];
        User.getInstance().login(req, type, new User.UserCallback() {
            public void onSuccess(String msg) { done[0] = true; }
            public void onFailure(User.ErrorType t, String msg) { throw new AssertionError(t + ": " + msg); }
            public void onSkip() { }
        });
        idleUntil(() -> done[0]);
    }

    private void open() {
        controller = Robolectric.buildActivity(AccountMgrActivity.class).setup();
        activity = controller.get();
        settle(100);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) throws Exception {
        clicksEnabled(); // a real tap comes well after the last one
        activity.findViewById(id).performClick();
        settle(50);
    }

    /** J39: avatar, nickname, phone and each binding shown bound (value) or 未绑定. */
    @Test
    public void showsBindings() {
        loginWith(3, "wb-pipi");
        open();
        assertEquals("Pipi", text(R.id.acc_mgr_name_2));
        assertEquals("未绑定", text(R.id.acc_mgr_phone_2));
        assertEquals("未绑定", text(R.id.acc_mgr_weixin_2));
        assertEquals("qq-pipi", text(R.id.acc_mgr_qq_2));
        assertEquals("wb-pipi", text(R.id.acc_mgr_weibo_2));
    }

    /** J40: a new avatar (拍照, crop, scale) is uploaded and saved: /v1/user/profile/modify, toast 修改成功. */
    @Test
    public void changesAvatar() throws Exception {
        login("13900000040");
        open();
        tap(R.id.acc_mgr_icon);
        EditUserInfoActivityTest.takePhoto(activity);
        idleUntil(() -> "修改成功".equals(latestToast()));
        assertTrue(User.getInstance().getAccountInfo().getImageUrl().endsWith("/" + CaptureHelper.compressedFile.getName()));
    }

    /** J41: the nickname edited in NameEditAcivity is saved, shown and stored. */
    @Test
    public void changesNickname() throws Exception {
        login("13900000041");
        open();
        tap(R.id.acc_mgr_name);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(NameEditAcivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("name", "改名41"));
        idleUntil(() -> "修改成功".equals(latestToast()));
        assertEquals("改名41", text(R.id.acc_mgr_name_2));
        assertEquals("改名41", User.getInstance().getAccountInfo().getNickname());
    }

    /** J40, J41: an avatar whose upload failed is not saved as the device's file path with the next nickname. */
    @Test
    public void failedAvatarNotSavedWithNickname() throws Exception {
        login("13900000042");
        String before = User.getInstance().getAccountInfo().getImageUrl();
        AtomicBoolean asked = new AtomicBoolean();
        StubBackend.Handler sts = server.route("/v1/user/sts/get", call -> {
            asked.set(true);
            throw new IllegalStateException("down");
        });
        try {
            open();
            tap(R.id.acc_mgr_icon);
            EditUserInfoActivityTest.takePhoto(activity);
            idleUntil(asked::get);
            tap(R.id.acc_mgr_name);
            Intent edit = shadowOf(activity).getNextStartedActivity();
            shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("name", "改名42"));
            idleUntil(() -> "修改成功".equals(latestToast()));
        } finally {
            server.route("/v1/user/sts/get", sts);
        }
        assertEquals(before, User.getInstance().getAccountInfo().getImageUrl());
    }

    /** J43: phone row: BindPhoneActivity at once without a phone, after a confirm dialog with one. */
    @Test
    public void phoneRowOpensBindPhone() throws Exception {
        loginWith(3, "wb-pipi");
        open();
        tap(R.id.acc_mgr_phone);
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login("13800000002");
        open();
        tap(R.id.acc_mgr_phone);
        EditUserInfoActivityTest.tapInDialog("确定");
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** J44: the only bound account can't be replaced or unbound: toast 至少有两种账号,才能…. */
    @Test
    public void onlyAccountStays() throws Exception {
        loginWith(2, "wx-solo-44");
        open();
        tap(R.id.acc_mgr_weixin);
        assertEquals("至少有两种账号,才能解绑微信", latestToast());
        login("13900000044");
        open();
        tap(R.id.acc_mgr_phone);
        assertEquals("至少有两种账号,才能更换手机号", latestToast());
    }

    /** J45: WeChat approves (WechatLoginEvent): /v1/passport/wechat/bind, 绑定成功; a code bound elsewhere: 绑定失败:msg. */
    @Test
    public void bindsWechat() throws Exception {
        login("13900000045");
        open();
        tap(R.id.acc_mgr_weixin);
        assertEquals("无法请求微信", latestToast());
        controller.pause().stop();
        WXEntryActivityTest.wechatAnswers(0, "wx-milo");
        controller.restart().resume();
        idleUntil(() -> "绑定失败:该账号已绑定其他用户".equals(latestToast()));
        controller.pause().stop();
        WXEntryActivityTest.wechatAnswers(0, "wx-45");
        controller.restart().resume();
        idleUntil(() -> "绑定成功".equals(latestToast()));
        assertEquals("wx-45", text(R.id.acc_mgr_weixin_2));
    }

    /** J46: QQ approves: bound through /v1/passport/qq/login, 绑定成功, QQ shown bound. */
    @Test
    public void bindsQq() throws Exception {
        login("13900000046");
        open();
        Tencent.setNextResult(new JSONObject().put("ret", 0).put("openid", "qq-46").put("access_token", "t"));
        tap(R.id.acc_mgr_qq);
        idleUntil(() -> "绑定成功".equals(latestToast()));
        assertEquals("qq-46", text(R.id.acc_mgr_qq_2));
        assertEquals("13900000046", User.getInstance().getAccountInfo().getPhone());
        // The app keeps its token through the bind: its next auto-login still succeeds.
        final String[] result = new String[1];
        User.getInstance().autoLogin(new User.UserCallback() {
            public void onSuccess(String msg) { result[0] = "ok"; }
            public void onFailure(User.ErrorType t, String msg) { result[0] = msg; }
            public void onSkip() { result[0] = "skip"; }
        });
        idleUntil(() -> result[0] != null);
        assertEquals("ok", result[0]);
    }

    private void bindWeibo(String uid) throws Exception {
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", "t");
        SsoHandler.setNextResult(values);
        tap(R.id.acc_mgr_weibo);
        idleUntil(() -> "绑定成功".equals(latestToast()));
    }

    /** J47: Weibo SSO approves: /v1/passport/weibo/bind, 绑定成功, Weibo shown bound. */
    @Test
    public void bindsWeibo() throws Exception {
        login("13900000047");
        open();
        bindWeibo("wb-47");
        assertEquals("wb-47", text(R.id.acc_mgr_weibo_2));
    }

    /** J48: unbinding after the confirm dialog: /v1/passport/weibo/unbind, 解绑成功, shown 未绑定. */
    @Test
    public void unbindsWeibo() throws Exception {
        login("13900000048");
        open();
        bindWeibo("wb-48");
        tap(R.id.acc_mgr_weibo);
        EditUserInfoActivityTest.tapInDialog("确定");
        idleUntil(() -> "解绑成功".equals(latestToast()));
        assertEquals("未绑定", text(R.id.acc_mgr_weibo_2));
    }
}
