/*
 * Robolectric tests drive VideoPlayActivity against a stub backend. Each test opens the screen
 * with a topic id and a video id, idles the main looper until loading settles, then taps views,
 * dialogs or activity results and checks both the screen and the backend. Before every test the
 * setup resets a static flag of the activity, sets the network to Wi-Fi and waits for the app's
 * start-up login call to clear, so each test begins from the same state. Helpers read the
 * activity's private videoInfo and topicInfo fields by reflection and query the video API directly
 * through Backend.await, so assertions compare the screen with what the server holds before and
 * after an action. One test swaps a route on the shared server to control the order of answers,
 * and restores it in a finally block.
 */
package com.jalmenia.briterio.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.live.customer.YTPlayerView;
import com.jalmenia.briterio.login.LoginNewActivity;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.topic.TopicDetailsActivity;
import com.jalmenia.service.entity.bean.CommentInfo;
import com.jalmenia.service.entity.bean.VideoInfo;
import com.jalmenia.service.entity.request.CommentListReq;
import com.jalmenia.service.entity.request.VideoOpReq;
import com.jalmenia.service.entity.response.VideoDetailResp;
import com.jalmenia.share.Media;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import app.clock.AppServices;
import backend.StubBackend;
import testing.AppTest;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch, idleUntil, texts, login, rotate, settle and server members used below come from
 * AppTest.
 */
public class VideoPlayActivityTest extends AppTest {

    /**
     * Set by open() or directly by a test; player(), currentVideo(), topicFollowed() and type()
     * all read from it, so a test must open the screen before calling them.
     */
    private VideoPlayActivity activity;

