/*
 * Shares a web page to Weibo through the Weibo SDK, sending a multi-message that carries both a
 * webpage object and a separate image. doShare checks that Weibo is installed, builds the two
 * parts with buildWebpage and buildImage, and sends them with the transaction "WB". A successful
 * send only triggers notifyHintAndRegister. onResponse later maps the SDK's error code onto
 * success, cancel or failure.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalmenia.share.ImageUtils;
import com.jalmenia.share.Media;
import com.jalmenia.share.PreShareListener;
import com.jalmenia.share.ShareContent;
import com.jalmenia.share.ShareHandler;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.utils.Utility;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

import java.lang.ref.WeakReference;

public class WeiboShare extends ShareHandler implements IWeiboHandler.Response {

    private IWeiboShareAPI weiboApi;

    public WeiboShare(WeakReference<Activity> activityRef, IWeiboShareAPI weiboApi) {
        super(activityRef, false);
        this.weiboApi = weiboApi;
    }

    @Override
    protected void doShare(ShareContent shareInfo, Media medium) {
        Activity activity = activityRef.get();
        // If the activity has been collected, nothing is sent and no callback fires.
        if (activity != null) {
            // 1. Check if weibo is installed
            if (!weiboApi.isWeiboAppInstalled()) {
                notifyFail(PreShareListener.FailType.PLATFORM_NOT_INSTALLED);
            } else {
                // Build weibo message object
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.mediaObject = buildWebpage(shareInfo);
                weiboMessage.imageObject = buildImage(shareInfo);
                // Request message
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                request.multiMessage = weiboMessage;
                request.transaction = "WB";
                // If sendRequest returns false, the share ends as an UNSPECIFIED failure.
                boolean isSent = weiboApi.sendRequest(activity, request);
                if (isSent) {
                    notifyHintAndRegister(null, "WB");
                } else {
                    notifyFail(PreShareListener.FailType.UNSPECIFIED);
                }
            }
        }

    }

    private WebpageObject buildWebpage(ShareContent shareInfo) {
        WebpageObject webpage = new WebpageObject();
        // Each call gets a fresh GUID, so every webpage object has its own identity.
        webpage.identify = Utility.generateGUID();
        webpage.description =shareInfo.getDescription();
        webpage.title = shareInfo.getTitle();
        // Ready thumb bytes are decoded straight into a Bitmap. Otherwise, if the image URL is
        // non-empty, it is fetched and decoded within this call after notifyPreShareEnd.
        if (shareInfo.getThumb() != null) {
            byte[] buff = shareInfo.getThumb();
            Bitmap thumb = BitmapFactory.decodeByteArray(buff, 0, buff.length);
            webpage.setThumbImage(thumb);
        } else {
            if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
                notifyPreShareEnd();
                String imageUrl = shareInfo.getImageUrl();
                byte[] buff = ImageUtils.toBytes(ImageUtils.fetch(imageUrl));
                Bitmap thumb = BitmapFactory.decodeByteArray(buff, 0, buff.length);
                webpage.setThumbImage(thumb);
            }

        }
        webpage.actionUrl = shareInfo.getPageUrl();
        // The title also serves as the default text for the post.
        webpage.defaultText = shareInfo.getTitle();
        return webpage;
    }

    private ImageObject buildImage(ShareContent shareInfo) {
        ImageObject image = new ImageObject();
        // Fetches the image URL even when thumb bytes exist. Without thumb bytes, the same URL is
        // therefore loaded twice: once here and once in buildWebpage.
        byte[] buff = ImageUtils.toBytes(ImageUtils.fetch(shareInfo.getImageUrl()));
        Bitmap thumb = BitmapFactory.decodeByteArray(buff, 0, buff.length);
        image.setImageObject(thumb);

        return image;
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Code 0 reports success, 1 reports cancel and 2 reports failure. Any other code sends no
        // notification.
        switch (baseResponse.errCode) {
            case 0:
                notifySuccess();
                break;
            case 1:
                notifyCancel();
                break;
            case 2:
                notifyFail(PreShareListener.FailType.UNSPECIFIED);
                break;
        }
    }
}
