/*
 * Shows a process-wide app-update prompt built from the auto-login response. setAutoLoginInfo
 * stores that response, and checkUpdate copies its flags into an UpdateResp and opens
 * showUpdateDialog. A forced update gets a dialog that cannot be cancelled and offers exit; an
 * optional one can be put off for the lifetime of the instance. The download button first checks
 * that the system download provider package is enabled, then queues the install URL with
 * DownloadManager and stores the download id in preferences; otherwise it sends the user to that
 * package's settings screen.
 */
package com.jalmenia.briterio.update;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.service.entity.response.AutoLoginInfo;
import com.jalmenia.service.entity.response.UpdateResp;
import com.jalmenia.briterio.application.YTApplication;

import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.ToastUtil;

import java.text.DecimalFormat;

public class AppUpdateManager {

    private Activity activity;
    private AutoLoginInfo autoLoginInfo;
    private CustomDialog dialog;
    private String installUrl;
    private TextView downloadButton;

    /**
     * Set only by the optional dialog's "later" button and never cleared in this class, so for the
     * life of the singleton it suppresses later optional prompts but not forced ones.
     */
    private boolean updateDismissed;

    private static AppUpdateManager instance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public synchronized static AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }

    private AppUpdateManager() {

    }

    public void setAutoLoginInfo(AutoLoginInfo updateInfo) {
        this.autoLoginInfo = updateInfo;
    }

    public void checkUpdate(Activity activity) {
        // Nothing happens until setAutoLoginInfo has supplied a response whose getHasUpdate() is
        // 1.
        if (autoLoginInfo != null && autoLoginInfo.getHasUpdate() == 1) {
            UpdateResp info = new UpdateResp();
            info.setHasUpdate(autoLoginInfo.getHasUpdate() == 1);
            info.setForceUpdate(autoLoginInfo.getForceUpdate() == 1);
            info.setVersion(autoLoginInfo.getClientVersion());
            info.setUpdateDescription(autoLoginInfo.getUpdateDescription());
            info.setInstallUrl(autoLoginInfo.getInstallUrl());
            info.setSize(autoLoginInfo.getSize());

            //不是强制更新的，且版本更新的对话框关闭过了，不再显示
            if (updateDismissed && autoLoginInfo.getForceUpdate() != 1) {

            } else {
                // A forced update reaches this branch on every call, even after an earlier
                // dismissal.
                showUpdateDialog(activity, info);
            }
        }
    }

    public void showUpdateDialog(Activity act, final UpdateResp info) {
        if (act == null || info == null) {
            return;
        }
        // Stored in fields because the click handlers and the download-manager dialog read them
        // later; each call replaces the values from the previous call.
        activity = act;
        installUrl = info.getInstallUrl();
        DecimalFormat df = new DecimalFormat("0.00");
        // The size is divided by 1024 twice and printed with two decimals, so 15728640 is shown as
        // "15.00 MB".
        String size = df.format((double) info.getSize() / 1024 / 1024) + " MB";
        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setTitle("软件升级").setMessage(info.getUpdateDescription() + "\n软件大小:" + size)
                .setRightButton("现在升级", null);

        if (info.isForceUpdate()) {
            builder.setCancelable(false);
            builder.setLeftButton("退出", new Listeners.ButtonListener() {
                @Override
                public void onButtonClick(int which, boolean isCheck) {
                    YTApplication.exitApp();
                }
            });
        } else {
            builder.setCancelable(true);
            builder.setLeftButton("以后再说", new Listeners.ButtonListener() {
                @Override
                public void onButtonClick(int which, boolean isCheck) {
                    updateDismissed = true;
                }
            });
        }

        dialog = builder.create();
        // The right button's click handler is attached straight to its view after create, so this
        // code alone decides whether the dialog closes.
        downloadButton = dialog.getRightButton();
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownloadManagerEnabled(activity)) {
                    startDownload(installUrl);
                    // For a forced update the dialog stays open and the button is disabled, so it
                    // cannot queue a second download; an optional update just closes the dialog.
                    if (info.isForceUpdate()) {
                        downloadButton.setEnabled(false);
                        downloadButton.setText("正在下载中");
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    showEnableDownloadManagerDialog();
                }
            }
        });
        dialog.show();
    }

    private void startDownload(String url) {
        ToastUtil.show(activity, "开始下载", Toast.LENGTH_SHORT);
        DownloadManager dlMgr = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // VISIBILITY_VISIBLE shows the system notification while the download is running.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        long refId = dlMgr.enqueue(request);
        // The id returned by enqueue is saved with commit, which writes the preference
        // synchronously, under "download_id" in the "cache" preferences.
        AppInitializer.editPreferences("cache").putLong("download_id", refId).commit();
    }

    @SuppressLint("NewApi")
    private boolean isDownloadManagerEnabled(Context context) {
        // The enabled state is that of the download provider package, not of this app; the default
        // state counts as enabled.
        int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        // Above SDK 18 the disabled-until-used state also counts as disabled.
        if (Build.VERSION.SDK_INT > 18) {
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } else {
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
        }
    }

    private void showEnableDownloadManagerDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setTitle("软件升级").setMessage("下载管理器被禁用,请打开后再升级")
                .setLeftButton("取消", null)
                .setRightButton("确定", new Listeners.ButtonListener() {
                    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
                    @Override
                    public void onButtonClick(int which, boolean isCheck) {
                        try {
                            // Tries the app-details screen for the download provider first. If no
                            // activity handles that intent, the fallback opens the general
                            // application-management screen.
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + ("com.android.providers.downloads")));
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            activity.startActivity(intent);
                        }

                    }
                });
        builder.show();
    }
}
