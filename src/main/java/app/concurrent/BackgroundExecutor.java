/*
 * Shares one single-thread executor across the app, so submitted tasks run one at a time in
 * submission order.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    public static Executor executor;

    static {
        executor = Executors.newSingleThreadExecutor();
    }

    public static Executor getExecutor() {
        return executor;
    }

}
