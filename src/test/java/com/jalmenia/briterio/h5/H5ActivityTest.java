/*
 * Drives H5Activity under Robolectric by launching it with url and title extras, then invoking its
 * WebView bridge handlers by name with JSON strings, the way a page would. Each test checks the
 * effects: the activity started next, whether the page finishes, the latest toast, requests seen
 * by the stub server, and the JSON answer the handler passes back. Answers land in the shared
 * reply field, which a test reads after call has settled the looper. Calls that need a user log in
 * first, and payment tests queue the next PayTask result before the handler runs.
 */
package com.jalmenia.briterio.h5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.location.LocationActivity;
import com.jalmenia.briterio.mine.AddressMgrActivity;
import com.jalmenia.briterio.setting.FeedbackActivity;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.user.EditUserInfoActivityTest;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.service.entity.bean.AddressInfo;
import com.jalmenia.share.ShareContent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import backend.StubBackend;
import okhttp3.mockwebserver.RecordedRequest;
import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class H5ActivityTest extends AppTest {
    /**
     * Holds the last answer a bridge handler passed to its callback; a later call overwrites it,
     * and a handler that never answers leaves it null.
     */
    private final String[] reply = new String[1];

    /**
     * Builds an explicit intent with the url and title extras and launches it through AppTest,
     * returning the running activity.
     */
    private H5Activity open(String url, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        i.putExtra("url", url);
        i.putExtra("title", title);
        return launch(H5Activity.class, i);
    }

    private H5Activity open() {
        // Defaults to the bundled service agreement page, an android_asset URL, which the request
        // tests use as a page allowed to call the bridge, unlike the foreign host in
        // requestFromOtherHostRefused.
        return open("file:///android_asset/page/service.html", "服务协议");
    }

    private void call(H5Activity a, String handler, String data) {
        // Sends one bridge message as handler name plus raw JSON, storing whatever the handler
        // answers in reply; settle(100) then lets pending main-thread work run so startActivity,
        // finish or the answer are visible to the asserts.
        a.webView.dispatch(handler, data, answer -> reply[0] = answer);
        settle(100);
    }

    private RecordedRequest request(String path) throws InterruptedException {
        RecordedRequest r;
        do {
            // Takes recorded requests in arrival order and drops those whose path lacks the
            // prefix, so login or token calls made first are skipped; takeRequest blocks if the
            // wanted request never arrives.
            r = server.takeRequest();
        } while (!r.getPath().startsWith(path));
        return r;
    }

    /** J255: the page loads in the WebView; the title comes from the extra. */
    @Test
    public void opensPage() {
        H5Activity a = open();
        // The shadow records the URL passed to loadUrl, so this checks the url extra reached the
        // WebView unchanged.
        assertEquals("file:///android_asset/page/service.html", shadowOf(a.webView).getLastLoadedUrl());
        assertTrue(texts(a).contains("服务协议"));
    }

    /** J256: pushWebview with a fileName opens a new H5Activity on its template with the params. */
    @Test
    public void pushWebview() {
        H5Activity a = open();
        call(a, "pushWebview", "{\"fileName\":\"invite\",\"title\":\"邀请\",\"param\":{\"vid\":\"v1\"}}");
        Intent next = nextStarted();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        // fileName invite with param vid=v1 must become the asset path invite-template.html with
        // the param appended as a query string.
        assertEquals("file:///android_asset/page/invite-template.html?vid=v1", next.getStringExtra("url"));
        assertEquals("邀请", next.getStringExtra("title"));
    }

    /** J257: popWebview closes the page. */
    @Test
    public void popWebview() {
        H5Activity a = open();
        call(a, "popWebview", "{}");
        assertTrue(a.isFinishing());
    }

    /** J258, J259: request tranOrderAdd posts the signed envelope to the mapped path, then Alipay pays: 支付成功, closes. */
    @Test
    public void requestOrderAddAndPay() throws Exception {
        login("13800000001");
        // Queued before the handler runs so the stubbed PayTask returns status 9000, which the
        // test expects to end in the 支付成功 toast and a finished page.
        PayTask.setNextResult("resultStatus={9000};result={};memo={}");
        H5Activity a = open();
        call(a, "request", "{\"apiName\":\"tranOrderAdd\",\"param\":{\"videoId\":\"v1\",\"amount\":1}}");
        // Order post and payment finish over later looper passes, so the test idles until the page
        // finishes rather than checking right after call.
        idleUntil(a::isFinishing);
        assertEquals("支付成功", latestToast());
        // The order post is read back from the mock server: its envelope carries the page's param
        // under data and a non-empty sign.
        JSONObject envelope = new JSONObject(request("/v1/transaction/order/add").getBody().readUtf8());
        assertEquals("v1", envelope.getJSONObject("data").getString("videoId"));
        assertTrue(envelope.getString("sign").length() > 0);
    }

    /** J258: a page opened from another host can't call request: nothing is posted, the page stays. */
    @Test
    public void requestFromOtherHostRefused() {
        login("13800000001");
        // Logged in above, so a refusal here comes from the page's host and not from a missing
        // session.
        H5Activity a = open("http://pages.other.example/x.html", "");
        AtomicInteger posted = new AtomicInteger();
        StubBackend.Handler[] add = new StubBackend.Handler[1];
        // The wrapper counts each post and delegates to the handler route returned, the one it
        // replaced; the array lets the lambda reach that handler, and finally restores it for
        // later tests.
        add[0] = server.route("/v1/transaction/order/add", call -> {
            posted.incrementAndGet();
            return add[0].handle(call);
        });
        try {
            call(a, "request", "{\"apiName\":\"tranOrderAdd\",\"param\":{\"videoId\":\"v1\",\"amount\":1}}");
            // Counting at the route proves nothing reached the server, which checking the page
            // alone wouldn't.
            assertEquals(0, posted.get());
        } finally {
            server.route("/v1/transaction/order/add", add[0]);
        }
        assertFalse(a.isFinishing());
    }

    /** J260: payOrder gets the order token, then Alipay: 支付结果确认中 and the page closes. */
    @Test
    public void payOrder() {
        login("13800000001");
        PayTask.setNextResult("resultStatus={8000};result={};memo={}");
        H5Activity a = open();
        // Status 8000 was queued above; the test expects 支付结果确认中 and a closed page for it.
        call(a, "payOrder", "{\"orderId\":\"o-h5-1\",\"payTool\":1}");
        idleUntil(a::isFinishing);
        assertEquals("支付结果确认中", latestToast());
    }

    /** J261: payOrder whose token request is refused: toast 获取支付信息失败. */
    @Test
    public void payOrderTokenFails() {
        // Opened without login and with no orderId in the data; the test expects the token step to
        // fail with a toast while the page stays open.
        H5Activity a = open();
        call(a, "payOrder", "{\"payTool\":1}");
        idleUntil(() -> "获取支付信息失败".equals(latestToast()));
        assertTrue(!a.isFinishing());
    }

    /** J262: IN2OpenUrl routes the url through PushNotifier to the screen it names. */
    @Test
    public void openUrl() {
        H5Activity a = open();
        call(a, "IN2OpenUrl", "{\"url\":\"yt://open?page=FeedbackActivity\"}");
        assertEquals(FeedbackActivity.class.getName(), nextStartedClass());
    }

    /** J263: alert shows a dialog; OK answers {"isOk":1}. */
    @Test
    public void alert() throws Exception {
        H5Activity a = open();
        call(a, "alert", "{\"title\":\"提示\",\"msg\":\"确定吗\",\"cancelBtnText\":\"取消\",\"okBtnText\":\"好\"}");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确定吗"));
        // dialog_btn_right is the OK button here; its answer reaches reply only after settle lets
        // the callback run.
        d.findViewById(R.id.dialog_btn_right).performClick();
        settle(50);
        assertEquals(1, new JSONObject(reply[0]).getInt("isOk"));
    }

    /** J264: uploadImage, a photo picked from the album and cropped: STS, OSS upload of the 1080 px copy, reply {"url"}. */
    @Test
    public void uploadImage() throws Exception {
        login("13800000001");
        H5Activity a = open();
        call(a, "uploadImage", "{}");
        // pickFromGallery plays the album choice and crop; upload runs asynchronously, so the test
        // waits for reply.
        EditUserInfoActivityTest.pickFromGallery(a);
        idleUntil(() -> reply[0] != null);
        // Expected key: online/, the user id, then the compressed file's name, e.g.
        // online/u1001/x.jpg for user u1001 and file x.jpg; the reply url must end in /cdn/ plus
        // that key.
        String key = "online/" + app.clock.AppServices.getServiceContext().getUserId() + "/" + CaptureHelper.compressedFile.getName();
        assertTrue(reply[0], new JSONObject(reply[0]).getString("url").endsWith("/cdn/" + key));
        // Equal byte lengths show the stored object is the compressed copy, not the original
        // photo.
        assertEquals(CaptureHelper.compressedFile.length(), server.uploaded(key).length);
    }

    /** J265: addressMgr opens AddressMgrActivity; the picked address goes back to the page. */
    @Test
    public void addressMgr() throws Exception {
        H5Activity a = open();
        call(a, "addressMgr", "{}");
        Intent started = nextStarted();
        assertEquals(AddressMgrActivity.class.getName(), started.getComponent().getClassName());
        AddressInfo info = new AddressInfo();
        info.setName("张三");
        info.setAddress("北京市");
        // Replays AddressMgrActivity's result with an AddressInfo under the address extra; the
        // handler answers the page with its address field.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("address", info));
        assertEquals("北京市", new JSONObject(reply[0]).getString("address"));
    }

    /** J266: location opens LocationActivity; the picked place goes back as {addr, place, lat, lon}. */
    @Test
    public void location() throws Exception {
        H5Activity a = open();
        call(a, "location", "{}");
        Intent started = nextStarted();
        assertEquals(LocationActivity.class.getName(), started.getComponent().getClassName());
        PoiInfo poi = new PoiInfo();
        poi.name = "天安门";
        poi.address = "东长安街";
        poi.location = new LatLng(39.9, 116.4);
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("poi", poi));
        JSONObject json = new JSONObject(reply[0]);
        assertEquals("天安门", json.getString("place"));
        // Checking lon as 116.4, distinct from lat 39.9, catches swapped coordinates.
        assertEquals(116.4, json.getDouble("lon"), 1e-6);
    }

    /** J267: share opens ShareActivity for that page URL. */
    @Test
    public void share() {
        login("13800000001");
        H5Activity a = open();
        call(a, "share", "{\"url\":\"http://share.example/p?vid=\",\"videoName\":\"片\",\"videoId\":\"v1\",\"image\":\"\"}");
        Intent started = nextStarted();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareContent c = (ShareContent) started.getSerializableExtra("ARG_KEY_SHARE_CONTENT");
        // The url ends at vid= and videoId is v1, so the shared page url must start with both
        // joined.
        assertTrue(c.getPageUrl().startsWith("http://share.example/p?vid=v1"));
    }
}