    @Before
    public void freshProcess() throws Exception {
        // the mobile-data consent lives for a process; each test starts as a fresh process would
        Field f = VideoPlayActivity.class.getDeclaredField("allowPlayWithoutWifi");
        f.setAccessible(true);
        // The field is static, so it is set with a null receiver and would otherwise carry over
        // from the previous test in the same JVM.
        f.set(null, true);
        network(ConnectivityManager.TYPE_WIFI);
        // the app's own start-up auto-login answers first
        Field call = User.class.getDeclaredField("autoLoginCall");
        call.setAccessible(true);
        // The checked IllegalAccessException is wrapped in an AssertionError because the polled
        // lambda cannot throw it. The wait ends once the field on the User singleton reads null.
        idleUntil(() -> {
            try {
                return call.get(User.getInstance()) == null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a connected, available network of the given type, with subtype 0, and makes it
        // the active one for the connectivity shadow.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private VideoPlayActivity open(String topicId, String videoId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        i.putExtra("topic_id", topicId);
        i.putExtra("video_id", videoId);
        activity = launch(VideoPlayActivity.class, i);
        // Either outcome ends the wait. A loaded video sets videoInfo, and a failed load shows
        // empty_ll, which lets failedDetailShowsRetryPanel use this helper with an unknown id.
        idleUntil(() -> currentVideo() != null || activity.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        return activity;
    }

    private YTPlayerView player() {
        return activity.findViewById(R.id.video_player);
    }

    private void tap(int id) {
        View v = activity.findViewById(id);
        // Fails with a clear assertion when the id is absent from the current layout, instead of a
        // NullPointerException on the click.
        assertNotNull(v);
        v.performClick();
        // Drains the main looper so work that the click handler posts runs before the test's next
        // line.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static VideoDetailResp detail(String videoId) {
        VideoOpReq req = new VideoOpReq();
        req.setVideoId(videoId);
        // Asks the backend directly, bypassing the screen, so tests can compare counts such as
        // favours, plays and shares before and after an action.
        return Backend.await(AppServices.getVideoApi().getVideoDetail(req)).body().getData();
    }

    private static int comments(String videoId) {
        // Returns the server's total comment count for the video, not the number of rows the
        // screen shows.
        return Backend.await(AppServices.getVideoApi().listComments(new CommentListReq(videoId, 0, 0))).body().getData().getCount();
    }


    /**
     * Returns null until the detail answer arrives, which is why open() can poll on it.
     */
    private VideoInfo currentVideo() {
        try {
            Field f = VideoPlayActivity.class.getDeclaredField("videoInfo");
            f.setAccessible(true);
            return (VideoInfo) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen's own follow state of the topic, which follows the server's answer. */
    private boolean topicFollowed() {
        // Reads the private topicInfo field through Robolectric's ReflectionHelpers, so it fails
        // if the detail has not yet set that field.
        return org.robolectric.util.ReflectionHelpers.<com.jalmenia.service.entity.bean.TopicInfo>getField(activity, "topicInfo").isFollowed();
    }

    private static void tapDialogButton(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is considered, so a dialog the click is meant to act on must
        // be the last one shown.
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void type(String text) {
        EditText edit = activity.findViewById(R.id.video_ed_comment);
        // setText runs the field's TextWatchers, which commentLimits relies on for the n/150
        // counter and the send button state.
        edit.setText(text);
    }

    /** J98: opened for a video → detail, suggestions and comments shown; favour and comment counts on the bar. */
    @Test
    public void opensWithDetailSuggestionsAndComments() {
        open("201", "101");
        int comments = comments("101");
        SuperRecyclerView list = activity.findViewById(R.id.video_recycler_view);
        // detail row, comment title, one row per comment; and the suggestions
        idleUntil(() -> list.getAdapter().getItemCount() == 2 + comments && texts(activity).contains("十分钟蛋炒饭"));
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("番茄牛腩的做法"));
        assertTrue(texts.toString(), texts.contains("十分钟蛋炒饭"));
        // The favour count expected on the bar comes from the server's detail, not a fixed number.
        assertTrue(texts.toString(), texts.contains(String.valueOf(detail("101").getVideoDetail().getVideoFavorCount())));
        assertTrue(texts.toString(), texts.contains(String.valueOf(comments)));
    }

    /** J98: the comments answer before the detail → detail, comment title, then each comment once. */
    @Test
    public void commentsBeforeDetail() {
        List<String> comments = new ArrayList<>();
        // Comment contents are kept in server order so the rows can later be checked position by
        // position.
        for (CommentInfo c : Backend.await(AppServices.getVideoApi().listComments(new CommentListReq("101", 0, 0))).body().getData().getMessages()) {
            comments.add(c.getContent());
        }
        CountDownLatch shown = new CountDownLatch(1);
        // Routing null swaps out the current detail handler and returns it, so the wrapper below
        // can call it and the finally block can restore it.
        StubBackend.Handler detail = server.route("/v1/interaction/video/detail/get", null);
        server.route("/v1/interaction/video/detail/get", call -> {
            // the stub answers under its own lock; waiting on it lets the comments answer first
            while (shown.getCount() > 0) {
                try {
                    server.wait(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Once released, the original handler produces the normal detail answer.
            return detail.handle(call);
        });
        RecyclerView list;
        try {
            activity = launch(VideoPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("topic_id", "201").putExtra("video_id", "101"));
            list = ((SuperRecyclerView) activity.findViewById(R.id.video_recycler_view)).getRecyclerView();
            // Waiting until the first comment is on screen before counting down guarantees the
            // comments answer was applied before any detail arrived.
            idleUntil(() -> texts(list).contains(comments.get(0)));
            shown.countDown();
            idleUntil(() -> texts(list).contains("番茄牛腩的做法"));
        } finally {
            // Counting down again is harmless and releases a waiting stub thread if an earlier
            // step threw, so later tests are not blocked.
            shown.countDown();
            // Puts the original detail handler back, because the server is shared with the rest of
            // the tests.
            server.route("/v1/interaction/video/detail/get", detail);
        }
        // Even though the detail arrived last, it must sit in the first row, above the comments.
        assertTrue(texts(list.getChildAt(0)).contains("番茄牛腩的做法"));
        // the bar's comment button scrolls to the comment title
        tapShown(activity.findViewById(R.id.navigation_tv_comment));
        // The detail row scrolling out of view shows the list has moved to the comment title.
        idleUntil(() -> !texts(list).contains("番茄牛腩的做法"));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i))));
        }
        // With 4 comments, exactly 5 visible rows are expected: the title plus each comment once,
        // so a late detail must not duplicate any comment.
        assertEquals(rows.toString(), 1 + comments.size(), rows.size());
        assertEquals("评论|写评论", rows.get(0));
        for (int i = 0; i < comments.size(); i++) {
            assertTrue(rows.toString(), rows.get(1 + i).contains(comments.get(i)));
        }
    }

    /** J99: the detail fails to load → 探测不到信号喏 with BiuBiuBiu, which asks again. */
    @Test
    public void failedDetailShowsRetryPanel() {
        open("201", "no-such-video");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_ll).getVisibility());
        assertTrue(texts(activity).contains("探测不到信号喏"));
        // Counting toasts rather than reading text only requires that the retry produces a new
        // toast after the tap.
        int toasts = ShadowToast.shownToastCount();
        tap(R.id.empty_btn);
        // A strictly larger count shows that the tap caused another request whose outcome was
        // reported.
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** J100: on Wi-Fi, after the transition, the video plays and the play is reported. */
    @Test
    public void playsOnWifi() {
        // Read before opening so the report can be checked as exactly one more, for example 7
        // becoming 8.
        int plays = detail("102").getVideoDetail().getVideoPlayCount();
        open("201", "102");
        idleUntil(() -> player().isPlaying());
        idleUntil(() -> detail("102").getVideoDetail().getVideoPlayCount() == plays + 1);
    }

    /** J101: off Wi-Fi → play icon and 网络提示; 继续播放 plays; a later move to mobile data stops playback. */
    @Test
    public void mobileDataAsksFirst() {
        // Mobile data is made active before launch, so the check runs on the first play attempt.
        network(ConnectivityManager.TYPE_MOBILE);
        open("201", "103");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(player().isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_iv_play).getVisibility());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网络提示"));
        // The dialog's right button is the one expected to start playback.
        tapDialogButton(R.id.dialog_btn_right);
        idleUntil(() -> player().isPlaying());
    }

    /** J101: playing on Wi-Fi, the phone moves to mobile data → playback stops and the dialog shows. */
    @Test
    public void switchToMobileStops() {
        open("201", "104");
        idleUntil(() -> player().isPlaying());
        network(ConnectivityManager.TYPE_MOBILE);
        // Sends the system's connectivity broadcast so the activity's receivers see the new mobile
        // network while playback runs.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivers the broadcast and any work it posts before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(player().isPlaying());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J102: next is tapped → the next video of the topic loads and plays. */
    @Test
    public void nextPlaysTopicsNextVideo() {
        // The topic's video order comes from the server's detail, so the test does not hard-code
        // which video is next.
        List<VideoInfo> list = detail("101").getTopicDetail().getVideoList();
        open("201", list.get(0).getVideoId());
        idleUntil(() -> player().isPlaying());
        String expected = list.get(1).getVideoId();
        tap(R.id.player_iv_next);
        // Both the reflected videoInfo and actual playback must match, so a next tap that only
        // changes the title would fail.
        idleUntil(() -> expected.equals(currentVideo().getVideoId()) && player().isPlaying());
    }

    /** J103: the topic's last video ends → toast 本专辑已经播放到底了. */
    @Test
    public void lastVideoEndsWithToast() throws Exception {
        List<VideoInfo> list = detail("101").getTopicDetail().getVideoList();
        VideoInfo last = list.get(list.size() - 1);
        open("201", last.getVideoId());
        idleUntil(() -> player().isPlaying());
        // the decoder reaches the end: the view's completion listener fires
        Field f = PLVideoView.class.getDeclaredField("completionListener");
        f.setAccessible(true);
        ((PLMediaPlayer.OnCompletionListener) f.get(player())).onCompletion(null);
        idleUntil(() -> "本专辑已经播放到底了".equals(latestToast()));
        // At the end of the topic the screen keeps the same video instead of advancing or
        // wrapping.
        assertEquals(last.getVideoId(), currentVideo().getVideoId());
    }

    /** J104: taps a suggested video → the screen reloads for it; taps the topic → TopicDetailsActivity. */
    @Test
    public void suggestionReloadsAndTopicOpens() {
        open("201", "101");
        View row = null;
        // Takes the first touchable view in the suggestion area whose tag is a VideoInfo, treating
        // that view as a suggestion row.
        for (View v : activity.findViewById(R.id.video_ly_recommend).getTouchables()) {
            if (v.getTag() instanceof VideoInfo) {
                row = v;
                break;
            }
        }
        assertNotNull(row);
        String picked = ((VideoInfo) row.getTag()).getVideoId();
        row.performClick();
        // The screen is considered reloaded once its videoInfo switches to the picked id.
        idleUntil(() -> picked.equals(currentVideo().getVideoId()));
        tap(R.id.video_ly_topic);
        assertEquals(TopicDetailsActivity.class.getName(), nextStartedClass());
    }

    /** J105: writes a comment and sends it → sent, input cleared, comments reloaded. */
    @Test
    public void sendsComment() {
        // Login comes before the count is read so the send is not redirected to the login screen.
        login("13800000001");
        int before = comments("105");
        open("202", "105");
        tap(R.id.navigation_tv_comment);
        // Opening the comment input is a two-tap path: first the bar's comment button, then
        // comment_btn.
        tap(R.id.comment_btn);
        type("好想去海边");
        tap(R.id.video_tv_send);
        idleUntil(() -> texts(activity).contains(String.valueOf(before + 1)));
        // The latest toast is the failure message, so a server-side error is visible if the count
        // did not rise by one.
        assertEquals(latestToast(), before + 1, comments("105"));
        assertEquals("", ((EditText) activity.findViewById(R.id.video_ed_comment)).getText().toString());
        assertTrue(texts(activity).toString(), texts(activity).contains(String.valueOf(before + 1)));
    }

    /** J106: an empty comment is refused; over 150 chars shows n/150 and disables send. */
    @Test
    public void commentLimits() {
        login("13800000001");
        open("202", "106");
        tap(R.id.video_tv_send);
        assertEquals("评论内容不能为空", latestToast());
        // A 151-element char array starts as '\0' characters; replacing them yields 151 copies of
        // one character, one more than the 150 limit.
        type(new String(new char[151]).replace('\0', '好'));
        assertEquals("151/150", ((android.widget.TextView) activity.findViewById(R.id.video_tv_count)).getText().toString());
        assertFalse(activity.findViewById(R.id.video_tv_send).isEnabled());
    }

    /** J107: sends while logged out → LoginNewActivity; after login the comment is sent. */
    @Test
    public void sendWhileLoggedOutLogsInFirst() {
        // Precondition: the start-up auto-login left no user logged in, so sending must go to the
        // login screen.
        assertFalse(User.getInstance().isLoggedIn());
        int before = comments("107");
        open("203", "107");
        tap(R.id.navigation_tv_comment);
        tap(R.id.comment_btn);
        type("猫猫好可爱");
        tap(R.id.video_tv_send);
        // The intent the activity started is kept so its result can be delivered back against the
        // same request.
        Intent login = nextStarted();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        login("13800000001");
        // Returns RESULT_OK for the login request, as the login screen would after success; the
        // pending comment should then be sent without retyping.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        idleUntil(() -> texts(activity).contains(String.valueOf(before + 1)));
        assertEquals(before + 1, comments("107"));
    }

    /** J109: taps favourite → favor, state and count flip; again → unfavor. */
    @Test
    public void favouriteToggles() {
        login("13800000001");
        int count = detail("108").getVideoDetail().getVideoFavorCount();
        open("203", "108");
        tap(R.id.navigation_tv_collect);
        idleUntil(() -> currentVideo().isFavorite());
        // The count is checked on the server as well as on screen, so a local-only toggle would
        // fail.
        assertEquals(count + 1, detail("108").getVideoDetail().getVideoFavorCount());
        assertTrue(texts(activity).contains(String.valueOf(count + 1)));
        tap(R.id.navigation_tv_collect);
        idleUntil(() -> !currentVideo().isFavorite());
        assertEquals(count, detail("108").getVideoDetail().getVideoFavorCount());
    }

    /** J110: taps the topic's subscribe → follow / unfollow on the server. */
    @Test
    public void subscribeToggles() {
        login("13800000001");
        // The starting state is captured so the test holds whether or not the topic begins
        // followed.
        boolean followed = detail("110").getTopicDetail().isFollowed();
        open("204", "110");
        tap(R.id.topic_iv_subscribe);
        idleUntil(() -> topicFollowed() != followed);
        // The message is the latest toast, to show why the server state did not flip.
        assertEquals(latestToast(), !followed, detail("110").getTopicDetail().isFollowed());
        tap(R.id.topic_iv_subscribe);
        idleUntil(() -> topicFollowed() == followed);
        assertEquals(followed, detail("110").getTopicDetail().isFollowed());
    }

    /** J111: shares through ShareActivity and the share completes → the share is counted. */
    @Test
    public void shareScreenCountsShare() {
        int shares = detail("111").getVideoDetail().getVideoShareCount();
        open("204", "111");
        tap(R.id.navigation_tv_share);
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Returns the share screen's result with a media extra, standing in for a completed share
        // to that channel.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("media", Media.WEIXIN));
        idleUntil(() -> detail("111").getVideoDetail().getVideoShareCount() == shares + 1);
    }

    /** J111: a video the user published, with no topic, is shared → ShareActivity opens. */
    @Test
    public void shareVideoWithoutTopic() {
        login("13800000001");
        com.jalmenia.service.entity.request.AddVideo add = new com.jalmenia.service.entity.request.AddVideo();
        add.setVideoName("我的小猫");
        add.setVideoLocation("/cdn/mine.mp4");
        // A null topic_id extra opens the screen for a video just added through the API, which has
        // no topic.
        open(null, Backend.await(AppServices.getVideoApi().addVideo(add)).body().getData().getVideoId());
        tapShown(activity.findViewById(R.id.navigation_tv_share));
        assertEquals(ShareActivity.class.getName(), nextStartedClass());
    }

    /** J112: taps Weibo in the detail with no Weibo app → toast 你未安装该应用,无法分享. */
    @Test
    public void directShareWithoutAppToasts() {
        open("205", "112");
        tap(R.id.video_iv_share_weibo);
        idleUntil(() -> "你未安装该应用,无法分享".equals(latestToast()));
    }

    /** The screen turned as Android turns it (the activity's configuration change). */
    /** J113: taps fullscreen → the same screen turns landscape and plays on; back returns to portrait first. */
    @Test
    public void fullscreenAndBack() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("topic_id", "205").putExtra("video_id", "113");
        // The controller is built directly rather than through launch because rotate needs it to
        // apply configuration changes to the same instance.
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, i).setup();
        activity = c.get();
        idleUntil(() -> player().isPlaying());
        com.jalmenia.briterio.live.customer.widget.YTMediaController mc = activity.findViewById(R.id.player_controller);
        // The fullscreen button lives in the controller, so a synthetic down/up tap 50 ms apart at
        // (100, 100) shows it when hidden.
        if (!mc.isShowing()) {
            long t = android.os.SystemClock.uptimeMillis();
            player().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
            player().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        }
        assertTrue(activity.findViewById(R.id.mc_iv_screen).isShown());
        tap(R.id.mc_iv_screen);
        // The tap only requests landscape; the configuration change itself is applied by rotate
        // below.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        long position = player().getCurrentPosition();
        rotate(c, Configuration.ORIENTATION_LANDSCAPE);
        // The same instance means the activity handled the rotation itself and was not recreated,
        // which keeps the player running.
        assertSame(activity, c.get());
        assertEquals(View.GONE, activity.findViewById(R.id.video_recycler_view).getVisibility());
        assertTrue(player().isPlaying());
        // A position no earlier than before rotating shows playback continued rather than
        // restarting from zero.
        assertTrue(player().getCurrentPosition() >= position);
        activity.onBackPressed();
        // In landscape, back requests portrait instead of finishing, which the isFinishing check
        // below confirms.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate(c, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_recycler_view).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** J114: started twice within 1.5 s → the second start is ignored. */
    @Test
    public void secondStartIgnored() {
        Activity from = launch(TopicDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopicDetailsActivity.class).putExtra("topic_id", "201"));
        // The empty loop drains intents already started, such as those from the topic screen's own
        // start-up, so the next checks see only the two starts below.
        while (nextStarted() != null) {
        }
        VideoPlayActivity.start(from, "201", "101");
        VideoPlayActivity.start(from, "201", "102");
        assertEquals("101", nextStarted().getStringExtra("video_id"));
        // Nothing further was started, so the second call within the window produced no intent.
        assertEquals(null, nextStarted());
    }

    /** J108: pulls the comments → the list is asked again and shows a comment written meanwhile. */
    @Test
    public void pullRefreshesComments() throws Exception {
        login("13800000001");
        open("205", "113");
        int before = comments("113");
        // The comment is written through the API, not the screen, so only a reload can make it
        // appear.
        Backend.await(AppServices.getVideoApi().sendComment(new com.jalmenia.service.entity.request.CommentSendReq("113", "小勺真好看")));
        SuperRecyclerView list = activity.findViewById(R.id.video_recycler_view);
        Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(list.getSwipeToRefresh())).onRefresh();
        // For example, 4 comments before gives 2 + 4 + 1 = 7 items, and the refreshing spinner
        // must also have stopped.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 + before + 1 && !list.getSwipeToRefresh().isRefreshing());
    }

