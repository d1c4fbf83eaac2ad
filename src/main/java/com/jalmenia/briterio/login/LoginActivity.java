/*
 * Offers WeChat and phone login and routes the user onward. onClick either sends a WeChat auth
 * request or opens the phone login screen; a WechatLoginEvent is stored by subscribe and its code
 * sent to User.login on the next onResume. Success goes to HomeActivity, or first to
 * BindPhoneActivity when the account lacks a phone, and onActivityResult finishes the flow for
 * request codes 10 and 11. A User.Blocker from getAppUser() is held from onCreate until the
 * activity finishes or is destroyed.
 */
package com.jalmenia.briterio.login;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.request.LoginRequest;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.application.SdkManager;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.event.WechatLoginEvent;
import com.jalmenia.briterio.home.HomeActivity;
import com.jalmenia.briterio.setting.BindPhoneActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import com.jalmenia.briterio.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login_wechat)
    View wechatButton;
    @BindView(R.id.login_phone)
    View phoneButton;
    @BindView(R.id.container)
    ViewGroup container;
    @BindView(R.id.icon)
    View iconImageView;
    @BindView(R.id.icon_move)
    View iconMoveImageView;
    @BindView(R.id.launch_iv_focus)
    View focusView;
    @BindView(R.id.button_layout)
    ViewGroup buttonLayout;

    /**
     * Held from onCreate and released by releaseSession; null when not held, which keeps the
     * release from running twice.
     */
    private User.Blocker session;

    /**
     * Set on the main thread by subscribe and consumed once in onResume.
     */
    private WechatLoginEvent pendingLoginEvent;
    private boolean fromAnimation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        disableLoginPrompt();


        obtainSession();
        // Runs after setContentView because ButterKnife looks the views up in the content layout;
        // the listener calls below need the bound fields.
        ButterKnife.bind(this);
        wechatButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);

        // The "anim" extra turns on the logo entrance animation; "bind" jumps straight to phone
        // binding, whose OK result is handled under request code 11.
        fromAnimation = getIntent().getBooleanExtra("anim", false);
        if (fromAnimation) {
            playLogoAnimation();
        }

        boolean bind = getIntent().getBooleanExtra("bind", false);
        if (bind) {
            BindPhoneActivity.startForResult(this, 11);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The code is not used inside subscribe; it is sent from here when the activity is next
        // resumed, and the field is cleared afterwards so a later resume does not log in again
        // with the same code.
        if (pendingLoginEvent != null) {

            User.getInstance().login(new LoginRequest(pendingLoginEvent.code),
                    2,
                    new User.UserCallback() {

                        @Override
                        public void onSuccess(String msg) {

                            ToastUtil.show(LoginActivity.this, "登录成功");
                            // Navigation is posted with runOnUiThread so starting activities and
                            // finish run on the main thread, whichever thread delivers the
                            // callback.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    // Accounts without a phone go to BindPhoneActivity; this
                                    // activity stays open until that screen returns RESULT_OK for
                                    // request 11.
                                    if (getAppUser().hasPhone()) {
                                        HomeActivity.start(LoginActivity.this);
                                        finish();
                                    } else {
                                        BindPhoneActivity.startForResult(LoginActivity.this, 11);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(User.ErrorType errorType, String msg) {

                            ToastUtil.show(LoginActivity.this, "登录失败");
                        }

                        @Override
                        public void onSkip() {

                            ToastUtil.show(LoginActivity.this, "正在登录");
                        }

                    });

            pendingLoginEvent = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        releaseSession();
    }

    @Override
    public void finish() {
        // releaseSession is also called from onDestroy; because it nulls session, the blocker is
        // released only once.
        super.finish();

        releaseSession();
    }

    private void obtainSession() {

        if (session == null) {

            session = getAppUser().addBlocker();
        }
    }

    private void releaseSession() {

        if (session != null) {

            session.release();
            session = null;
        }

    }

    /**
     * EventBus方式获取来自微信的Code
     *
     * @param event, code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(final WechatLoginEvent event) {

        pendingLoginEvent = event;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.login_wechat: {

                IWXAPI api = SdkManager.getWxApi();

                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "";
                // sendReq reports only whether the request was handed off; the code this screen
                // logs in with arrives separately through subscribe.
                boolean sent = api.sendReq(req);

                if (sent) {

                    ToastUtil.show(this, "正在请求登录");
                } else {

                    ToastUtil.show(this, "无法请求微信");
                }

            }

            break;

            case R.id.login_phone:
                LoginNewActivity.startForResult(this, 10);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead home on RESULT_OK; any other result leaves the user on this
        // screen.
        if (resultCode == RESULT_OK) {

            if (requestCode == 10) {
                HomeActivity.start(LoginActivity.this);
                finish();
            } else if (requestCode == 11) {
                HomeActivity.start(LoginActivity.this);
                finish();
            }
        }
    }

    /**
     * 播放logo进入动画.
     *
     * <p>
     * 1. 播放logo入场动画.
     * <p>
     * 2. 同时同步透明度渐变.
     * <p>
     * 3. 播放登录按钮入场动画.
     */
    private void playLogoAnimation() {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.logo_move_up);
        // Keeps the moving icon at the animation's end position instead of snapping back when it
        // finishes.
        animation.setFillAfter(true);

        iconImageView.setVisibility(View.GONE);

        iconMoveImageView.setVisibility(View.VISIBLE);
        iconMoveImageView.setAnimation(animation);

        focusView.setVisibility(View.VISIBLE);
        focusView.animate().alphaBy(1).alpha(0).setDuration(2000)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Hidden on end and on cancel alike, so the overlay does not stay in the
                        // layout once the fade stops either way.
                        focusView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                        focusView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // Starts fully transparent so the buttons fade in over the same 2000 ms as the focus view
        // fades out.
        buttonLayout.setAlpha(0);
        buttonLayout.animate().alphaBy(0).alpha(1).setDuration(2000)
                .setInterpolator(new AccelerateDecelerateInterpolator());
    }

}
