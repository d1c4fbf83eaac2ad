package com.jalmenia.briterio.setting;

import android.view.View;
import android.widget.TextView;

import com.jalmenia.briterio.R;

import org.junit.Test;

import testing.AppTest;

import static org.junit.Assert.assertEquals;

public class BindActivityTest extends AppTest {

    /** J51: phone and WeChat bindings shown; 绑定手机 opens BindPhoneActivity, WeChat toasts 无法请求微信 (no WeChat). */
    @Test
    public void showsAndStartsBindings() {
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
        a.findViewById(R.id.bind_tv_bind_wx).performClick();
        assertEquals("无法请求微信", latestToast());
    }
}
