/*
 * Tests SearchSubjectActivity as a tag picker. Its suggestion list shows every tag on open and
 * narrows as the field changes. Each choice ends the screen with a result that is read back
 * through the Robolectric shadow: a tapped row or Done on typed text gives RESULT_OK with the tag
 * as "subject", and cancel gives RESULT_CANCELED.
 */
package com.jalmenia.briterio.home;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.jalmenia.briterio.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchSubjectActivityTest extends AppTest {
    private SearchSubjectActivity screen;
    private EditText edit;

    @Before
    public void open() {
        screen = launch(SearchSubjectActivity.class);
        edit = screen.findViewById(R.id.search_edit);
    }

    /** J70: opening lists every tag; typing narrows them to the prefix. */
    @Test
    public void suggestionsFollowTyping() {
        // The test waits for the first load before typing; otherwise the later absence check could
        // pass before the list had ever filled.
        idleUntil(() -> texts(screen).contains("#科技#"));
        edit.setText("美食");
        idleUntil(() -> !texts(screen).contains("#科技#"));
        assertTrue(texts(screen).contains("#美食探店#"));
    }

    /** J71: tapping a tag answers RESULT_OK with it as "subject". */
    @Test
    public void tapTagReturnsIt() {
        edit.setText("猫");
        // The general tag vanishing shows that the list now holds only filtered rows, so child 0
        // below is the first match for the typed text.
        idleUntil(() -> !texts(screen).contains("#科技#"));
        SuperRecyclerView list = screen.findViewById(R.id.search_recycler_view);
        list.getRecyclerView().getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("猫", shadowOf(screen).getResultIntent().getStringExtra("subject"));
        assertTrue(screen.isFinishing());
    }

    /** J71: Done on typed text returns it; a blank Done is ignored; cancel gives RESULT_CANCELED. */
    @Test
    public void doneAndCancel() {
        // A whitespace-only Done must leave the screen open.
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(screen.isFinishing());
        // The padding around the tag checks that the returned subject is trimmed, so " 露营 " comes
        // back as "露营".
        edit.setText(" 露营 ");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("露营", shadowOf(screen).getResultIntent().getStringExtra("subject"));
        // A second launch is needed because the first screen has already finished with its result.
        SearchSubjectActivity again = launch(SearchSubjectActivity.class);
        again.findViewById(R.id.search_tv_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }
}
