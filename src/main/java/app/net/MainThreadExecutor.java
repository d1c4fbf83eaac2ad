/*
 * Singleton Executor that posts each runnable to a Handler on the main looper, so it runs later on
 * the main thread even when called from there.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {

    private static MainThreadExecutor _inst = new MainThreadExecutor();
    private Handler mainHandler;

    private MainThreadExecutor() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized static MainThreadExecutor getInstance() {
        return _inst;
    }

    @Override
    public void execute(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
