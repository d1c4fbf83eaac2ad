/*
 * Receives broadcasts from the push service and dispatches on the integer "action" extra. A
 * message payload is parsed into a YTPushInfo and shown as a notification. A client id is sent to
 * the server. Online state and tag results are only logged. Each broadcast is handled on its own;
 * only the last parsed push is kept between calls.
 */
package com.jalmenia.briterio.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.jalmenia.service.entity.ResponseBase;

import com.google.gson.reflect.TypeToken;
import com.jalmenia.briterio.util.LogUtil;

import app.clock.AppServices;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;

/**
 * 处理推送消息
 */
public class YTPushReceiver extends BroadcastReceiver {

    private static String logTag = YTPushReceiver.class.getSimpleName();

    /**
     * Overwritten by every payload message; can be null when Gson parses a payload such as "null".
     */
    private YTPushInfo pushInfo;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                // Messages without payload bytes are ignored.
                if (payload != null) {
                    // Bytes are decoded with the platform default charset before JSON parsing.
                    String data = new String(payload);
                    pushInfo = new Gson().fromJson(data, new TypeToken<YTPushInfo>() {}.getType());

                    LogUtil.debug(logTag, "GET_MSG_DATA = " + data);

                    // The two-argument showPush posts a notification rather than opening the
                    // screen; showPush ignores a null pushInfo.
                    PushNotifier.getInstance(context).showPush(context, pushInfo);
                }

                break;

            case 10002:
                // 获取ClientID(CID)
                // 第三方应用需要将CID上传到真实服务器
                String cid = bundle.getString("clientid");
                // The id is uploaded on every delivery, and both callbacks are empty, so a failed
                // upload is neither retried nor reported.
                AppServices.getMiscApi().modifyPushId(cid).enqueue(new ServiceCallback<ResponseBase>() {
                    @Override
                    public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {

                    }

                    @Override
                    public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {

                    }
                });
                LogUtil.debug(logTag, "cid = " + cid);
                break;
            case 10007:
                boolean online = bundle.getBoolean("onlineState");
                LogUtil.debug(logTag, "online = " + online);
                break;
            case 10009:
                String sn = bundle.getString("sn");
                String code = bundle.getString("code");
                // Default text, kept for any code not listed below.
                String text = "设置标签失败, 未知异常";
                // The code arrives as a string and is parsed only to pick a message; text is used
                // for nothing but the log line.
                switch (Integer.valueOf(code)) {
                    case 0:
                        text = "设置标签成功";
                        break;

                    case 20001:
                        text = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;

                    case 20002:
                        text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;

                    case 20003:
                        text = "设置标签失败, 标签重复";
                        break;

                    case 20004:
                        text = "设置标签失败, 服务未初始化成功";
                        break;

                    case 20005:
                        text = "设置标签失败, 未知异常";
                        break;

                    case 20006:
                        text = "设置标签失败, tag 为空";
                        break;

                    case 20008:
                        text = "还未登陆成功";
                        break;

                    case 20009:
                        text = "该应用已经在黑名单中,请联系售后支持!";
                        break;

                    case 20010:
                        text = "已存 tag 超过限制";
                        break;

                    default:
                        break;
                }
                LogUtil.debug(logTag, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
                break;
            default:
                break;
        }
    }

}
