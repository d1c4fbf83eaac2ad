/*
 * Checks the account binding screen: a fully bound user sees phone and WeChat ids, and an unbound
 * user can start phone binding, gets a toast when WeChat cannot be asked, and binds a WeChat code
 * that arrives while the screen is stopped. WXEntryActivityTest.wechatAnswers fakes WeChat's
 * answer between stop and restart, and the screen acts on it when resumed. The last line confirms
 * the binding on the backend by logging in with the new code.
 */
package com.jalmenia.briterio.setting;

import android.view.View;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.wxapi.WXEntryActivityTest;
import com.jalmenia.service.entity.request.LoginRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.clock.AppServices;

import testing.AppTest;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BindActivityTest extends AppTest {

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

    /**
     * J51: phone and WeChat bindings shown; 绑定手机 opens BindPhoneActivity, WeChat toasts 无法请求微信
     * (no WeChat); WeChat's approval binds its code: 绑定成功 and shown, 绑定失败:msg for a code bound elsewhere.
     */
    @Test
    public void showsAndStartsBindings() throws Exception {
        login("13800000002");
        BindActivity bound = launch(BindActivity.class);
        assertEquals("13800000002", ((TextView) bound.findViewById(R.id.bind_tv_phone)).getText().toString());
        assertEquals("wx-milo", ((TextView) bound.findViewById(R.id.bind_tv_wx)).getText().toString());
        // The phone is already bound, so its bind button is hidden.
        assertEquals(View.GONE, bound.findViewById(R.id.bind_tv_bind_phone).getVisibility());

        login("13900000051");
        ActivityController<BindActivity> c = Robolectric.buildActivity(BindActivity.class).setup();
        BindActivity a = c.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.bind_tv_bind_wx).getVisibility());
        a.findViewById(R.id.bind_tv_bind_phone).performClick();
        assertEquals(BindPhoneActivity.class.getName(), nextStartedClass());
        // The debounce flag is re-enabled by hand; without it this second tap, so soon after the
        // first, would be ignored.
        clicksEnabled(); // a real tap comes well after the last one
        a.findViewById(R.id.bind_tv_bind_wx).performClick();
        assertEquals("无法请求微信", latestToast());
        // Stopping the screen stands in for leaving to WeChat; the answer is handled on resume.
        c.pause().stop();
        // A code already bound to another user, which should fail with the server's message.
        WXEntryActivityTest.wechatAnswers(0, "wx-milo");
        c.restart().resume();
        idleUntil(() -> "绑定失败:该账号已绑定其他用户".equals(latestToast()));
        c.pause().stop();
        WXEntryActivityTest.wechatAnswers(0, "wx-51");
        c.restart().resume();
        idleUntil(() -> "绑定成功".equals(latestToast()));
        // The failure message lists the screen's texts, so a miss shows what was there.
        assertTrue(texts(a).toString(), texts(a).contains("wx-51"));
        // Logging in with the new code returns this user's phone, proving the binding reached the
        // server.
        assertEquals("13900000051", Backend.await(AppServices.getUserApi().loginByWechat(new LoginRequest("wx-51"))).body().getData().getPhone());
    }
}
