/*
 * Checks the followed-topics list: an account with no follows shows the empty text, and one with
 * follows lists two topics whose first row starts the topic screen. The list helper from
 * WatchTheHistoryActivityTest lays out the RecyclerView so its rows exist as children.
 */
package com.jalmenia.briterio.mine;

import org.junit.Test;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.topic.TopicDetailsActivity;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyFocusActivityTest extends AppTest {

    /** J204: the followed topics are listed and a tap opens TopicDetailsActivity; none shows 高冷如你,并没关注任何话题. */
    @Test
    public void listsFollowedTopics() {
        login("13900000204");
        assertTrue(texts(launch(MyFocusActivity.class)).contains("高冷如你,并没关注任何话题"));
        login("13800000001");
        MyFocusActivity a = launch(MyFocusActivity.class);
        android.support.v7.widget.RecyclerView rv = WatchTheHistoryActivityTest.list(a, R.id.my_focus_recycler);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Drains earlier starts so the next one read comes from the row tap.
        while (nextStarted() != null) { }
        rv.getChildAt(0).performClick();
        assertEquals(TopicDetailsActivity.class.getName(), nextStartedClass());
    }
}
