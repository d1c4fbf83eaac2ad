package com.jalmenia.briterio.setting;

import android.view.View;
import android.widget.TextView;

import com.jalmenia.briterio.R;

import org.junit.Test;

import testing.AppTest;

import static org.junit.Assert.assertEquals;

public class BindActivityTest extends AppTest {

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

    /** J51: phone and WeChat bindings shown; 绑定手机 opens BindPhoneActivity, WeChat toasts 无法请求微信 (no WeChat). */
    @Test
    public void showsAndStartsBindings() throws Exception {
        login("13800000002");
        BindActivity bound = launch(BindActivity.class);
        assertEquals("13800000002", ((TextView) bound.findViewById(R.id.bind_tv_phone)).getText().toString());
        assertEquals("wx-milo", ((TextView) bound.findViewById(R.id.bind_tv_wx)).getText().toString());
        assertEquals(View.GONE, bound.findViewById(R.id.bind_tv_bind_phone).getVisibility());

        login("13900000051");
        BindActivity a = launch(BindActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.bind_tv_bind_wx).getVisibility());
        a.findViewById(R.id.bind_tv_bind_phone).performClick();
        assertEquals(BindPhoneActivity.class.getName(), nextStartedClass());
        clicksEnabled(); // a real tap comes well after the last one
        a.findViewById(R.id.bind_tv_bind_wx).performClick();
        assertEquals("无法请求微信", latestToast());
    }
}
