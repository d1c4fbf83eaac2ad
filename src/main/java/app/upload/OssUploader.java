/*
 * Uploads a local file to an OSS bucket with a resumable upload and reports the CDN URL, progress
 * or an error through UploadCallback. upload stores the file and callback in fields, then
 * fetchCredentials takes one of two paths. If the STS credentials cached in the cache preferences
 * expire later than the server time, it reuses them. Otherwise it requests fresh ones from
 * MiscApi, caches them and continues. doUpload builds a new OSS client from those credentials and
 * starts the upload, and the SDK's outcomes are posted to the main thread. Each upload overwrites
 * fields that later asynchronous steps read, so starting a second upload on the same instance
 * changes what the first one reads.
 */
package app.upload;

import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.OssParamsResponse;

import com.jalmenia.briterio.util.AppInitializer;

import app.clock.AppServices;
import app.service.CallErrorHandler;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;

import java.io.IOException;

public class OssUploader {
    /**
     * First segment of every object key; the constructor always sets it to online.
     */
    private String environment;
    /**
     * Filled from the preferences cache or from the STS response before createClient and the
     * success URL read them.
     */
    private String accessKeyId, accessKeySecret, securityToken, endpoint, cdnUrl;
    private OSSClient ossClient;
    private String filePath;
    private String fileName;
    private String objectKey;
    /**
     * May be null; every use checks it before calling.
     */
    UploadCallback callback;

    public OssUploader(int buildMode) {
        environment = "online";
    }


    /**
     * 上传文件
     *
     * @param filePath 本地文件路径
     * @param callback 返回回调
     */
    public void upload(String fileName, String filePath, UploadCallback callback) {
        // Returns at once; results arrive later through the callback.
        this.filePath = filePath;
        this.fileName = fileName;
        this.callback = callback;
        fetchCredentials();
    }

