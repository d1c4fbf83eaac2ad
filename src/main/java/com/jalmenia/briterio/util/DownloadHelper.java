/*
 * Queues one file download with the system DownloadManager and returns its id. The file is saved
 * in the app's external Downloads folder under the URL's last path segment, and the title and
 * visibility control the system notification.
 */
package com.jalmenia.briterio.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 用系统 DownloadManager 下载文件
 */
public class DownloadHelper {

    /**
     * @param visibility DownloadManager.Request 的通知可见性, 如 1 = 下载中及完成后都显示
     * @return DownloadManager 的下载 id
     */
    public static long download(Activity activity, String url, String title, int visibility) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setNotificationVisibility(visibility);
        // The file name comes only from the last path segment, so two URLs that end the same way
        // get the same file name.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
