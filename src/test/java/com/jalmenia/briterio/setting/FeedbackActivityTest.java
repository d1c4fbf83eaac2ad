/*
 * Robolectric tests for the feedback screen, launched with a TYPE extra that selects its title: 1
 * shows 映兔找片儿 and 0 shows 意见反馈. Submitting goes through the navigation bar's right view. A valid
 * text closes the screen with a toast, while empty or too-long text is refused with a toast and
 * the screen stays open.
 */
package com.jalmenia.briterio.setting;

import android.content.Intent;

import com.jalmenia.briterio.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackActivityTest extends AppTest {

    private static FeedbackActivity open(int type) {
        return launch(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("TYPE", type));
    }

    /** J227: typing counts n/200; submit sends the message → toast 反馈已收到, 谢谢, screen closes. */
    @Test
    public void submitSendsFeedback() {
        assertTrue(texts(open(1)).contains("映兔找片儿"));
        FeedbackActivity f = open(0);
        assertTrue(texts(f).contains("意见反馈"));
        f.edContent.setText("播放时偶尔卡顿");
        // The counter shows the characters typed against the 200 limit: the seven characters here
        // give 7/200.
        assertEquals("7/200", f.tvCount.getText().toString());
        f.findViewById(R.id.navigation_tv_right).performClick();
        // Sending is asynchronous, so the test waits for the screen to finish before reading the
        // toast.
        idleUntil(f::isFinishing);
        assertEquals("反馈已收到, 谢谢", latestToast());
    }

    /** J228: empty or over-200 text is refused with a toast and not sent. */
    @Test
    public void emptyOrTooLongRefused() {
        FeedbackActivity f = open(0);
        f.findViewById(R.id.navigation_tv_right).performClick();
        assertEquals("反馈内容为空", latestToast());
        // A string of 201 '字' is built by replacing the nulls of a 201-char array, one character
        // over the limit.
        f.edContent.setText(new String(new char[201]).replace('\0', '字'));
        f.findViewById(R.id.navigation_tv_right).performClick();
        assertEquals("反馈内容超过最大长度", latestToast());
        // settle gives any send time to finish, so the check below shows the screen really stays
        // open.
        settle(200);
        assertFalse(f.isFinishing());
    }
}
