/*
 * Receives push-service callbacks, turns their JSON content into YTPushInfo objects, and reports
 * delivery and clicks back to the app's server. Pass-through messages go straight to PushNotifier
 * for display. Notification arrivals and clicks are each reported with reportPush and an analytics
 * event, but only when the content parsed to a non-null object. Command results are cached in
 * instance fields only when their result code is 0. A successful registration, reported through
 * either command callback, sends the registration id to the server through reportRegId.
 */
package com.jalmenia.briterio.push;

import android.content.Context;

import com.google.gson.Gson;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.PushId;
import com.jalmenia.service.entity.bean.PushInfo;
import com.jalmenia.briterio.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import app.clock.AppServices;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;

/**
 * Each callback writes its latest values into the fields below, so they only hold what the most
 * recent callback on this instance stored.
 */
public class MIPushReceiver extends PushMessageReceiver {

    private static final String TAG = "MIPushReceiver";

    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mRegId;
    private String mCommand;
    private String mReason;

    private long mResultCode = -1;
    /**
     * Created on first use by the click and arrival handlers and reused after that; the
     * pass-through handler builds its own Gson instead.
     */
    private Gson gson;


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        LogUtil.debug(TAG, "onReceivePassThroughMessage mMessage:" + mMessage);

        // Content that is not valid JSON for YTPushInfo makes Gson throw JsonSyntaxException out
        // of this callback.
        PushNotifier.getInstance(context).showPush(context, new Gson().fromJson(mMessage, YTPushInfo.class));
    }


    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        LogUtil.debug(TAG, "onNotificationMessageClicked mMessage:" + mMessage);

        if (gson == null) {
            gson = new Gson();
        }
        // Null content makes Gson return null, which opens nothing and skips the report.
        YTPushInfo push = gson.fromJson(mMessage, new TypeToken<YTPushInfo>() {}.getType());
        PushNotifier.getInstance(context).showPush(context, push, true);
        if (push != null) {
            // Clicks are reported with 1 as the second PushInfo argument; arrivals use 0 for the
            // same message id.
            PushInfo pushInfo = new PushInfo(push.msgId, 1);
            // The report is queued asynchronously and both callbacks are empty, so a failed report
            // is neither retried nor shown.
            AppServices.getMiscApi().reportPush(pushInfo).enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {

                }

                @Override
                public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {

                }
            });
            MobclickAgent.onEvent(context, "push_clicked");
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        LogUtil.debug(TAG, "onNotificationMessageArrived mMessage:" + mMessage);


        if (gson == null) {
            gson = new Gson();
        }
        // Unlike a click, an arrival is only reported and counted; nothing is passed to
        // PushNotifier here.
        YTPushInfo push = gson.fromJson(mMessage, new TypeToken<YTPushInfo>() {}.getType());
        if (push != null) {
            PushInfo pushInfo = new PushInfo(push.msgId, 0);
            AppServices.getMiscApi().reportPush(pushInfo).enqueue(new ServiceCallback<ResponseBase>() {
                @Override
                public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {

                }

                @Override
                public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {

                }
            });
            MobclickAgent.onEvent(context, "push_arrived");
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null or short argument list leaves the missing arguments null instead of throwing; for
        // example one argument gives cmdArg1 set and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        LogUtil.debug(TAG, "onCommandResult command:" + command + ", cid arg1:" + cmdArg1 + ",arg2:" + cmdArg2);
        // Every branch acts only on result code 0, so a failed command leaves the cached field at
        // its previous value.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;

                // Registration success here reports the id just as onReceiveRegisterResult does,
                // so both paths can send the same id to the server.
                reportRegId(mRegId);

            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }

        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The unset result stores its argument in mAlias in the same way a set result
                // does.
                mAlias = cmdArg1;
            }

        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }

        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }

        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The first two arguments are stored as the start and end of the accepted time
                // window.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }

        }

    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        LogUtil.debug(TAG, "onReceiveRegisterResult command:" + command + ", cid arg1:" + cmdArg1 + ",arg2:" + cmdArg2);
        // Only the register command is handled on this path; other commands are ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                reportRegId(mRegId);
            }
        }
    }

    /**
     * Wraps the id with the fixed label "xiaomi" and queues the upload; both callbacks are empty,
     * so the outcome is ignored.
     */
    private void reportRegId(String regId) {
        PushId pushId = new PushId(regId, "xiaomi");
        AppServices.getMiscApi().reportPushId(pushId).enqueue(new ServiceCallback<ResponseBase>() {
            @Override
            public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {

            }

            @Override
            public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {

            }
        });
    }
}
