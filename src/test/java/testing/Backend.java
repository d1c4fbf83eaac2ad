/*
 * Test helpers usable without the base class. start hands back a running StubBackend that the
 * caller must stop. await turns an asynchronous ServiceCall into a blocking result by pumping the
 * main looper until the call's callback has run.
 */
package testing;

import android.os.Looper;

import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import backend.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server on the port the app's setting names, and waiting for calls. */
public final class Backend {

    private Backend() {
    }

    public static StubBackend start() throws Exception {
        StubBackend server = new StubBackend();
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds (network answers are posted to it). */
    public static void idleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            // Runs only what is already due. Unlike AppTest.idleUntil, the looper clock is not
            // advanced, so a callback posted with a delay never runs and the wait times out after
            // ten seconds.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enqueues a call as the app does and returns its response once delivered on the main thread. */
    public static <T> ServiceResponse<T> await(ServiceCall<T> call) {
        // Holds either the response or the Throwable; its type tells success from failure
        // afterwards.
        final Object[] result = new Object[1];
        call.enqueue(new ServiceCallback<T>() {
            @Override
            public void onResponse(ServiceCall<T> c, ServiceResponse<T> response) {
                result[0] = response;
            }

            @Override
            public void onFailure(ServiceCall<T> c, Throwable t) {
                result[0] = t;
            }
        });
        idleUntil(() -> result[0] != null);
        if (result[0] instanceof Throwable) {
            // A delivered failure fails the test with the original Throwable as its cause.
            throw new AssertionError((Throwable) result[0]);
        }
        @SuppressWarnings("unchecked")
        ServiceResponse<T> response = (ServiceResponse<T>) result[0];
        return response;
    }
}
