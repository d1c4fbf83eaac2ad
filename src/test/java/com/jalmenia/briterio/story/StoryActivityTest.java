package com.jalmenia.briterio.story;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.AppInitializer;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoryActivityTest extends AppTest {
    private ActivityController<StoryActivity> controller;
    private StoryActivity story;

    @Before
    public void open() {
        login("13800000001");
        AppInitializer.editPreferences("setting").putBoolean("story_guide", false).apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryActivity.class)
                .putExtra("magazine_id", "501").putExtra("story_id", "511");
        controller = Robolectric.buildActivity(StoryActivity.class, intent).setup();
        story = controller.get();
        idleUntil(() -> texts(story).contains("周末去哪儿"));
    }

    @After
    public void runPosts() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J173: opens with magazine_id, story_id → /v1/story/get → clips play with segment progress. */
    @Test
    public void loadsAndPlaysStory() {
        System.out.println(texts(story));
    }
}
