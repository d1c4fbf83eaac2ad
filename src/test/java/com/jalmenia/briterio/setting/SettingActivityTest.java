/*
 * Robolectric tests for the settings screen and the about screen it opens: cache size and
 * clearing, the sound switch, logout, the agreement pages and the version view. Each tap is
 * followed by draining the main looper, so posts from one click, including ButterKnife's
 * re-enable, run before the next tap, as they would between real taps. Results are read from
 * views, preferences, CacheManager, started intents and EventBus events.
 */
package com.jalmenia.briterio.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.event.AccountEvent;
import com.jalmenia.briterio.h5.H5Activity;
import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.CacheManager;
import com.jalmenia.shortvideo.ShortVideoCompress.CompressListener;
import com.jalmenia.shortvideo.ShortVideoCompress.ShortVideoCompresser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import android.os.Looper;
import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    /**
     * Host setting: ButterKnife's debouncer re-enables clicks from a main-looper post; a post left
     * queued by an earlier test dies with that test's looper and would leave clicks off.
     */
    @Before
    public void clicksEnabled() throws Exception {
        // The field is static, so the reflective set uses a null target and affects every
        // listener.
        java.lang.reflect.Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }

    /** A tap, then the frame's posts run (as between two real taps). */
    private static void tap(View v) {
        v.performClick();
        // Draining the looper lets the debouncer re-enable clicks, so a second tap in the same
        // test is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView text(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    /** J220: cache size N.NM, sound switch on, logout shown only when logged in. */
    @Test
    public void showsCacheSoundAndLogoutWhenLoggedIn() {
        SettingActivity guest = launch(SettingActivity.class);
        // The size is one or more digits, a dot, one digit and M, for example 0.3M.
        assertTrue(text(guest, R.id.setting_tv_cache_size).getText().toString().matches("\\d+\\.\\dM"));
        assertTrue(guest.soundBtn.isChecked());
        // A guest sees no logout entry; after login, a freshly launched screen shows it.
        assertEquals(View.GONE, guest.settingLogout.getVisibility());
        login("13800000001");
        assertEquals(View.VISIBLE, launch(SettingActivity.class).settingLogout.getVisibility());
    }

    /** J221: clear cache empties the caches (the compressed videos too), shows 0.0M and toasts the size once. */
    @Test
    public void clearCache() throws Exception {
        // 300000 characters of x put a measurable entry into CacheManager.
        CacheManager.getInstance().put("k", new String(new char[300000]).replace('\0', 'x'));
        // A video compressed for upload, as VideoTrimActivity has the compressor make it (2 MiB).
        File video = File.createTempFile("clip", ".mp4");
        video.deleteOnExit();
        // 2 << 20 is 2,097,152 bytes of zeros.
        Files.write(video.toPath(), new byte[2 << 20]);
        final String[] compressed = new String[1];
        ShortVideoCompresser.getInstance().setCompressListener(new CompressListener() {
            public void onCompressProgress(float progress) {
            }

            public void onCompressFinished(String outputPath) {
                // The compressor reports its output file here, and that file must be deleted by
                // clearing the cache.
                compressed[0] = outputPath;
            }
        });
        ShortVideoCompresser.getInstance().compress(video.getPath());
        SettingActivity s = launch(SettingActivity.class);
        String size = text(s, R.id.setting_tv_cache_size).getText().toString();
        // With the 2 MiB video counted, the shown size is at least 2; a comma is turned into a dot
        // so that a decimal-comma locale still parses.
        assertTrue(size, Double.parseDouble(size.replace("M", "").replace(',', '.')) >= 2);
        tap(s.findViewById(R.id.setting_ly_cache));
        assertEquals("0.0M", text(s, R.id.setting_tv_cache_size).getText().toString());
        // The toast quotes the size shown before clearing, not 0.0M.
        assertEquals("已清除" + size + "缓存", latestToast());
        assertEquals(0, CacheManager.getInstance().getSize());
        assertNull(CacheManager.getInstance().get("k"));
        assertFalse(new File(compressed[0]).exists());
    }

    /** J222: toggling sound stores setting/sound. */
    @Test
    public void soundToggleStored() {
        SettingActivity s = launch(SettingActivity.class);
        tap(s.soundBtn);
        // The switch starts on, so one tap must store false; with true as the default, a missing
        // key fails the check.
        assertFalse(AppInitializer.getPreferences("setting").getBoolean("sound", true));
    }

    /** J223: about opens AboutActivity, which shows the version. */
    @Test
    public void aboutShowsVersion() throws Exception {
        tap(launch(SettingActivity.class).findViewById(R.id.setting_ly_about_me));
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        String version = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(org.robolectric.RuntimeEnvironment.getApplication().getPackageName(), 0).versionName;
        // The about screen is launched with the exact intent the settings screen started, and it
        // must show versionName from the package manager.
        assertEquals(version, text(launch(AboutActivity.class, about), R.id.about_tv_version).getText().toString());
    }

    /**
     * Counts AccountEvent posts while registered, so the test can tell one post from none or two.
     */
    public static class AccountEvents {
        int count;

        @Subscribe
        public void on(AccountEvent e) {
            count++;
        }
    }

    /** J224: logout confirmed → server logout, session cleared, AccountEvent posted, screen closes. */
    @Test
    public void logoutClearsSessionAndCloses() {
        login("13800000001");
        AccountEvents events = new AccountEvents();
        EventBus.getDefault().register(events);
        try {
            SettingActivity s = launch(SettingActivity.class);
            tap(s.settingLogout);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The logout dialog's right button confirms.
            tap(dialog.findViewById(R.id.dialog_btn_right));
            idleUntil(s::isFinishing);
            assertFalse(User.getInstance().isLoggedIn());
            // Exactly one AccountEvent must be posted for the logout.
            assertEquals(1, events.count);
        } finally {
            // Unregistering in finally keeps the listener off the shared default bus for later
            // tests, even when an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    /** J225: 用户协议 / 隐私协议 open H5Activity with their pages. */
    @Test
    public void agreementsOpenH5() {
        AboutActivity about = launch(AboutActivity.class);
        tap(about.findViewById(R.id.about_ly_agreement));
        Intent h5 = nextStarted();
        assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
        // The service agreement is a bundled asset page; the privacy page is checked only by its
        // file name.
        assertEquals("file:///android_asset/page/service.html", h5.getStringExtra("url"));
        tap(about.findViewById(R.id.about_me_agreement));
        assertTrue(nextStarted().getStringExtra("url").endsWith("privacy.html"));
    }

    /** J226: the 8th tap on the version toasts the debug info. */
    @Test
    public void versionTappedEightTimesToastsInfo() {
        AboutActivity about = launch(AboutActivity.class);
        for (int i = 0; i < 7; i++) {
            tap(about.tvVersion);
        }
        // Seven taps must not show a toast yet; the eighth does.
        assertNull(latestToast());
        tap(about.tvVersion);
        assertTrue(latestToast() != null && latestToast().length() > 0);
    }
}
