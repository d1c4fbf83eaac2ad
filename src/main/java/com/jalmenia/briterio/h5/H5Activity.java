/*
 * Hosts a web page inside a BridgeWebView and lets its JavaScript reach native features through
 * named bridge handlers: opening and closing pages, proxied API calls, payment, dialogs, image
 * upload, address and location picking, and sharing. The page URL and optional title come in as
 * intent extras, and setupWebView loads the page and registers every handler. Handlers that launch
 * another screen store the JavaScript callback in the shared jsCallback field. onActivityResult or
 * the upload callback later answers that field, so only the most recent such request can be
 * answered. PayManager reports back through the PayListener methods, which close the page.
 */
package com.jalmenia.briterio.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.common.widget.YTActionSheet;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.AddressInfo;
import com.jalmenia.service.entity.bean.PayInfo;
import com.jalmenia.service.entity.request.OrderTokenReq;
import com.jalmenia.share.ShareContent;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.application.YTApplication;
import com.jalmenia.briterio.h5.entity.JsAlertBean;
import com.jalmenia.briterio.h5.entity.JsLaunchBean;
import com.jalmenia.briterio.h5.entity.JsRequestBean;
import com.jalmenia.briterio.h5.entity.JsScheme;
import com.jalmenia.briterio.h5.entity.JsShareBean;
import com.jalmenia.briterio.location.LocationActivity;
import com.jalmenia.briterio.mine.AddressMgrActivity;
import com.jalmenia.briterio.push.PushNotifier;
import com.jalmenia.briterio.share.ShareActivity;
import com.jalmenia.briterio.util.CaptureHelper;
import com.jalmenia.briterio.video.ImageSelectActivity;

import com.jalmenia.briterio.util.FileIoUtil;
import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.util.ToastUtil;

import app.pay.PayManager;
import app.upload.OssUploader;
import app.upload.UploadCallback;

