/*
 * Opens VideoCardActivity with a DailyInfo that wraps a hand-built VideoInfo, waits for the QR
 * code bitmap made from the short URL, and checks that the name and duration are shown. The cover
 * URL names a file the server doesn't have, so the cover never loads and the share tap must show
 * the not-loaded toast.
 */
package com.jalmenia.briterio.daily;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.jalmenia.briterio.R;
import com.jalmenia.service.entity.bean.DailyInfo;
import com.jalmenia.service.entity.bean.VideoInfo;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoCardActivityTest extends AppTest {


    /** J196: opens with a video → /v1/url/short → its card with a QR code; share needs the cover (else 数据还没有加载完成). */
    @Test
    public void showsVideoCardWithQr() {
        VideoInfo video = new VideoInfo();
        video.setVideoId("107");
        video.setTopicId("201");
        video.setVideoName("下雪天的猫");
        video.setVideoDuration("01:30");
        video.setVideoCoverUrl("/cdn/missing.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCardActivity.class).putExtra("info", new DailyInfo(video));
        VideoCardActivity card = launch(VideoCardActivity.class, intent);
        idleUntil(() -> ((ImageView) card.findViewById(R.id.card_iv_code)).getDrawable() instanceof BitmapDrawable);
        assertTrue(texts(card).contains("下雪天的猫"));
        assertTrue(texts(card).contains("01:30"));
        card.findViewById(R.id.card_iv_share).performClick();
        assertEquals("数据还没有加载完成", latestToast());
    }
}
