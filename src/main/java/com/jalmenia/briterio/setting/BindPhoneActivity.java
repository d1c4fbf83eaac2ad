/*
 * Phone-binding screen. Entering an 11-character number enables the get-code button, which
 * requests a verification code and starts a 60-second countdown shown on that button. The
 * navigation bar's bind action submits number and code through User.bindPhone. On success, the
 * account info gets the new number and the caller receives it with RESULT_OK. An unfinished
 * countdown is paused in onStop and started again in onStart.
 */
package com.jalmenia.briterio.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.LoginRequest;
import com.jalmenia.service.entity.response.AccountInfo;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.functional.ToastResponseHandler;

import app.clock.AppServices;
import com.jalmenia.briterio.util.CountDownTimerBase;
import com.jalmenia.briterio.util.ToastUtil;

/**
 * 绑定手机号
 */

public class BindPhoneActivity extends BaseNavigationActivity implements View.OnClickListener {

    /**
     * The caller receives the result in onActivityResult under this requestCode, with the number
     * in the "phone" extra.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @BindView(R.id.binding_phone)
    protected EditText edPhone;

    @BindView(R.id.binding_code)
    protected EditText edCode;

    @BindView(R.id.binding_agree_to_deal)
    protected TextView tvAgree;

    @BindView(R.id.binding_get_code)
    protected TextView tvCountdown;

    /**
     * Captured when submitting, so edits made while the request is pending do not change what is
     * stored or returned.
     */
    private String phone;
    private int enabledColor;
    private int disabledColor;
    private int normalTextColor;
    /**
     * True while a bind request is pending, which blocks repeat submits. It is reset only on
     * failure, because success finishes the screen.
     */
    private boolean submitting;

    private AccountInfo accountInfo;

    /**
     * Null when no countdown is running; CodeCountdown.onFinish clears it.
     */
    private CountDownTimerBase countdownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        ButterKnife.bind(this);
        accountInfo = User.getInstance().getAccountInfo();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only an unfinished countdown is started again, because a finished one has already set
        // the field to null.
        if (countdownTimer != null) {
            countdownTimer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    @OnClick({R.id.binding_get_code})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.binding_get_code) {
            edCode.requestFocus();
            // 60000 ms in total, ticking every 500 ms, so the whole seconds shown change within
            // half a second of the real time left.
            countdownTimer = new CodeCountdown(60000, 500);
            countdownTimer.start();
            tvCountdown.setText("60s");
            // The code is requested for whatever number is in the field at the moment of the tap.
            sendCode(edPhone.getText().toString());
        }
    }

    private void initView() {
        enabledColor = getResources().getColor(R.color.yt_color_yellow);
        disabledColor = getResources().getColor(R.color.yt_color_gray_light);
        normalTextColor = getResources().getColor(R.color.yt_color_black);
        navigationBar.setTvRight("绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBind();
            }
        });
        navigationBar.setTitle("绑定手机号");

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Checked on every edit: exactly 11 characters enables the button, while 10 or 12
                // disables it.
                if (s.length() == 11) {
                    tvCountdown.setEnabled(true);
                    tvCountdown.setTextColor(enabledColor);
                } else {
                    tvCountdown.setEnabled(false);
                    tvCountdown.setTextColor(disabledColor);
                }
            }
        });

        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void sendCode(String number) {
        AppServices.getUserApi().sendPasscode(number).enqueue(new ToastResponseHandler(this) {
            @Override
            protected void onSuccess(ResponseBase response) {
                // A response that arrives but is not service-OK shows the same toast as a service
                // error. Only success disables the button until the countdown ends.
                if (!response.isServiceOK()) {
                    ToastUtil.show(BindPhoneActivity.this, "获取验证码失败");
                } else {
                    tvCountdown.setTextColor(disabledColor);
                    tvCountdown.setEnabled(false);
                }
            }

            @Override
            protected void onServiceError(ResponseBase.ServiceError serviceError) {
                ToastUtil.show(BindPhoneActivity.this, "获取验证码失败");
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    private void submitBind() {
        if (submitting) {
            return;
        }
        submitting = true;
        phone = edPhone.getText().toString();
        String code = edCode.getText().toString();
        LoginRequest loginRequest = new LoginRequest(phone, code);
        User.getInstance().bindPhone(loginRequest, new
 User.UserCallback() {
            @Override
            public void onSuccess(String msg) {
                // Stores the new number in the account info before the result goes back to the
                // caller.
                accountInfo.setPhone(phone);
                ToastUtil.show(BindPhoneActivity.this, "绑定成功");
                Intent intent = new Intent();
                intent.putExtra("phone", phone);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(User.ErrorType errorType, String msg) {
                submitting = false;
                ToastUtil.show(BindPhoneActivity.this, msg);
            }

            @Override
            public void onSkip() {

            }
        });
    }

    private class CodeCountdown extends CountDownTimerBase {
        public CodeCountdown(long millisInFuture, long countdownInterval) {
            super(millisInFuture, countdownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59,700 ms remaining shows "59s".
            String countDown = millisUntilFinished / 1000 + "s";
            tvCountdown.setText(countDown);
        }

        @Override
        public void onPause(long millisUntilFinished) {
            String countDown = millisUntilFinished / 1000 + "s";
            tvCountdown.setText(countDown);
        }

        @Override
        public void onFinish() {
            // Clearing the field stops onStart from starting a finished countdown again.
            countdownTimer = null;
            tvCountdown.setText("重新发送");
            // Re-applies the 11-character rule to decide whether a resend is allowed.
            if (edPhone.getText().toString().length() == 11) {
                tvCountdown.setEnabled(true);
                tvCountdown.setTextColor(enabledColor);
            } else {
                tvCountdown.setEnabled(false);
                tvCountdown.setTextColor(disabledColor);
            }
        }

    }
}