    /** J115: on the player a tap toggles the controls and the volume key (through the window) raises the volume and shows the volume panel. */
    @Test
    public void playerTapAndVolumeKey() {
        open("206", "114");
        idleUntil(() -> player().isPlaying());
        YTPlayerView p = player();
        View controls = activity.findViewById(R.id.player_controller);
        // The controls' starting visibility is recorded so the tap is checked as a toggle either
        // way.
        boolean shown = ((com.jalmenia.briterio.live.customer.widget.YTMediaController) controls).isShowing();
        long t = android.os.SystemClock.uptimeMillis();
        p.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        p.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(!shown, ((com.jalmenia.briterio.live.customer.widget.YTMediaController) controls).isShowing());
        android.media.AudioManager am = (android.media.AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A known starting volume of 5 makes the rise after the key press measurable.
        am.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0);
        activity.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        // Both down and up go through the window's decor view, so the key reaches the activity's
        // own key handling rather than a single view.
        activity.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(am.getStreamVolume(android.media.AudioManager.STREAM_MUSIC) > 5);
        assertTrue(activity.findViewById(R.id.player_ll_volume).isShown());
    }

    /** J116: the controller's play button pauses and resumes; the controls hide after 3 s. */
    @Test
    public void controllerPausesResumesAndHides() {
        open("206", "115");
        idleUntil(() -> player().isPlaying());
        com.jalmenia.briterio.live.customer.widget.YTMediaController mc = activity.findViewById(R.id.player_controller);
        // The controller is shown first so its play button is on screen for the taps.
        mc.show();
        tap(R.id.mc_iv_play);
        assertFalse(player().isPlaying());
        tap(R.id.mc_iv_play);
        assertTrue(player().isPlaying());
        mc.hide();
        // Lets the hide settle before the tap, so the tap starts from hidden controls.
        settle(300);
        long t = android.os.SystemClock.uptimeMillis();
        player().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        player().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(mc.isShowing());
        // 3500 ms is past the 3 s auto-hide, leaving a 500 ms margin.
        settle(3500);
        assertFalse(mc.isShowing());
    }
}
