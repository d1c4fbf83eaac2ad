/*
 * Checks that a topic-update call made through AppServices reaches the stub server as a POST
 * carrying session and device headers and a JSON envelope, and that its callback runs on the main
 * looper. The test first waits for the app's own start-up login to set a session id, so that the
 * Sid header and the envelope's sid can both be compared with it.
 */
package app.clock;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.TopicUpdateResp;

import org.junit.Test;

import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppServicesTest extends AppTest {

    /** J12: an app/api call is POSTed in the envelope with the identity headers; its answer comes on the main thread. */
    @Test
    public void callCarriesEnvelopeAndHeadersAndAnswersOnMainThread() throws Exception {
        idleUntil(() -> AppServices.getServiceContext().getBaseInfo().sessionId != null);
        String sid = AppServices.getServiceContext().getBaseInfo().sessionId;
        // A one-slot array lets the anonymous callback hand back a result; null means no answer
        // yet, which is what idleUntil polls for below.
        final Boolean[] onMain = new Boolean[1];
        AppServices.getTopicApi().checkTopicUpdate(Empty.NULL).enqueue(new ServiceCallback<ResponseBase<TopicUpdateResp>>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase<TopicUpdateResp>> call, ServiceResponse<ResponseBase<TopicUpdateResp>> response) {
                // Becomes true only if the service reported success and the callback ran on the
                // main looper, so an answer on a background thread or a service error both fail
                // the assertion.
                onMain[0] = response.body().isServiceOK() && Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onFailure(ServiceCall<ResponseBase<TopicUpdateResp>> call, Throwable t) {
                onMain[0] = false;
            }
        });
        idleUntil(() -> onMain[0] != null);
        assertTrue(onMain[0]);

        // The server records every request, including the app's own start-up calls, so requests
        // are taken in order until the topic-update path turns up; takeRequest blocks if it never
        // arrives.
        RecordedRequest request = server.takeRequest();
        while (!request.getPath().equals("/v1/interaction/topic/update/check")) {
            request = server.takeRequest();
        }
        assertEquals("POST", request.getMethod());
        assertEquals(sid, request.getHeader("Sid"));
        assertNotNull(request.getHeader("Device-Id"));
        assertTrue(request.getHeader("Metadata").contains("_android_"));
        // The body must parse as a JSON object holding all five envelope keys, and its sid and
        // deviceId must equal the values sent in the headers.
        JsonObject envelope = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        for (String key : new String[]{"deviceId", "sid", "timestamp", "sign", "data"}) {
            assertTrue(key, envelope.has(key));
        }
        assertEquals(sid, envelope.get("sid").getAsString());
        assertEquals(request.getHeader("Device-Id"), envelope.get("deviceId").getAsString());
    }
}
