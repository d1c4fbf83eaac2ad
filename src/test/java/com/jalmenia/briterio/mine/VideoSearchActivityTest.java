/*
 * Checks the video search screen's two tabs and back button, and the upload flow that chains the
 * select, trim and preview screens through activity results. Each test gets a fresh activity from
 * the @Before method. receiveResult delivers a result to the activity as if the started screen had
 * returned, and each result must make the activity start the next screen.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.video.VideoPreviewActivity;
import com.jalmenia.briterio.video.VideoSelectActivity;
import com.jalmenia.briterio.video.VideoTrimActivity;
import com.jalmenia.briterio.video.bean.VideoBean;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoSearchActivityTest extends AppTest {
    private VideoSearchActivity activity;

    @Before
    public void open() {
        activity = launch(VideoSearchActivity.class);
    }

    /** J147: opens → tabs 搜索全网 / 上传视频 with empty lists; back closes. */
    @Test
    public void tabsAndBack() {
        assertTrue(texts(activity).contains("搜索全网"));
        assertTrue(texts(activity).contains("上传视频"));
        activity.findViewById(R.id.navigation_iv_left).performClick();
        assertTrue(activity.isFinishing());
    }

    /** J148: on 上传视频 taps upload → VideoSelectActivity, VideoTrimActivity, VideoPreviewActivity in turn. */
    @Test
    public void uploadRunsSelectTrimPreview() {
        ((ViewPager) activity.findViewById(R.id.spread_view_pager)).setCurrentItem(1);
        // Lets the pager finish switching pages before its children are searched.
        settle(100);
        ViewPager pager = activity.findViewById(R.id.spread_view_pager);
        android.view.View upload = null;
        // Several pages can be attached at once, so only a visible upload button is taken; the
        // last visible match wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View b = pager.getChildAt(i).findViewById(R.id.video_btn_upload);
            if (b != null && b.getVisibility() == android.view.View.VISIBLE) {
                upload = b;
            }
        }
        // If no visible button was found, upload is still null and this call throws, failing the
        // test.
        upload.performClick();
        Intent select = nextStarted();
        assertEquals(VideoSelectActivity.class.getName(), select.getComponent().getClassName());
        // A bean with only a path set stands for the clip the user picked.
        VideoBean picked = new VideoBean();
        picked.setPath("/sdcard/a.mp4");
        // Select's result carries the clip under "video"; the activity answers by starting the
        // trim screen.
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("video", picked));
        Intent trim = nextStarted();
        assertEquals(VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        // Trim returns the same bean under "trim_video", which leads on to the preview screen.
        shadowOf(activity).receiveResult(trim, Activity.RESULT_OK, new Intent().putExtra("trim_video", picked));
        assertEquals(VideoPreviewActivity.class.getName(), nextStartedClass());
    }
}
