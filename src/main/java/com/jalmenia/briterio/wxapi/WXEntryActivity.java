/*
 * Receives WeChat callbacks: every intent, whether it creates the activity or reaches it again,
 * goes to the shared API object from SdkManager, which dispatches to onReq or onResp here. The
 * activity then finishes.
 */
package com.jalmenia.briterio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalmenia.share.ShareManager;
import com.jalmenia.briterio.application.SdkManager;
import com.jalmenia.briterio.event.WechatLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * use for wechat api call back. An approved authorization (SendAuth) is posted as a
 * WechatLoginEvent with its code, which the login and account screens use; any other answer (a
 * share result) goes to ShareManager's WeChat handler. The page closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.getWxApi().handleIntent(getIntent(), this);
        // Sets no content view and closes straight after handling.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see this callback, not the one that
        // created the activity.
        setIntent(intent);
        SdkManager.getWxApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are not handled here; each goes to ShareManager's handler.
        ShareManager.getWxEventHandler().onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only authorization answers are split off here, and their errCode alone decides whether a
        // login event goes out.
        if (baseResp instanceof SendAuth.Resp) {
            // A refused or cancelled authorization posts nothing, so the waiting screen stays as
            // it was.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new WechatLoginEvent(((SendAuth.Resp) baseResp).code));
            }
        } else {
            // Every non-auth answer goes on unchanged, whatever its errCode.
            ShareManager.getWxEventHandler().onResp(baseResp);
        }
    }
}
