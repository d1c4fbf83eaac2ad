/*
 * Drives YTResultService the way Tinker does once a patch process finishes. The shared helper
 * builds and installs Tinker by hand with no patch loaded, and hands a successful result over
 * through AbstractResultService.runResultService. It then takes the service intent Robolectric
 * recorded and handles it synchronously. Each test then gives a later trigger, a user exit or a
 * screen-off broadcast, and runs the main looper until ShadowProcess reports this process's pid as
 * killed.
 */
package com.jalmenia.hotfix.tinker.helpers;

import android.content.Context;
import android.content.Intent;

import com.jalmenia.briterio.application.YTApplication;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

import testing.AppTest;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class YTResultServiceTest extends AppTest {

    /** A successful patch result that needs a restart reaches the service, as Tinker hands it over; returns the raw patch file. */
    private static File patched() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File raw = new File(app.getCacheDir(), "patch_signed.apk");
        // The raw patch must exist with content before the service handles the result; otherwise
        // the later check that it is gone would pass without any deletion.
        Files.write(raw.toPath(), new byte[]{1, 2, 3});
        PatchResult result = new PatchResult();
        result.isSuccess = true;
        result.rawPatchFilePath = raw.getAbsolutePath();
        result.patchVersion = "p1";
        // Tinker is installed by YTApplicationLike, which is left out of the build: install it here.
        com.tencent.tinker.lib.tinker.Tinker tinker = new com.tencent.tinker.lib.tinker.Tinker.Builder(app).build();
        // Registers the built instance as the process-wide Tinker, which AppTest.endProcess names
        // among the singletons it resets after each test.
        com.tencent.tinker.lib.tinker.Tinker.create(tinker);
        Intent loaded = new Intent();
        // The loader's answer when no patch was loaded at start.
        com.tencent.tinker.loader.shareutil.ShareIntentUtil.setIntentReturnCode(loaded,
                com.tencent.tinker.loader.shareutil.ShareConstants.ERROR_LOAD_DISABLE);
        tinker.install(loaded, YTResultService.class,
                new com.tencent.tinker.lib.patch.UpgradePatch());
        // As Tinker does: the patch process starts the result service with the result.
        AbstractResultService.runResultService(app, result, YTResultService.class.getName());
        // runResultService only asks Android to start the service. Robolectric records that intent
        // instead of running it, so it is taken here and handled directly.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(YTResultService.class, started).create().handleIntent();
        return raw;
    }

    /** J280: a successful patch result deletes the raw patch; leaving the app (XK.UserExitApp) then ends the process. */
    @Test
    public void patchResult() throws Exception {
        assertFalse(patched().exists());
        YTApplication.exitApp();
        // The kill need not happen at once: idleUntil keeps running the main looper, clock
        // included, for up to ten seconds of real time.
        idleUntil(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** J280: after a successful patch, the screen turning off (a system broadcast) ends the process. */
    @Test
    public void screenOffAfterPatch() throws Exception {
        patched();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleUntil(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
