// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk.PushMessageReceiver): the app's push
// receiver base. The push service's broadcast is handed to the callbacks by its extras:
// EXTRA_TYPE (one of the TYPE_* values), EXTRA_CONTENT (the message content), EXTRA_COMMAND,
// EXTRA_ARGUMENTS (a string list) and EXTRA_RESULT_CODE (a long) for command results.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Routes a broadcast by EXTRA_TYPE to one callback: command and register types get a
 * MiPushCommandMessage (result code -1 if absent), and pass-through, clicked and arrived get a
 * MiPushMessage. Any other or missing type calls nothing, and all five callbacks are empty until
 * overridden.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_TYPE = "mipush_type";
    public static final String EXTRA_CONTENT = "mipush_content";
    public static final String EXTRA_COMMAND = "mipush_command";
    public static final String EXTRA_ARGUMENTS = "mipush_arguments";
    public static final String EXTRA_RESULT_CODE = "mipush_result_code";
    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_CLICKED = "clicked";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_REGISTER = "register";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_COMMAND.equals(type) || TYPE_REGISTER.equals(type)) {
            MiPushCommandMessage command = new MiPushCommandMessage();
            command.setCommand(intent.getStringExtra(EXTRA_COMMAND));
            command.setCommandArguments(intent.getStringArrayListExtra(EXTRA_ARGUMENTS));
            command.setResultCode(intent.getLongExtra(EXTRA_RESULT_CODE, -1L));
            if (TYPE_REGISTER.equals(type)) {
                onReceiveRegisterResult(context, command);
            } else {
                onCommandResult(context, command);
            }
            return;
        }
        MiPushMessage message = new MiPushMessage();
        message.setContent(intent.getStringExtra(EXTRA_CONTENT));
        if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, message);
        } else if (TYPE_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, message);
        } else if (TYPE_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
