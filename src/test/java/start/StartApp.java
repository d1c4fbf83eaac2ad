/*
 * Runs the whole app for a look by hand, with no assertions. It starts a StubBackend and launches
 * the activity the package manager names as launcher. It then follows each activity the app asks
 * to start, at most five, settling the network between them. The last screen reached is printed
 * with its class name and visible texts and drawn into a PNG. The server is stopped in every case,
 * even when a step throws.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the stand-in server, starts the app as the launcher does
 * (LaunchActivity), starts each activity the app itself asks for, as Android would, prints the
 * screen shown with its visible texts and writes a PNG of it to target/start-screen.png.
 * Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        StubBackend server = new StubBackend();
        server.start();
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity shown = Robolectric.buildActivity(launch(launcher), launcher).setup().get();
            // Android starts what the app asks for; so does this host, until the app settles.
            for (int i = 0; i < 5; i++) {
                settle(2000);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                shown = Robolectric.buildActivity(launch(next), next).setup().get();
            }
            settle(3000);
            View root = shown.getWindow().getDecorView();
            System.out.println("Screen shown: " + shown.getClass().getName());
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Visible texts: " + texts);
            File png = new File("target/start-screen.png");
            // A decor view that was never laid out has width or height 0, and createBitmap rejects
            // sizes below 1. Each side is therefore at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Lets network answers arrive and be handled on the main looper. */
    private static void settle(long millis) throws InterruptedException {
        // Real time bounds the loop because network answers arrive on other threads. Each pass
        // also moves the looper clock 20 ms and sleeps 20 ms, so settle(2000) makes at most 100
        // passes and moves posted delays on by at most 2 s. The final idle runs what is due
        // without moving the clock.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree. Texts are trimmed and blank ones
        // dropped, in depth-first tree order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