    private void fetchCredentials() {
        final SharedPreferences prefs = AppInitializer.getPreferences("cache");
        Log.e("" + prefs.getInt("expiration", -1), "" + AppServices.getServiceContext().currentServerTime());
        // Expiration is compared with the server clock from ServiceContext, so the stored value
        // must be in the same seconds. Example: expiration 1000 with server time 990 reuses the
        // cache, while 1000 with 1000 fetches again. The default -1 means nothing is cached.
        if (prefs.getInt("expiration", -1) > AppServices.getServiceContext().currentServerTime()) {
            accessKeyId = prefs.getString("accesskeyId", "");
            accessKeySecret = prefs.getString("accesskeySecret", "");
            securityToken = prefs.getString("securityToken", "");
            endpoint = prefs.getString("endpoint", "");
            cdnUrl = prefs.getString("cdnUrl", "");

            // An exception while starting the upload is only logged here, so the callback receives
            // no call for it.
            try {
                doUpload();
            } catch (Exception e) {
                Log.e("Exception: ", e.getMessage());
            }
        } else {

            AppServices.getMiscApi().getStsParams(Empty.NULL).enqueue(new ServiceCallback<ResponseBase<OssParamsResponse>>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase<OssParamsResponse>> call, ServiceResponse<ResponseBase<OssParamsResponse>> response) {
                    // All three checks must pass. A non-2xx status, a missing body or a
                    // service-level error each end with the request-error message.
                    if (response.isSuccessful() && response.body() != null && response.body().isServiceOK()) {
                        accessKeyId = response.body().getData().getAccesskeyId();
                        accessKeySecret = response.body().getData().getAccesskeySecret();
                        securityToken = response.body().getData().getSecurityToken();
                        endpoint = response.body().getData().getEndpoint();
                        cdnUrl = response.body().getData().getCdnUrl();
                        // Caches all five values plus the expiration, so uploads before that time
                        // skip this request; commit writes synchronously.
                        SharedPreferences.Editor edit = AppInitializer.editPreferences("cache");
                        edit.putString("accesskeyId", accessKeyId);
                        edit.putString("accesskeySecret", accessKeySecret);
                        edit.putString("securityToken", securityToken);
                        edit.putString("endpoint", endpoint);
                        edit.putString("cdnUrl", cdnUrl);
                        edit.putInt("expiration", response.body().getData().getExpiration());
                        edit.commit();
                        try {
                            doUpload();
                        } catch (Exception e) {
                            Log.e("Exception: ", e.getMessage());
                        }
                    } else {
                        if (callback != null)
                            callback.onError("请求出错啦");
                    }
                }

                @Override
                public void onFailure(ServiceCall<ResponseBase<OssParamsResponse>> call, Throwable t) {
                    // Maps a cancellation, a conversion error or a network error to its message;
                    // any other throwable reaches no callback.
                    CallErrorHandler.handleError(call, t,new CallErrorHandler.ErrorCallbacks() {
                        @Override
                        public void onNetworkError() {
                            if (callback != null)
                                callback.onError("网络出错啦");

                        }

                        @Override
                        public void onModelError() {
                            if (callback != null)
                                callback.onError("请求出错啦");
                        }

                        @Override
                        public void onCancel() {
                            if (callback != null)
                                callback.onError("请求取消");
                        }
                    });
                }
            });
        }

    }

    private void createClient() {
        // A new credential provider and client are built for each upload from the current field
        // values.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        // 3 * 100 * 1000 is 300,000 and 5 * 600 * 1000 is 3,000,000, both in the SDK's
        // milliseconds: 300 s to connect and 50 min for a socket read.
        conf.setConnectionTimeout(3 * 100 * 1000); // 连接超时
        conf.setSocketTimeout(5 * 600 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // An endpoint given as an IP address needs the Host header named explicitly.
        conf.setIpWithHeader(android.net.Uri.parse(endpoint).getHost());

        OSSLog.enableLog();
        ossClient = new OSSClient(AppServices.getContext(), endpoint, credentialProvider, conf);
    }

    private void doUpload() throws ClientException, ServiceException, IOException {
        // 构造上传请求
        createClient();
        // Example: user 42 and file a.jpg give online/42/a.jpg; a null user id appears as the text
        // null.
        objectKey = environment + "/" + AppServices.getServiceContext().getUserId() + "/" + fileName;
        // Arguments are bucket sampleapp, the object key, and then the local file to read.
        ResumableUploadRequest put = new ResumableUploadRequest("sampleapp", objectKey, filePath);

        put.setProgressCallback(new OSSProgressCallback() {
            // Example: 512 of 2048 bytes posts 0.25; every update is posted to the main thread.
            public void handleProgress(ResumableUploadRequest request, long cur, long total) {
                if (callback != null)
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onProgress((float) cur / total));
            }

            // Bridges the SDK's untyped progress callback to the typed handler above.
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                handleProgress((ResumableUploadRequest) request, currentSize, totalSize);
            }
        });

        // Starts the upload asynchronously; its outcome arrives through the callbacks below, not
        // from this method.
        ossClient.asyncResumableUpload(put, new OSSCompletedCallback() {
            // The reported URL is cdnUrl, a slash and the object key, for example
            // cdnUrl/online/42/a.jpg.
            public void handleSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                // The SDK answers on its own thread; callers update their screens, so answer on the main one.
                if (callback != null)
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(cdnUrl + "/" + objectKey));
            }

            public void handleFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // Client and service exceptions both yield the network-error message; only a
                // client exception's stack trace is printed.
                if (callback != null)
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onError("网络出错啦"));

                // 请求异常
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                }
            }

            // Casts the SDK's generic request and result to the resumable types started above.
            @Override
            public void onSuccess(OSSRequest ossRequest, OSSResult ossResult) {
                handleSuccess((ResumableUploadRequest) ossRequest, (ResumableUploadResult) ossResult);
            }

            @Override
            public void onFailure(OSSRequest ossRequest, ClientException clientException, ServiceException serviceException) {
                handleFailure((ResumableUploadRequest) ossRequest, clientException, serviceException);
            }
        });
    }

    /**
     * 清除凭证
     */
    public static void clearCredentials() {
        // Empties every cached credential and sets expiration to -1. That value fails the cache
        // check for any non-negative server time, so the next upload fetches new credentials.
        final SharedPreferences.Editor edit = AppInitializer.editPreferences("cache");
        edit.putString("accesskeyId", "");
        edit.putString("accesskeySecret", "");
        edit.putString("securityToken", "");
        edit.putString("endpoint", "");
        edit.putString("cdnUrl", "");
        edit.putInt("expiration", -1);
        edit.commit();
    }


}
