/*
 * Gives every app test a Robolectric run with a StubBackend that lives for one test class. After
 * each test it resets process-wide state, so the next test behaves as a fresh process. The helpers
 * drive the main looper from the test thread: idleUntil and settle pump it by real time while
 * advancing its clock, because network answers come from other threads and are posted there. login
 * first waits for the app's own session, then requests a pass code and logs in through User.
 * tapShown, rotate and texts imitate what a user or Android would do or see.
 */
package testing;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.jalmenia.briterio.application.User;
import com.jalmenia.service.entity.request.LoginRequest;

import app.clock.AppServices;
import backend.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs on the port the app's setting names before
 * the application starts (so YTApplication's own auto-login reaches it), one server per test
 * class. Helpers start screens as Android would and wait for the network on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Started before the first test of the class and stopped after the last. Tests in one class
     * therefore share its state, such as the pass codes it issued.
     */
    protected static StubBackend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubBackend();
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** The app's process-wide singletons (static fields), which a new process starts without. */
    private static final String[] PROCESS_STATE = {
            "app.clock.AppServices", "app.socket.MessageSocketClient", "app.pay.PayManager",
            "com.briterio.log.AnalyticsLogger", "com.jalmenia.briterio.update.AppUpdateManager",
            "com.jalmenia.briterio.location.LocationManager", "com.jalmenia.briterio.push.PushNotifier",
            "com.jalmenia.briterio.h5.ApiClient", "com.jalmenia.briterio.daily.DailyManager",
            "com.jalmenia.briterio.util.CacheManager", "com.jalmenia.briterio.story.cache.StoryCacheManager",
            "org.greenrobot.eventbus.EventBus", "com.bumptech.glide.Glide", "com.tencent.tinker.lib.tinker.Tinker"};

    /**
     * Host setting: on a device every start of the app is a new process, but Robolectric keeps
     * static fields from one test to the next (e.g. API clients bound to the previous test class's
     * server, screens registered on the EventBus). This ends the "process" after each test.
     */
    @After
    public void endProcess() throws Exception {
        for (String name : PROCESS_STATE) {
            Class<?> type = Class.forName(name);
            // Only static, non-final fields are cleared, and only those whose type is the class
            // itself, such as a Glide field in Glide; in AppServices every such field is cleared.
            // Static final fields cannot be written through Field.set and so are kept.
            for (Field f : type.getDeclaredFields()) {
                // The singleton instance; AppServices keeps its clients in static fields too.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && (f.getType() == type || type.getSimpleName().equals("AppServices"))) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // The screens of the ended process, and ButterKnife's click debounce (re-enabled by a
        // main-looper post a test may not have run).
        Field stack = Class.forName("com.jalmenia.common.base.YTBaseActivity").getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((List<?>) stack.get(null)).clear();
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The play screens' launch debounce, timed on the host's clock, which each test starts anew.
        for (String screen : new String[]{"VideoPlayActivity", "VideoTvActivity"}) {
            Field launched = Class.forName("com.jalmenia.briterio.video." + screen).getDeclaredField("lastLaunchTime");
            launched.setAccessible(true);
            launched.setLong(null, 0);
        }
    }

    /** Runs the main looper, clock included, until the condition holds. */
    public static void idleUntil(BooleanSupplier done) {
        // Ten seconds of real time bound the wait. Each pass moves the looper clock 10 ms and
        // sleeps 5 ms, so a post delayed 3 s is reached after about 300 passes, at least 1.5 s of
        // real time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(5);
        }
        // A last idle runs whatever became due on the pass that satisfied the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending network answers arrive and be handled (and the clock run) for a while. */
    public static void settle(long millis) {
        // Unlike idleUntil, this always waits the full time, even when nothing is pending.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a screen as Android does and lets its first network answers arrive. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible. The 300 ms settle then lets
        // the screen's first server answers be handled before it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle(300);
        return c.get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app asked Android to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The component class name of the next activity the app asked to start, or null. */
    public static String nextStartedClass() {
        // getNextStartedActivity removes what it returns, so each start request is seen once.
        // Calling nextStarted and then nextStartedClass reads two different starts. An intent
        // without a component gives null, the same as no start.
        Intent i = nextStarted();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    /**
     * Logs in through the app's own User with a pass code the server issued to the phone (seed
     * user u1001 has phone 13800000001).
     */
    public static void login(String phone) {
        // The app's own start-up auto-login answers first, so that it can't replace this session.
        idleUntil(() -> AppServices.getServiceContext().getBaseInfo().sessionId != null);
        Backend.await(AppServices.getUserApi().sendPasscode(phone));
        // A one-element array, because the anonymous callback can only write through an
        // effectively final local. null means no answer yet.
        final String[] result = new String[1];
        User.getInstance().login(new LoginRequest(phone, server.issuedPasscode(phone)), 1, new User.UserCallback() {
            @Override
            public void onSuccess(String msg) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(User.ErrorType errorType, String msg) {
                result[0] = "failed: " + msg;
            }

            @Override
            public void onSkip() {
                result[0] = "skipped";
            }
        });
        idleUntil(() -> result[0] != null);
        // A failure or a skip both fail the test, with the callback's message, e.g. "login failed:
        // ...".
        if (!"ok".equals(result[0])) {
            throw new AssertionError("login " + result[0]);
        }
    }

    /** Turns the screen as Android does: a configuration change with the width and height swapped. */
    public static void rotate(ActivityController<?> c, int orientation) {
        // A copy of the current configuration, so only the orientation and the two dp sizes
        // change; for example, 360×640 dp becomes 640×360.
        Configuration config = new Configuration(c.get().getResources().getConfiguration());
        config.orientation = orientation;
        int width = config.screenWidthDp;
        config.screenWidthDp = config.screenHeightDp;
        config.screenHeightDp = width;
        // configurationChange may recreate the activity, so c.get() afterwards can return a new
        // instance.
        c.configurationChange(config);
    }

    /** Taps a view as a user can: only one that is shown and on the screen. */
    public static void tapShown(View v) {
        // isShown needs the view and every ancestor to be visible and attached.
        // getGlobalVisibleRect is false when no part of the view lies on the screen.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError(v + " is not on the screen");
        }
        v.performClick();
        // idle runs what the click posted without advancing the clock, so delayed posts wait for a
        // later settle or idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are kept untrimmed, so one made only of spaces is listed. A view that is not
        // VISIBLE skips its whole subtree.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
