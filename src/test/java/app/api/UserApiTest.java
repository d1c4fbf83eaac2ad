/*
 * Runs the user API against a local stub server under Robolectric. setUp starts a fresh stub and
 * points AppServices at its URL before each test, and tearDown stops it, so every test sees its
 * own server state. The tests make real API calls through Backend.await and check the response
 * envelope. The stub's record of issued pass codes tells them which code is correct.
 */
package app.api;

import android.app.Application;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.LoginRequest;
import com.jalmenia.service.entity.response.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.clock.AppServices;
import backend.StubBackend;
import testing.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserApiTest {
    private StubBackend server;

    @Before
    public void setUp() throws Exception {
        // The stub must start before AppServices.init, which needs its URL.
        server = Backend.start();
        AppServices.init((Application) RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** J12, J17, J19: pass code sent through the envelope, then a phone login with the issued code. */
    @Test
    public void phoneLoginWithIssuedPasscode() {
        assertTrue(Backend.await(AppServices.getUserApi().sendPasscode("13800000001")).body().isServiceOK());
        // Reads back the code the stub generated for that number, so the login below uses a valid
        // code without hard-coding it.
        String code = server.issuedPasscode("13800000001");
        assertNotNull(code);

        ResponseBase<AccountInfo> login = Backend.await(AppServices.getUserApi()
                .loginByPhone(new LoginRequest("13800000001", code))).body();
        assertTrue(login.isServiceOK());
        assertEquals("u1001", login.getData().getUserId());
        assertEquals("蓝莓", login.getData().getNickname());
        assertNotNull(login.getData().getSid());
    }

    /** J20: a wrong pass code is refused with the server's description. */
    @Test
    public void wrongPasscodeIsRefused() {
        Backend.await(AppServices.getUserApi().sendPasscode("13800000002"));
        // Picks a code that is certain to differ from the issued one: if the stub happened to
        // issue 9999 the test sends 0000, otherwise it sends 9999.
        String wrong = "9999".equals(server.issuedPasscode("13800000002")) ? "0000" : "9999";
        ResponseBase<AccountInfo> login = Backend.await(AppServices.getUserApi()
                .loginByPhone(new LoginRequest("13800000002", wrong))).body();
        assertFalse(login.isServiceOK());
        // Checks the stub's error code constant and description. This shows that a refused login
        // reaches the caller as a service error inside the body, not as an exception.
        assertEquals(StubBackend.ERROR_PASSCODE, login.getErrorCode());
        assertEquals("验证码错误", login.getErrorDescription());
    }
}
