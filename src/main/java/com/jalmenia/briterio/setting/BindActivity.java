/*
 * Account-binding screen that shows the bound phone number and WeChat account, or a bind button
 * for whichever is missing. Phone binding runs in BindPhoneActivity and comes back through
 * onActivityResult. WeChat binding sends an auth request through the SDK, receives the result as a
 * WechatLoginEvent, and completes the bind on the next onResume. Both paths end in
 * refreshAccountInfo, which redraws from User's account info.
 */
package com.jalmenia.briterio.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.request.LoginRequest;
import com.jalmenia.service.entity.response.AccountInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.application.SdkManager;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.event.WechatLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import com.jalmenia.briterio.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定页面
 */

public class BindActivity extends BaseNavigationActivity implements View.OnClickListener {

    @BindView(R.id.bind_tv_phone)
    protected TextView tvPhone;

    @BindView(R.id.bind_tv_bind_phone)
    protected TextView btnPhone;

    @BindView(R.id.bind_tv_wx)
    protected TextView tvWx;

    @BindView(R.id.bind_tv_bind_wx)
    protected TextView btnWx;

    /**
     * Set by subscribe when the auth result arrives, and cleared in onResume once it is handed to
     * bind, so each auth code is used at most once.
     */
    private WechatLoginEvent wechatLoginEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        ButterKnife.bind(this);
        refreshAccountInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The bind starts here rather than in subscribe, so the request begins only once the
        // screen is in the foreground again.
        if(wechatLoginEvent != null) {
            // The auth code from the event becomes the request, and 2 is the bind kind passed to
            // User.bind.
            User.getInstance().bind(new LoginRequest(wechatLoginEvent.code), 2, new User.UserCallback() {
                @Override
                public void onSuccess(String msg) {
                    ToastUtil.show(BindActivity.this, "绑定成功");
                    refreshAccountInfo();
                }

                @Override
                public void onFailure(User.ErrorType errorType, String msg) {
                    ToastUtil.show(BindActivity.this, "绑定失败:" + msg);
                }

                @Override
                public void onSkip() {
                }
            });
            // Cleared as soon as the call is started, not on success, so a failed bind needs a
            // fresh WeChat authorization.
            wechatLoginEvent = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 matches the one passed to BindPhoneActivity.startForResult below; a
        // cancelled result leaves the screen unchanged.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10: //绑定手机号
                    refreshAccountInfo();
                    break;
            }
        }
    }

    @OnClick({R.id.bind_tv_bind_phone, R.id.bind_tv_bind_wx})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_tv_bind_phone) { //绑定手机号
            BindPhoneActivity.startForResult(this, 10);
        } else if (v.getId() == R.id.bind_tv_bind_wx) { //绑定微信号
            IWXAPI wxApi = SdkManager.getWxApi();
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for access to the user's profile; state is left
            // empty.
            req.scope = "snsapi_userinfo";
            req.state = "";
            // false means the request could not be handed to WeChat. true only means it was sent;
            // the outcome arrives later as a WechatLoginEvent.
            boolean reqResult = wxApi.sendReq(req);
            if (reqResult) { //微信请求成功
                ToastUtil.show(this, "正在请求微信");
            } else { //微信请求失败
                ToastUtil.show(this, "无法请求微信");
            }
        }
    }

    /**
     * With no account info nothing is changed, so the rows keep their layout defaults.
     */
    private void refreshAccountInfo () {
        navigationBar.setTitle("账户管理");
        AccountInfo accountInfo = User.getInstance().getAccountInfo();
        if (accountInfo != null) {
            if (!TextUtils.isEmpty(accountInfo.getPhone())) {
                tvPhone.setText(accountInfo.getPhone());
                btnPhone.setVisibility(View.GONE);
                tvPhone.setVisibility(View.VISIBLE);
            }  else { //手机号未绑定,需要绑定
                tvPhone.setVisibility(View.GONE);
                btnPhone.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(accountInfo.getWechat())) {
                tvWx.setText(accountInfo.getWechat());
                btnWx.setVisibility(View.GONE);
                tvWx.setVisibility(View.VISIBLE);
            }  else { //微信号未绑定,需要绑定
                tvWx.setVisibility(View.GONE);
                btnWx.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Delivered on the main thread, so the field is written on the same thread that reads it in
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(WechatLoginEvent wechatLoginEvent) {
        this.wechatLoginEvent = wechatLoginEvent;
    }
}
