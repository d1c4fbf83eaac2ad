/*
 * Robolectric tests for the share screen, which shows its targets in a dialog fragment tagged
 * DIALOG_TAG and finishes after a choice. Each test opens the screen with a ShareContent for video
 * v1 under the ARG_KEY_SHARE_CONTENT extra, taps a target inside the sheet's window and waits for
 * the screen to finish. It then reads what the share produced: the started intent, the SDK
 * requests, the clipboard, the toast and the activity result with its media extra. The Tencent and
 * Weibo SDK classes are set up through static setters, so state left by one test is reset after
 * it.
 */
package com.jalmenia.briterio.share;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.jalmenia.briterio.R;
import com.jalmenia.share.Media;
import com.jalmenia.share.ShareContent;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareActivityTest extends AppTest {

    private static Intent intent(ShareContent content) {
        return new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("ARG_KEY_SHARE_CONTENT", content);
    }

    private ShareActivity open(ShareContent content) {
        return launch(ShareActivity.class, intent(content));
    }

    private static ShareContent videoContent() {
        // Video id v1 is what later assertions look for in shared URLs as vid=v1; the cover is
        // null here.
        return new ShareContent("nick", "u1001", "topic", "t1", "video", "v1", null, "all", ShareContent.TYPE_VIDEO);
    }

    private ShareActivity open() {
        return open(videoContent());
    }

    private static View sheet(Activity a) {
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag("DIALOG_TAG");
        // The targets live in the dialog's own window, not among the activity's views, so lookups
        // go through its decor view.
        return f.getDialog().getWindow().getDecorView();
    }

    private static void tap(Activity a, int id) {
        sheet(a).findViewById(id).performClick();
    }

    @After
    public void reset() {
        // The installed flag is static, so the true set in weiboShare is reset for the tests that
        // follow.
        WeiboShareSDK.setAppInstalled(false);
    }

    /** J247: the sheet offers WeChat, Moments, Weibo, QQ, QZone, link and cancel; outside or back cancels. */
    @Test
    public void sheetShowsTargetsAndCancels() {
        ShareActivity a = open();
        for (int id : new int[]{R.id.icon_wx, R.id.icon_wx_pyq, R.id.icon_weibo, R.id.icon_qq, R.id.icon_qZone,
                R.id.icon_link, R.id.cancel}) {
            assertEquals(View.VISIBLE, sheet(a).findViewById(id).getVisibility());
        }
        // blank is the area outside the sheet; tapping it finishes the screen.
        a.findViewById(R.id.blank).performClick();
        assertTrue(a.isFinishing());
        ShareActivity b = open();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    /** J247: turning the screen with the sheet open keeps the sheet on the rebuilt screen. */
    @Test
    public void sheetSurvivesRotation() {
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class,
                intent(videoContent())).setup();
        // rotate rebuilds the activity, and the sheet must show again on the new instance returned
        // by c.get().
        rotate(c, Configuration.ORIENTATION_LANDSCAPE);
        assertTrue(sheet(c.get()).findViewById(R.id.icon_wx).isShown());
    }

    /** J248: WeChat (installed, signed as the opensdk checks) gets a web-page message with title, text and thumbnail. */
    @Test
    public void weChatShare() throws Exception {
        // Host setting: WeChat installed, carrying the signature the opensdk itself compares with.
        java.lang.reflect.Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The package is given the signature read from the opensdk's own constant, so the
        // opensdk's installed check passes.
        wx.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) sig.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        // The cover the thumbnail is made of, stored on the server's CDN.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 36, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // The 64 by 36 PNG is uploaded with a PUT and must be accepted with 200 before the share
        // refers to it.
        java.net.HttpURLConnection put = (java.net.HttpURLConnection) new java.net.URL(server.url() + "sampleapp/share/cover.png").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(png.toByteArray());
        assertEquals(200, put.getResponseCode());
        // The cover URL is the cdn/ path of the uploaded image, from which the thumbnail is made;
        // 晚饭 is the title that appears in the message.
        ShareActivity a = open(new ShareContent("nick", "u1001", "topic", "t1", "晚饭", "v1", server.url() + "cdn/share/cover.png", "all", ShareContent.TYPE_VIDEO));
        tap(a, R.id.icon_wx_pyq);
        idleUntil(a::isFinishing);
        // What the opensdk hands to WeChat's entry activity: a web page for Moments (scene 1).
        Intent sent = nextStarted();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The intent extras carry the opensdk's serialised request: the object type, URL, title,
        // description, thumbnail and scene.
        assertTrue(sent.getStringExtra("_wxobject_identifier_").endsWith("WXWebpageObject"));
        assertTrue(sent.getStringExtra("_wxwebpageobject_webpageUrl").contains("vid=v1"));
        // The shared title is the content's title followed by ' | 星河视频'.
        assertEquals("晚饭 | 星河视频", sent.getStringExtra("_wxobject_title"));
        assertTrue(sent.getStringExtra("_wxobject_description").length() > 0);
        assertTrue(sent.getByteArrayExtra("_wxobject_thumbdata").length > 0);
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** J249: WeChat is not installed here: toast 你未安装该应用,无法分享 and the sheet closes. */
    @Test
    public void appNotInstalled() {
        ShareActivity a = open();
        // No com.tencent.mm package is installed in this test, so WeChat counts as missing.
        tap(a, R.id.icon_wx);
        idleUntil(a::isFinishing);
        assertEquals("你未安装该应用,无法分享", latestToast());
    }

    /** J250: QQ share through the Tencent stand-in completes: RESULT_OK with media QQ. */
    @Test
    public void qqShare() {
        // A JSONObject preset makes the next Tencent call report success.
        Tencent.setNextResult(new JSONObject());
        ShareActivity a = open();
        tap(a, R.id.icon_qq);
        idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Media.QQ, shadowOf(a).getResultIntent().getSerializableExtra("media"));
    }

    /** J251: Weibo share sends the web page and the image to the Weibo stand-in. */
    @Test
    public void weiboShare() {
        WeiboShareSDK.setAppInstalled(true);
        ShareActivity a = open();
        tap(a, R.id.icon_weibo);
        idleUntil(a::isFinishing);
        // getLastRequest returns what the share sent; both its web-page action URL and its image
        // object are checked.
        SendMultiMessageToWeiboRequest req = (SendMultiMessageToWeiboRequest) WeiboShareSDK.getLastRequest();
        assertTrue(req.multiMessage.mediaObject.actionUrl.contains("vid=v1"));
        assertNotNull(req.multiMessage.imageObject);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** J252: link copies the page URL, toast 已复制到剪贴板, RESULT_OK {needFinish, media}. */
    @Test
    public void linkCopies() {
        ShareActivity a = open();
        tap(a, R.id.icon_link);
        idleUntil(a::isFinishing);
        assertEquals("已复制到剪贴板", latestToast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the page URL as a URI item, which carries vid=v1.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getUri().toString().contains("vid=v1"));
        Intent r = shadowOf(a).getResultIntent();
        assertTrue(r.getBooleanExtra("needFinish", false));
        assertEquals(Media.CLIP_BOARD, r.getSerializableExtra("media"));
    }

    /** J253: a failing share (QQ error) gives toast 分享失败 and closes. */
    @Test
    public void shareFails() {
        // A UiError preset makes the QZone share, which goes through Tencent, report failure.
        Tencent.setNextResult(new com.tencent.tauth.UiError(-1, "err", "detail"));
        ShareActivity a = open();
        tap(a, R.id.icon_qZone);
        idleUntil(a::isFinishing);
        assertEquals("分享失败", latestToast());
    }
}
