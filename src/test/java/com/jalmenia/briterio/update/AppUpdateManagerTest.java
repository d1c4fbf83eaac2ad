/*
 * Checks that an update the test server publishes reaches the app through User's autologin and
 * appears as a dialog once HomeActivity launches. homeWithUpdate sets the server's update, repeats
 * autologin until one call really succeeds, and only then launches the home screen. updateDialog
 * takes the newest dialog and asserts it carries the 软件升级 title. The @Before registers the
 * downloads provider package, because the download and settings paths look it up and one test
 * disables it. The tests cover the optional and forced dialogs, queueing the download, and the
 * branch where the download manager is disabled.
 */
package com.jalmenia.briterio.update;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.util.AppInitializer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AppUpdateManager: the update the server reports at autologin, shown when HomeActivity opens. */
public class AppUpdateManagerTest extends AppTest {

    /** The server publishes an update; the app's autologin reports it; HomeActivity opens. */
    private HomeActivity homeWithUpdate(boolean force) {
        // 5242880 bytes is 5 × 1024 × 1024, which optionalUpdate expects to see shown as "5.00
        // MB". The apk URL is the one downloadNow later finds in the queued request.
        server.setUpdate(force, "修复若干问题", server.url() + "cdn/app.apk", 5242880);
        final String[] result = new String[1];
        // A "skip" answer resets the marker and tries again, and a failure throws at once. The
        // loop ends only when a call reports success, so the update is surely known before the
        // launch.
        while (!"ok".equals(result[0])) {
            // The app's own start-up autologin may still be on its way: the new one is skipped until then.
            result[0] = null;
            User.getInstance().autoLogin(new User.UserCallback() {
                @Override
                public void onSuccess(String msg) {
                    result[0] = "ok";
                }

                @Override
                public void onFailure(User.ErrorType errorType, String msg) {
                    throw new AssertionError(msg);
                }

                @Override
                public void onSkip() {
                    result[0] = "skip";
                }
            });
            // Runs the looper until one of the three callbacks has set result[0]. The loop
            // condition then decides whether to retry.
            idleUntil(() -> result[0] != null);
        }
        // The launch comes after a successful autologin, so the update is already known when
        // HomeActivity opens.
        return launch(HomeActivity.class);
    }

    @Before
    public void downloadsApp() {
        // Robolectric's package manager knows no system apps: the downloads provider is one on a device.
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = "com.android.providers.downloads";
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        // Once the package is registered, later lookups of the downloads provider find it. This
        // also lets downloadManagerDisabled change its enabled setting.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    private static Dialog updateDialog() {
        // The update dialog must be the most recent one shown. The assertion on its title catches
        // any other dialog that came later.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("软件升级"));
        return d;
    }

    /** J276: dialog 软件升级 with description and size; 以后再说 hides it until restart. */
    @Test
    public void optionalUpdate() {
        HomeActivity home = homeWithUpdate(false);
        Dialog d = updateDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("修复若干问题\n软件大小:5.00 MB"));
        // The left button is 以后再说 in the optional dialog.
        d.findViewById(R.id.dialog_btn_left).performClick();
        assertFalse(d.isShowing());
        // A second check shows no new dialog: the latest dialog is still d. So the dismissal holds
        // while the process lives.
        AppUpdateManager.getInstance().checkUpdate(home);
        assertEquals(d, ShadowDialog.getLatestDialog());
    }

    /** J277: a forced update can't be cancelled; 退出 closes every screen. */
    @Test
    public void forcedUpdateExit() {
        HomeActivity home = homeWithUpdate(true);
        Dialog d = updateDialog();
        // A forced dialog is not cancelable, and its left button (退出) finishes the home screen.
        assertFalse(shadowOf(d).isCancelable());
        d.findViewById(R.id.dialog_btn_left).performClick();
        assertTrue(home.isFinishing());
    }

    /** J278: 现在升级 queues installUrl, toast 开始下载, keeps download_id; forced: 正在下载中, disabled. */
    @Test
    public void downloadNow() {
        homeWithUpdate(true);
        TextView now = updateDialog().findViewById(R.id.dialog_btn_right);
        now.performClick();
        assertEquals("开始下载", latestToast());
        assertEquals("正在下载中", now.getText().toString());
        assertFalse(now.isEnabled());
        // The download id is kept in the "cache" preferences. The default of -1 means nothing was
        // stored.
        long id = AppInitializer.getPreferences("cache").getLong("download_id", -1);
        assertNotEquals(-1, id);
        android.app.DownloadManager dm = (android.app.DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // The inner shadowOf gives the queued request by id, and the outer one exposes that
        // request's URI.
        assertEquals(server.url() + "cdn/app.apk", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
    }

    /** J279: with DownloadManager disabled, 确定 opens the settings of the downloads app. */
    @Test
    public void downloadManagerDisabled() {
        HomeActivity home = homeWithUpdate(true);
        // The provider is disabled before the tap, so 现在升级 takes the disabled branch instead of
        // queueing a download.
        home.getPackageManager().setApplicationEnabledSetting("com.android.providers.downloads",
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        updateDialog().findViewById(R.id.dialog_btn_right).performClick();
        // This is a second dialog, shown over the update dialog. Its right button opens the app
        // details settings.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("下载管理器被禁用,请打开后再升级"));
        d.findViewById(R.id.dialog_btn_right).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }
}
