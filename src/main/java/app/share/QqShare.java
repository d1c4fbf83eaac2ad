/*
 * Shares a web page to QQ or Qzone through the Tencent SDK. doShare fills one Bundle with the
 * link, title, summary and app name, adds the image in the form each target expects, and starts
 * the share with an inline listener. Those inline listeners treat completion and cancellation
 * alike as a hint-and-register with the tag "QQ", and treat only errors as failure. The separate
 * QqListener, handed out by getListener, instead maps complete, error and cancel onto success,
 * failure and cancel of this same handler.
 */
package app.share;

import android.app.Activity;
import android.os.Bundle;

import com.jalmenia.share.Media;
import com.jalmenia.share.PreShareListener;
import com.jalmenia.share.ShareContent;
import com.jalmenia.share.ShareHandler;
import com.jalmenia.share.ShareManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class QqShare extends ShareHandler {

    private QqListener listener;

    private Tencent qqApi;

    public QqShare(WeakReference<Activity> activityRef, Tencent qqApi) {
        super(activityRef, true);
        this.listener = new QqListener();
        this.qqApi = qqApi;
    }

    public Tencent getQqApi() {
        return qqApi;
    }

    public QqListener getListener() {
        return listener;
    }

    @Override
    protected void doShare(ShareContent shareInfo, Media medium) {
        Activity activity = activityRef.get();
        // If the activity has been collected, nothing is shared and no callback fires.
        if (activity != null) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("targetUrl", shareInfo.getPageUrl());
            params.putString("title", shareInfo.getTitle());
            params.putString("summary", shareInfo.getDescription());
            params.putString("appName", ShareManager.getAppName());
            // Any medium other than QQ or QZONE falls through the switch, so nothing is sent and
            // no callback fires.
            switch (medium) {
                case QQ:
                    // QQ takes a single image URL string under the imageUrl key.
                    params.putString("imageUrl", shareInfo.getImageUrl());
                    qqApi.shareToQQ(activity, params, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            notifyHintAndRegister(null, "QQ");
                        }

                        @Override
                        public void onError(UiError uiError) {
                            notifyFail(PreShareListener.FailType.UNSPECIFIED);
                        }

                        @Override
                        public void onCancel() {
                            // A cancelled share is reported the same way as a completed one, not
                            // through notifyCancel.
                            notifyHintAndRegister(null, "QQ");
                        }
                    });
                    break;
                case QZONE:
                    // Qzone expects a string list under the same key, so the single image URL is
                    // wrapped in a one-element list.
                    ArrayList<String> images = new ArrayList<>();
                    images.add(shareInfo.getImageUrl());
                    params.putStringArrayList("imageUrl", images);
                    qqApi.shareToQzone(activity, params, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            notifyHintAndRegister(null, "QQ");
                        }

                        @Override
                        public void onError(UiError uiError) {
                            notifyFail(PreShareListener.FailType.UNSPECIFIED);
                        }

                        @Override
                        public void onCancel() {
                            notifyHintAndRegister(null, "QQ");
                        }
                    });
                    break;
            }

        }
    }


    public class QqListener implements IUiListener {
        /**
         * The constructor is private, so only QqShare creates this listener, and as an inner class
         * it reports to the enclosing handler.
         */
        private QqListener() {
        }

        @Override
        public void onComplete(Object o) {
            notifySuccess();
        }

        @Override
        public void onError(UiError uiError) {
            notifyFail(PreShareListener.FailType.UNSPECIFIED);
        }

        @Override
        public void onCancel() {
            notifyCancel();
        }

    }
}
