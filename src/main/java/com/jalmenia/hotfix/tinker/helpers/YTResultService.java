/*
 * Handles the result of a Tinker patch run. For any non-null result it first stops the patch
 * service process. On success it deletes the raw patch file and asks checkIfNeedKill whether this
 * process must restart. If so, it registers a one-shot receiver that kills the process when the
 * screen turns off or when an "XK.UserExitApp" broadcast arrives. Failed results are logged and
 * nothing more is done.
 */
package com.jalmenia.hotfix.tinker.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import java.io.File;

/**
 * TinkerResultService接受补丁的相关信息
 */

public final class YTResultService extends DefaultTinkerResultService {


    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            TinkerLog.e("Tinker.YTResultService", "YTResultService received null result!!!!");
            return;
        }
        TinkerLog.i("Tinker.YTResultService", "YTResultService receive result: %s", result.toString());

        // This runs for failed and successful results alike, so the separate patch process is gone
        // before any file cleanup.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        if (result.isSuccess) {
            // The raw downloaded patch is only removed after a successful install, so a failed
            // attempt leaves it on disk.
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            // When this is false, the process already runs the newly installed patch version and
            // no restart is needed.
            if (checkIfNeedKill(result)) {
                registerScreenOffReceiver(getApplicationContext());
            } else {
                TinkerLog.i("Tinker.YTResultService", "I have already install the newly patch version!");
            }
        }
    }

    /**
     * The same receiver object is registered on two channels. LocalBroadcastManager gets both
     * actions, so "XK.UserExitApp" is only heard in-process. The system context gets screen-off
     * only. The caller passes the application context, which is why onReceive unregisters from
     * getApplicationContext().
     */
    private void registerScreenOffReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("XK.UserExitApp");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent becomes an empty action, so neither equals check matches and
                // nothing is killed.
                String action = intent == null ? "" : intent.getAction();
                TinkerLog.i("Tinker.YTResultService", "ScreenReceiver action [%s] ", action);
                if (Intent.ACTION_SCREEN_OFF.equals(action) || "XK.UserExitApp".equals(action)) {
                    // The receiver is dropped from both channels before the kill, so whichever
                    // channel fires first is the only trigger.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    context.getApplicationContext().unregisterReceiver(this);
                    killInBackground();
                }

            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    private void killInBackground() {
        TinkerLog.i("Tinker.YTResultService", "app is background now, i can kill quietly");
        // Ending this process lets the installed patch load on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
