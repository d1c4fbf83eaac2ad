/*
 * Uploads a temporary file through OssUploader and checks the returned URL, the bytes the stub
 * server stores, and how cached upload credentials behave once the session changes. The upload
 * helper idles the main looper until either callback fills the shared result slot, so each call
 * returns only its own outcome.
 */
package app.upload;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import com.jalmenia.briterio.application.User;

import app.clock.AppServices;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OssUploaderTest extends AppTest {
    /**
     * Holds the URL on success, or "error " followed by the message on failure; null means the
     * upload is still running.
     */
    private final String[] result = new String[1];
    private File file;

    /**
     * Host: Robolectric starts a new application per test in one process, and AppServices keeps
     * API clients bound to the first application's service context; rebuild them for this one.
     */

    @Before
    public void file() throws Exception {
        login("13800000001");
        file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), "pixels".getBytes());
    }

    private String upload(String name) {
        // Cleared first so that a value left by an earlier upload cannot end the wait at once.
        result[0] = null;
        new OssUploader(0).upload(name, file.getPath(), new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                result[0] = url;
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onError(String err) {
                result[0] = "error " + err;
            }
        });
        idleUntil(() -> result[0] != null);
        return result[0];
    }

    /** J149: uploads a file → STS (kept in the prefs cache until expiry), OSS put online/<userId>/<name> → cdnUrl/key; 请求出错啦 when STS is refused. */
    @Test
    public void uploadsWithCachedKeys() {
        // The object key is online/<userId>/<name>; for user u1001 and a.jpg that is
        // online/u1001/a.jpg, and the returned URL must end with /cdn/ followed by that key.
        String key = "online/" + User.getInstance().getUserId() + "/a.jpg";
        assertTrue(upload("a.jpg").endsWith("/cdn/" + key));
        assertEquals("pixels", new String(server.uploaded(key)));
        // cached keys are used while valid: an expired session no longer matters
        String session = AppServices.getServiceContext().getBaseInfo().sessionId;
        AppServices.getServiceContext().setSession("expired", User.getInstance().getUserId());
        try {
            // With the session now unknown to the server, b.jpg still uploads because cached
            // credentials are reused; once they are cleared, c.jpg needs new credentials, that
            // request fails, and the error text is returned.
            assertTrue(upload("b.jpg").endsWith("/b.jpg"));
            OssUploader.clearCredentials();
            assertEquals("error 请求出错啦", upload("c.jpg"));
        } finally {
            // the service context outlives this test's application: leave it as found
            AppServices.getServiceContext().setSession(session, User.getInstance().getUserId());
        }
    }
}
