/*
 * Checks what ToastResponseHandler shows for a service error, a network failure, a cancelled call
 * and, with the cache on, a failure that falls back to the last cached answer. Each handler's
 * onFinish fills the shared result slot, and await enqueues the call and idles the main looper
 * until that slot is set, so onFinish must run on every path, cancel included. Tests that stop the
 * server record it, so that the @After hook can start a new one for later tests.
 */
package com.jalmenia.briterio.functional;

import android.content.Context;

import com.jalmenia.briterio.R;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.request.LoginRequest;
import com.jalmenia.service.entity.response.AccountInfo;
import com.jalmenia.service.entity.response.TopicUpdateResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.clock.AppServices;
import app.service.ServiceCall;
import backend.StubBackend;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ToastResponseHandlerTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private boolean serverStopped;
    /**
     * One-slot result: null means the handler has not finished; tests that await twice reset it
     * between calls.
     */
    private final Object[] result = new Object[1];

    @After
    public void serverBack() throws Exception {
        if (serverStopped) {
            // A new StubBackend is created and started in place of the stopped one, so later tests
            // find a server again.
            server = new StubBackend();
            server.start();
        }
    }

    private void serverDown() throws Exception {
        server.stop();
        serverStopped = true;
    }

    private <T> void await(ServiceCall<ResponseBase<T>> call, ToastResponseHandler<T> handler) {
        call.enqueue(handler);
        idleUntil(() -> result[0] != null);
    }

    /** J13: a service error toasts the server's errorDescription. */
    @Test
    public void serviceErrorToastsDescription() {
        // The login with a made-up passcode fails on the server, and the toast must be the error
        // description it sends back.
        await(AppServices.getUserApi().loginByPhone(new LoginRequest("13800000009", "0000")),
                new ToastResponseHandler<AccountInfo>(context) {
                    @Override
                    protected void onSuccess(ResponseBase<AccountInfo> resp) {
                    }

                    @Override
                    protected void onFinish() {
                        result[0] = "done";
                    }
                });
        assertEquals("验证码错误", latestToast());
    }

    /** J13: a network failure toasts hint_error_net; a cancelled call shows nothing. */
    @Test
    public void networkErrorToastsHintAndCancelShowsNothing() throws Exception {
        serverDown();
        ToastResponseHandler<TopicUpdateResp> handler = new ToastResponseHandler<TopicUpdateResp>(context) {
            @Override
            protected void onSuccess(ResponseBase<TopicUpdateResp> resp) {
            }

            @Override
            protected void onFinish() {
                result[0] = "done";
            }
        };
        ServiceCall<ResponseBase<TopicUpdateResp>> cancelled = AppServices.getTopicApi().checkTopicUpdate(Empty.NULL);
        // The call is cancelled before it is enqueued; onFinish must still run, or await would
        // never return, yet no toast may appear.
        cancelled.cancel();
        await(cancelled, handler);
        assertNull(latestToast());
        // Reset so the second await waits for the new call rather than returning at once.
        result[0] = null;
        await(AppServices.getTopicApi().checkTopicUpdate(Empty.NULL), handler);
        assertEquals(context.getString(R.string.hint_error_net), latestToast());
    }

    /** J14: with the cache on, a network failure serves the data last cached for that path and body. */
    @Test
    public void networkErrorServesCachedData() throws Exception {
        final TopicUpdateResp[] data = new TopicUpdateResp[1];
        // The second argument turns the cache on: the first call succeeds while the server is up
        // and stores its data, and after the server stops the same call is answered from that
        // store through onSuccess, with no toast.
        ToastResponseHandler<TopicUpdateResp> handler = new ToastResponseHandler<TopicUpdateResp>(context, true) {
            @Override
            protected void onSuccess(ResponseBase<TopicUpdateResp> resp) {
                data[0] = resp.getData();
            }

            @Override
            protected void onFinish() {
                result[0] = "done";
            }
        };
        await(AppServices.getTopicApi().checkTopicUpdate(Empty.NULL), handler);
        assertNotNull(data[0]);
        serverDown();
        data[0] = null;
        result[0] = null;
        await(AppServices.getTopicApi().checkTopicUpdate(Empty.NULL), handler);
        assertNotNull(data[0]);
        assertNull(latestToast());
    }
}