import app.pay.PayResult;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Activity extends BaseNavigationActivity implements PayManager.PayListener {

    /**
     * The bridge-capable web view bound from the layout by ButterKnife; it is usable only after
     * bind runs in onCreate.
     */
    @BindView(R.id.h5_web_view)
    protected BridgeWebView webView;

    /**
     * Shows load progress; ChromeClient fills it and WebClient shows it when a page starts and
     * hides it when the page finishes.
     */
    @BindView(R.id.h5_progress)
    protected ProgressBar progressBar;

    /**
     * Start URL read from the "url" intent extra; loaded once in setupWebView.
     */
    private String url;

    /**
     * Title from the "title" intent extra; when empty, ChromeClient uses the page's own title
     * instead.
     */
    private String title;

    /**
     * Shared serializer for bridge payloads and results; created in onCreate, so handlers must not
     * run before that.
     */
    Gson gson;

    /**
     * Created lazily by the "request" handler on its first allowed call, then reused.
     */
    private ApiClient apiClient;

    /**
     * Callback of the last handler that started a screen or picker; a later such call overwrites
     * it, so the earlier JavaScript caller is never answered.
     */
    private CallBackFunction jsCallback;

    /** 分享页 (如 add_voucher) 所在站点, 与 request 的来源检查共用 */
    private static final String SHARE_SITE = "http://share.videoapp.example/";

    /**
     * Opens a new page in a fresh instance of this activity, passing the URL and title as the
     * extras that onCreate reads back.
     */
    public static void start(Activity context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Builds the voucher page URL from the share site, the branch and the video id. For example,
     * videoId "42" gives the share site followed by "master/add_voucher.html?vid=42", and a null
     * or empty id leaves "vid=" with no value.
     */
    public static void startAddVoucher(Activity context, String videoId) {
        String url = String.format(SHARE_SITE + "%s/add_voucher.html?vid=%s", getBranch(), TextUtils.isEmpty(videoId) ? "" : videoId);
        H5Activity.start(context, url, "");
    }

    /**
     * Branch segment inserted into share-site URLs; it currently always returns "master".
     */
    private static String getBranch() {
        return "master";
    }

    /**
     * The order matters here: ButterKnife must bind the views and gson must exist before
     * setupWebView registers handlers that use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        gson = new Gson();
        LogUtil.debug("H5Activity", "onCreate url:"+url);
        setupWebView();
    }

    /**
     * Passing true clears the WebView's disk cache as well as its memory cache when the page
     * closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.clearCache(true);
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker or crop never calls jsCallback, so
     * the JavaScript side gets no reply.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Camera result: the captured file held by CaptureHelper is sent to cropping under
            // code 13, which then leads to the upload.
            if (requestCode == 11) {
                if (CaptureHelper.photoFile != null) {
                    CaptureHelper.startCrop(this, Uri.fromFile(CaptureHelper.photoFile), 13);
                }
            } else if (requestCode == 12) {
                // Gallery result: the chosen path comes from the "image_path" extra, and it is
                // cropped only if the file exists.
                if (data != null) {
                    String path = data.getStringExtra("image_path");
                    if (FileIoUtil.exists(path)) {
                        CaptureHelper.startCrop(this, Uri.fromFile(new File(path)), 13);
                    }
                }
            } else if (requestCode == 13) {
                // Crop finished: the cropped file is scaled and the path that is returned gets
                // uploaded, and the upload answers jsCallback.
                if (CaptureHelper.cropOutputFile != null) {
                    String path = CaptureHelper.scaleImage(CaptureHelper.cropOutputFile);
                    uploadImage(path);
                }
            } else if (requestCode == 14) {
                // The chosen address is turned into JSON by Gson, with field names taken from
                // AddressInfo, and returned to the page.
                AddressInfo info = data.getParcelableExtra("address");
                if (jsCallback != null) {
                    jsCallback.onCallBack(gson.toJson(info));
                }
            } else if (requestCode == 15) {
                PoiInfo poiInfo = data.getParcelableExtra("poi");
                // A place with no coordinates is ignored. Otherwise the page receives an object
                // with addr, place, lat and lon.
                if (poiInfo != null && poiInfo.location != null) {
                    if (jsCallback != null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("addr", poiInfo.address);
                            json.put("place", poiInfo.name);
                            json.put("lat", poiInfo.location.latitude);
                            json.put("lon", poiInfo.location.longitude);
                            jsCallback.onCallBack(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * A title from the intent overrides the page title, because ChromeClient only sets the title
     * while the field is empty.
     */
    private void setupWebView() {
        if (!TextUtils.isEmpty(title)) {
            navigationBar.setTitle(title);
        }
        webView.setWebViewClient(new WebClient(webView));
        webView.setWebChromeClient(new ChromeClient());
        webView.setDefaultHandler(new DefaultHandler());

        // Adds " _in2_" to the end of the default user agent, so every request this view makes
        // carries that marker.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + " _in2_");
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes the WebView load pages from the network and never from its cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        // pushWebview opens another H5Activity on top of this one, using a URL that buildUrl makes
        // from url, fileName and param. Bad JSON leaves bean null, so nothing opens.
        webView.registerHandler("pushWebview", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, CallBackFunction function) {
                JsLaunchBean bean = null;
                try {
                    JSONObject json = new JSONObject(data);
                    bean = new JsLaunchBean();
                    bean.url = json.optString("url");
                    bean.fileName = json.optString("fileName");
                    bean.title = json.optString("title");
                    bean.param = json.optJSONObject("param");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (bean != null) {
                    H5Activity.start(H5Activity.this, buildUrl(bean.url, bean.fileName, bean.param), bean.title);
                }
            }
        });

        // popWebview closes this page and ignores its payload.
        webView.registerHandler("popWebview", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, CallBackFunction function) {
                finish();
            }
        });

        // request proxies an API call through ApiClient, but only while isOwnPage approves the
        // page that is currently loaded. Otherwise, or on bad JSON, nothing happens and the
        // callback is not called.
        webView.registerHandler("request", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, final CallBackFunction function) {
                JsRequestBean bean = null;
                try {
                    JSONObject json = new JSONObject(data);
                    bean = new JsRequestBean();
                    bean.apiName = json.optString("apiName");
                    bean.param = json.optJSONObject("param");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (bean != null && isOwnPage()) {
                    if (apiClient == null) {
                        apiClient = ApiClient.getInstance();
                    }
                    final String apiName = bean.apiName;
                    // OkHttp calls these methods off the main thread. That is why the body is read
                    // here and the work that touches the UI or the bridge is posted with
                    // runOnUiThread.
                    apiClient.post(bean.apiName, bean.param, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // A response that is not successful sends nothing back to JavaScript.
                            if (response.isSuccessful()) {
                                final String jsonStr = response.body().string();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // An order-creation response is not returned to the
                                            // page. Its PayInfo data starts payment, and the
                                            // PayListener methods below finish the activity.
                                            if ("tranOrderAdd".equals(apiName)) {
                                                ResponseBase<PayInfo> response = gson.fromJson(jsonStr, new com.google.gson.reflect.TypeToken<ResponseBase<PayInfo>>() {
                                                }.getType());
                                                PayManager.getInstance().pay(H5Activity.this, response.getData(), H5Activity.this);
                                            } else {
                                                // Any other API result is parsed and sent back as a
                                                // JSON object. A body that is not an object throws
                                                // JSONException, which is only printed, so the
                                                // callback is not called.
                                                JSONObject json = new JSONObject(jsonStr);
                                                function.onCallBack(json.toString());
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }
                    });
                }
            }
        });

        // payOrder turns the payload into an order token request and hands it to PayManager, which
        // reports back through this activity's PayListener methods.
        webView.registerHandler("payOrder", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, CallBackFunction function) {
                OrderTokenReq req = gson.fromJson(data, OrderTokenReq.class);
                PayManager.getInstance().requestPay(H5Activity.this, req, H5Activity.this);
            }
        });

        webView.registerHandler("openTalk", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, CallBackFunction function) {
            }
        });

        // IN2OpenUrl reads a url field and hands it to PushNotifier on the UI thread.
        webView.registerHandler("IN2OpenUrl", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, final CallBackFunction function) {
                final JsScheme bean = gson.fromJson(data, JsScheme.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PushNotifier.getInstance(H5Activity.this).openUrl(H5Activity.this, bean.url);
                    }
                });
            }
        });

        // alert shows a native dialog built from the payload, and the button the user taps is
        // returned as isOk.
        webView.registerHandler("alert", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, final CallBackFunction function) {
                JsAlertBean bean = gson.fromJson(data, JsAlertBean.class);
                CustomDialog.Builder builder = new CustomDialog.Builder(H5Activity.this);
                if (!TextUtils.isEmpty(bean.title)) {
                    builder.setTitle(bean.title);
                }
                if (!TextUtils.isEmpty(bean.msg)) {
                    builder.setMessage(bean.msg);
                }
                // A cancel button is added only when cancelBtnText is set. Tapping it returns isOk
                // 0.
                boolean hasLeftBtn = false;
                if (!TextUtils.isEmpty(bean.cancelBtnText)) {
                    hasLeftBtn = true;
                    builder.setLeftButton(bean.cancelBtnText, new Listeners.ButtonListener() {
                        @Override
                        public void onButtonClick(int which, boolean isCheck) {
                            sendResult(0, function);
                        }
                    });
                }
                // An empty okBtnText falls back to "确认". The right button always exists and
                // returns isOk 1.
                String btnOk = bean.okBtnText;
                if (TextUtils.isEmpty(btnOk)) {
                    btnOk = "确认";
                }
                if (hasLeftBtn) {
                    builder.setRightButton(btnOk, new Listeners.ButtonListener() {
                        @Override
                        public void onButtonClick(int which, boolean isCheck) {
                            sendResult(1, function);
                        }
                    });
                } else {
                    builder.setRightButton(btnOk, new Listeners.ButtonListener() {
                        @Override
                        public void onButtonClick(int which, boolean isCheck) {
                            sendResult(1, function);
                        }
                    });
                }
                builder.create().show();
            }

            // Replies on the UI thread with {"isOk": result}, where result is 0 for cancel and 1
            // for confirm.
            private void sendResult(final int result, final CallBackFunction callback) {
                H5Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("isOk", result);
                            callback.onCallBack(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        webView.registerHandler("uploadImage", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, final CallBackFunction function) {
                // Stores the callback first, then offers camera (code 11) or gallery (code 12).
                // Either path goes through cropping, code 13, and then uploadImage.
                jsCallback = function;
                new YTActionSheet(H5Activity.this).setActions(new String[]{"拍照", "相册"}, new Listeners.ButtonListener() {
                    @Override
                    public void onButtonClick(int which, boolean isCheck) {
                        if (which == 0) {
                            CaptureHelper.startCapture(H5Activity.this, 11);
                        } else if (which == 1) {
                            ImageSelectActivity.start(H5Activity.this, 12);
                        }
                    }
                }).show();
            }
        });

        // addressMgr opens the address manager under code 14 and answers later from
        // onActivityResult.
        webView.registerHandler("addressMgr", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, CallBackFunction function) {
                jsCallback = function;
                AddressMgrActivity.start(H5Activity.this, 14);
            }
        });

        // location opens the place picker under code 15 and answers with the coordinates of the
        // chosen place.
        webView.registerHandler("location", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, CallBackFunction function) {
                jsCallback = function;
                LocationActivity.startForResult(H5Activity.this, 15);
            }
        });

        // share stores the callback and opens the share screen for the video described in the
        // payload.
        webView.registerHandler("share", new AbstractBridgeHandler() {
            @Override
            void handleRequest(String data, CallBackFunction function) {
                JsShareBean bean = gson.fromJson(data, JsShareBean.class);
                jsCallback = function;
                share(bean);
            }
        });
    }

    /**
     * 当前页面是否为本 App 的页面: 本地 asset、分享页站点或服务端
     */
    private boolean isOwnPage() {
        // Uses the URL currently loaded, not the one the page first asked for. It must start with
        // the local asset prefix, the share site or the server host followed by "/". Because the
        // slash is required, the host followed by ".other" does not match.
        String page = webView.getUrl();
        return page != null && (page.startsWith("file:///android_asset/") || page.startsWith(SHARE_SITE)
                || page.startsWith(YTApplication.getServerHost() + "/"));
    }

    /**
     * Called by PayManager, possibly off the main thread, so the toast and finish are posted to
     * the UI thread.
     */
    @Override
    public void onPaySuccess(PayResult payResult, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(H5Activity.this, msg);
                finish();
            }
        });
    }

    /**
     * Any other status is handled like success: the message is shown and the page closes.
     */
    @Override
    public void onPayStatus(PayResult payResult, String status, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(H5Activity.this, msg);
                finish();
            }
        });
    }

    /**
     * 功能描述: 单张图片上传
     */
    private void uploadImage(final String path) {
        // An empty path, such as when scaling gave no result, skips the upload and leaves
        // jsCallback unanswered.
        if (!TextUtils.isEmpty(path)) {
            // The upload name is the part after the last separator, so "/a/b/c.jpg" gives "c.jpg".
            // With no separator, -1 + 1 = 0, and the whole path is used.
            final String name = path.substring(path.lastIndexOf(File.separatorChar) + 1);
            OssUploader oss = new OssUploader(0);
            oss.upload(name, path, new UploadCallback() {
                @Override
                public void onProgress(float value) {
                }

                @Override
                public void onSuccess(String url) {
                    if (jsCallback != null) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("url", url);
                            jsCallback.onCallBack(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // On failure the user sees a toast, but the page's callback gets no reply.
                @Override
                public void onError(String err) {
                    ToastUtil.show(H5Activity.this, "上传图片失败");
                }
            });
        }
    }

    /**
     * Combines the current user's nickname and id with the video name, id, image and page URL from
     * the payload. A null payload, which Gson can return, opens nothing.
     */
    private void share(JsShareBean bean) {
        if (bean != null) {
            ShareContent content = new ShareContent(
                    getAppUser().getNickname(),
                    getAppUser().getUserId(),
                    "",
                    "",
                    bean.videoName,
                    bean.videoId,
                    bean.image,
                    "all",
                    ShareContent.TYPE_SPREAD
            );
            content.setPageUrl(bean.url);
            ShareActivity.start(this, content, 16);
        }
    }

    /**
     * Fills the progress bar with WebView progress, which runs from 0 to 100.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        /**
         * The page title is used only when no intent title was given.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (TextUtils.isEmpty(H5Activity.this.title)) {
                navigationBar.setTitle(title);
            }
        }
    }

    /**
     * Extends the JsBridge client, whose own handling lets bridge messages reach the handlers
     * registered above.
     */
    private class WebClient extends BridgeWebViewClient {

        public WebClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * Delegates fully to the JsBridge client, so bridge URLs are still caught and other URLs
         * follow its default behavior.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Shows the progress bar on each new page load, including loads started by links inside
         * the page.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            LogUtil.debug("H5Activity", "onPageStarted url:" + url);
        }

        /**
         * Hides the progress bar once the page has finished loading.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }
    }

}
