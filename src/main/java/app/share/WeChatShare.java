/*
 * Shares a web page link to the WEIXIN or WEIXIN_CIRCLE medium through the WeChat SDK. doShare
 * checks that WeChat is installed, builds a webpage message with a title, description and
 * thumbnail, then sends it. A successful send only triggers notifyHintAndRegister with the tag
 * "WX". The final outcome arrives later through onResp, which turns the SDK's error code into
 * success, cancel or failure.
 */
package app.share;

import android.app.Activity;
import android.text.TextUtils;

import com.jalmenia.share.ImageUtils;
import com.jalmenia.share.Media;
import com.jalmenia.share.PreShareListener;
import com.jalmenia.share.ShareContent;
import com.jalmenia.share.ShareHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.ref.WeakReference;

public class WeChatShare extends ShareHandler implements IWXAPIEventHandler {
    Media medium;

    IWXAPI wxApi;

    public WeChatShare(WeakReference<Activity> activityRef, Media medium, IWXAPI wxApi) {
        super(activityRef, false);
        this.medium = medium;
        this.wxApi = wxApi;
    }


    @Override
    protected void doShare(ShareContent shareInfo, Media medium) {
        // Fails early with PLATFORM_NOT_INSTALLED, before any message is built.
        if(!wxApi.isWXAppInstalled()){
            notifyFail(PreShareListener.FailType.PLATFORM_NOT_INSTALLED);
            return;
        }

        // initialize a new WXWebpageObject, set its webpage address
        WXWebpageObject web = new WXWebpageObject(shareInfo.getPageUrl());

        // then, initialize a WXMediaMessage using WXWebpageObject, set title and description
        WXMediaMessage msg = new WXMediaMessage(web);
        msg.title = shareInfo.getTitle();
        msg.description = shareInfo.getDescription();

        // initialize a SendMessageToWX.Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // pick the target scene for the medium
        switch (medium) {
            // WEIXIN sends with scene 0 and WEIXIN_CIRCLE with scene 1. The switch reads the
            // medium parameter, not the field.
            case WEIXIN:
                req.scene = 0;
                break;
            case WEIXIN_CIRCLE:
                req.scene = 1;
                break;
        }

        // msg is attached here but filled further below. The request holds the same object, so the
        // thumbnail set afterwards is still sent.
        req.message = msg;


        if (shareInfo.getThumb() != null) {
            msg.thumbData = shareInfo.getThumb();
        } else {
            // Without ready thumb bytes, the image is fetched from its URL and encoded within this
            // call, after notifyPreShareEnd. An empty or null URL leaves no thumbnail.
            if (!TextUtils.isEmpty(shareInfo.getImageUrl())) {
                notifyPreShareEnd();
                String imageUrl = shareInfo.getImageUrl();
                byte[] thumb = ImageUtils.toBytes(ImageUtils.fetch(imageUrl));
                msg.thumbData = thumb;
            }

        }
        req.transaction = "WX";

        // check whether args are valid
        boolean isValid =  req.checkArgs();
        if (!isValid) {
            notifyFail(PreShareListener.FailType.ARGUMENT_INVALID);
        } else {
            boolean isSuccess = wxApi.sendReq(req);
            if (isSuccess) {
                // The tag matches req.transaction. The real result comes later through onResp.
                notifyHintAndRegister(null, req.transaction);
            } else {
                notifyFail(PreShareListener.FailType.UNSPECIFIED);
            }
        }

    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Assumes every response is a SendMessageToWX.Resp; any other response type throws
        // ClassCastException.
        SendMessageToWX.Resp resp = (SendMessageToWX.Resp) baseResp;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                notifySuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                notifyCancel();
                break;
            // Auth denial and every unlisted code end as an UNSPECIFIED failure.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                notifyFail(PreShareListener.FailType.UNSPECIFIED);
                break;
            default:
                notifyFail(PreShareListener.FailType.UNSPECIFIED);
        }


    }
}
