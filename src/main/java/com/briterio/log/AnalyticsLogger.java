/*
 * Collects analytics events in an EventStore and uploads the store's file on a timer. A
 * main-looper Handler runs flushTask 15 minutes after construction and again 15 minutes after each
 * run. flush first writes buffered events to the file. A file over the size limit is then sent
 * through OssUploader, and the server is notified of the uploaded name. A smaller file is posted
 * as raw bytes to host + "/analytics/app". The file is truncated only after a response arrives, so
 * failed uploads leave events in place for the next run. init must run before getInstance, which
 * returns null until then.
 */
package com.briterio.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.api.MiscApi;
import app.clock.AppServices;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import app.upload.OssUploader;
import app.upload.UploadCallback;

import com.jalmenia.service.entity.ResponseBase;

import com.jalmenia.briterio.util.AppInitializer;
import com.jalmenia.briterio.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AnalyticsLogger {
    public static long threshold = 500;
    /**
     * Null until init; calling init again creates another instance and another flush loop, and the
     * earlier one keeps running.
     */
    private static AnalyticsLogger instance;
    /**
     * Bound to the main looper, so flush and its file read run on the main thread.
     */
    Handler timer = new Handler(Looper.getMainLooper());
    Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            flush();
            // Reposts itself after each flush, so the loop never stops on its own. The delay
            // counts from when flush returns, while the uploads it starts finish later and
            // asynchronously.
            timer.postDelayed(this, 15 * 60 * 1000);
        }
    };
    private EventStore eventStore;
    private MiscApi uploadApi;

    String uploadUrl;

    public static void init(Context context, String host) {
        instance = new AnalyticsLogger(context, host);
    }

    public static AnalyticsLogger getInstance() {
        return instance;
    }

    private AnalyticsLogger(Context context, String host) {
        eventStore = new EventStore(context);
        // First flush after 15 minutes, then every 15 minutes (900000 ms), on the main looper.
        timer.postDelayed(flushTask, 15 * 60 * 1000);

        // Plain concatenation: host "api" gives "api/analytics/app", so a host ending in a slash
        // would give a double slash.
        uploadUrl = host + "/analytics/app";
        // Used only for the OSS notification; uploadFile fetches its own MiscApi on each call.
        uploadApi = AppServices.getMiscApi();
    }


    /**
     * Builds a one-entry map in the shape the record methods take as labels.
     */
    public HashMap<String, String> singleLabel(String key, String value) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put(key, value);
        return map;
    }

    // large files go through OSS, smaller ones are posted directly
    private void flush() {
        // isFileFull also persists buffered events, so either branch uploads everything recorded
        // so far.
        if (eventStore.isFileFull()) {
            uploadToOss();
        } else {
            uploadFile();
        }
    }

    private void uploadFile() {
        try {
            FileInputStream fis = new FileInputStream(eventStore.file);
            // The buffer is sized from the file length cast to int, and the whole file is read in
            // one read call.
            byte[] data = new byte[(int) eventStore.file.length()];
            fis.read(data);
            fis.close();
            LogUtil.debug("logger", "server: data-length: " + data.length);
            // An empty file sends no request and leaves the store untouched.
            if (data.length > 0) {
                MediaType mediaType = MediaType.parse("application/octet-stream");
                RequestBody byteReq = RequestBody.create(mediaType, data);

                AppServices.getMiscApi().postUrl(uploadUrl, byteReq).enqueue(new ServiceCallback<ResponseBase>() {
                    @Override
                    public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                        // Any delivered response truncates the file. onFailure does nothing, so
                        // the same bytes are sent again on the next flush.
                        eventStore.reopenFile();
                    }

                    @Override
                    public void onFailure(ServiceCall<ResponseBase> call, Throwable e) {

                    }
                });
            }
        } catch (Exception e) {
            // Read or request-setup errors are only logged, and the file keeps its contents.
            LogUtil.error("logger", "server: exception: " + e.getMessage());
        }
    }

    private void uploadToOss() {
        OssUploader uploader = new OssUploader(0);
        String localUrl = eventStore.file.getAbsolutePath();
        // The upload key is the file name after the last separator, for example
        // "/cache/DRLogger1tmp" gives "DRLogger1tmp".
        String key = localUrl.substring(localUrl.lastIndexOf(File.separatorChar) + 1);

        uploader.upload(key, localUrl, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                // Endpoint comes from the "cache" preferences and falls back to an empty string.
                String endpoint = AppInitializer.getPreferences("cache").getString("endpoint", "");
                // Sends only the last path segment of the returned url, for example
                // ".../dir/DRLogger1tmp" gives "DRLogger1tmp".
                uploadApi.notifyAnalytics(endpoint, "sampleapp", url.substring(url.lastIndexOf("/") + 1))
                        .enqueue(new ServiceCallback<ResponseBase>() {
                            @Override
                            public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                                // Truncation waits for the notification response, not just the OSS
                                // upload.
                                eventStore.reopenFile();
                            }

                            @Override
                            public void onFailure(ServiceCall<ResponseBase> call, Throwable e) {

                            }
                        });
            }

            // Upload errors leave the file as is, so the next flush tries again.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onProgress(float fraction) {

            }
        });
    }


    public void recordCounter(String name, HashMap<String, String> labels) {
        // Each call counts exactly 1.
        eventStore.addCounter(name, labels, 1);
    }

    public void recordStart(String name, HashMap<String, String> labels) {
        // The store remembers this start time so that a later recordEnd with the same name can
        // compute a duration.
        eventStore.addStart(name, labels);
    }

    public void recordEnd(String name, HashMap<String, String> labels) {
        // Ignored by the store unless recordStart was called earlier with the same name.
        eventStore.addEnd(name, labels);
    }
}
