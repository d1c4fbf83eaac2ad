package com.jalmenia.briterio.video;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

import com.jalmenia.briterio.application.User;

import app.clock.AppServices;
import testing.AppTest;

import static org.junit.Assert.assertTrue;

public class VideoTvActivityTest extends AppTest {

    @Before
    public void freshProcess() throws Exception {
    }

    /** J126: off Wi-Fi (the host's default network is mobile) → dialog 网络提示. */
    @Test
    public void mobileDataAsksFirst() {
        launch(VideoTvActivity.class);
        settle(1500);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        assertTrue(texts(d.getWindow().getDecorView()).contains("网络提示"));
    }
}
