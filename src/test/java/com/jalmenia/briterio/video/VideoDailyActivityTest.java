package com.jalmenia.briterio.video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.player.YTExoPlayer;

import app.clock.AppServices;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDailyActivityTest extends AppTest {

    @Before
    public void freshProcess() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** J117: opens → daily list from the server → vertical pager of cards (topic, title). */
    @Test
    public void opensPager() {
        VideoDailyActivity a = launch(VideoDailyActivity.class);
        settle(1500);
        RecyclerView pager = a.findViewById(R.id.daily_recycler_view);
        assertTrue(pager.getAdapter().getItemCount() > 1);
        assertTrue(texts(a).toString(), texts(a).contains("木头小勺"));
    }

    /** J122: playback fails here (no decoder, the stand-in serves no media) → 告诉Milo sends feedback → 感谢反馈. */
    @Test
    public void playbackErrorReported() {
        VideoDailyActivity a = launch(VideoDailyActivity.class);
        settle(1500);
        RecyclerView pager = a.findViewById(R.id.daily_recycler_view);
        android.widget.TextView report = pager.getChildAt(0).findViewById(R.id.player_tv_report);
        assertEquals("告诉Milo", report.getText().toString());
        report.performClick();
        settle(500);
        assertEquals("感谢反馈", report.getText().toString());
    }
}
