/*
 * Checks the name edit screen, opened with a name extra: the clear button empties the field, and
 * saving finishes with the entered name or with a cancelled result. The @Before method resets
 * ButterKnife's static debounce flag so the first click in each test is handled. tapText finds a
 * touchable TextView by its exact text, which lets the test press 保存 without its id.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalmenia.briterio.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NameEditAcivityTest extends AppTest {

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

    static void tapText(Activity a, String text) {
        // getTouchables returns only views that take touches, so a plain label with the same text
        // is skipped.
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        // Fails the test when no touchable view carries the text, instead of going on silently.
        throw new AssertionError("no " + text);
    }

    private NameEditAcivity open() {
        return launch(NameEditAcivity.class, new Intent(RuntimeEnvironment.getApplication(), NameEditAcivity.class)
                .putExtra("name", "蓝莓"));
    }

    /** J42: x clears the prefilled name; 保存 returns a name longer than 1 char, else RESULT_CANCELED. */
    @Test
    public void saveReturnsName() {
        NameEditAcivity a = open();
        TextView name = (TextView) a.findViewById(R.id.name_edit);
        assertEquals("蓝莓", name.getText().toString());
        a.findViewById(R.id.name_edit_x).performClick();
        assertEquals("", name.getText().toString());
        name.setText("新名字");
        tapText(a, "保存");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("新名字", shadowOf(a).getResultIntent().getStringExtra("name"));

        NameEditAcivity b = open();
        ((TextView) b.findViewById(R.id.name_edit)).setText("新");
        tapText(b, "保存");
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
    }
}
