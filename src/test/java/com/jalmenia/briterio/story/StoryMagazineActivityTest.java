/*
 * Opens the magazine screen for magazine 501 and checks its intro, its story list, its share
 * button and a tap on a story. The list is scrolled so the second row is bound before its text is
 * read.
 */
package com.jalmenia.briterio.story;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.jalmenia.briterio.R;
import com.jalmenia.service.entity.bean.StoryInfo;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StoryMagazineActivityTest extends AppTest {


    /**
     * Depth-first search for the first view tagged with a StoryInfo, which marks a story tile;
     * returns null when no tile is found.
     */
    private static View tile(View v) {
        if (v.getTag() instanceof StoryInfo) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tile(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J185: opens → /v1/story/magazine/detail {magazineId, pageId} → intro, two stories a row; share opens ShareActivity, a tap StoryActivity. */
    @Test
    public void showsMagazine() {
        StoryMagazineActivity magazine = launch(StoryMagazineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoryMagazineActivity.class).putExtra("magazine_id", "501"));
        RecyclerView list = magazine.findViewById(R.id.story_recycler_view);
        // Two adapter items are expected, with the intro apparently counted as one of them.
        idleUntil(() -> texts(magazine).contains("每周两个好去处") && list.getAdapter().getItemCount() == 2);
        // The row only becomes a view after a scroll brings it into range, so its text cannot be
        // read before that.
        list.scrollToPosition(1);
        idleUntil(() -> texts(magazine).contains("吃遍老城区"));
        assertTrue(texts(magazine).contains("海边的一天"));
        magazine.findViewById(R.id.story_iv_share).performClick();
        assertTrue(nextStartedClass().endsWith("ShareActivity"));
        // The first tile found belongs to magazine 501, so the started intent must carry that id.
        tile(magazine.findViewById(R.id.story_recycler_view)).performClick();
        Intent story = nextStarted();
        assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("501", story.getStringExtra("magazine_id"));
    }
}
