package com.jalmenia.briterio.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.LoginRequest;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.user.EditUserInfoActivity;

import app.clock.AppServices;
import app.service.CallErrorHandler;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import com.jalmenia.briterio.util.CountDownTimerBase;

/**
 * Phone and SMS-code login screen. Login is tappable only with an 11-character phone and a
 * 4-character code, and while a login is in flight further taps are ignored.
 */
public class LoginPhoneActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText phoneEditText;
    @BindView(R.id.sms_code)
    EditText smsCodeEditText;
    @BindView(R.id.get_sms)
    View getSmsCodeView;
    @BindView(R.id.login)
    View loginView;
    @BindView(R.id.progress)
    View progressBar;
    @BindView(R.id.count_down)
    TextView countDownTextView;
    @BindView(R.id.hint)
    TextView hintTextView;
    @BindView(R.id.back)
    View backView;

    /**
     * Non-null only between an SMS request and the end of its countdown.
     */
    private CountDownTimerBase countDownTimer;

    private boolean canLogin = false;
    private boolean loggingIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        disableLoginPrompt();
        // Must follow setContentView, since it looks views up in the inflated layout;
        // bindListeners must follow it, since it uses the bound fields.
        ButterKnife.bind(this);
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null once the countdown has finished, so nothing is started after it ends.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    private void bindListeners() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked: exactly 11 characters enables the request, and
                // digits are not validated here.
                if (s.length() == 11) {
                    getSmsCodeView.setEnabled(true);
                } else {
                    getSmsCodeView.setEnabled(false);
                }
                // The phone length also gates login, so the button state is recomputed here too.
                updateLoginButton();
            }
        });

        smsCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });

        getSmsCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsCodeEditText.requestFocus();
                // 60000 ms in total, with an update every 500 ms.
                countDownTimer = new SmsCountDownTimer(60000, 500);
                countDownTimer.start();
                // Hides the request button until the countdown finishes, so no second request can
                // be sent meanwhile.
                startCountDown();
                // The send starts after the countdown. A failed send does not restore the button,
                // so the user still waits out the countdown.
                AppServices.getAccountService().sendSmsCode(phoneEditText.getText().toString()).enqueue(new ServiceCallback<ResponseBase>() {
                    @Override
                    public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                        // A response the service marks as not OK shows the service's own error
                        // description.
                        if (!response.body().isServiceOK()) {
                            hintTextView.setText(response.body().getErrorDescription());
                        } else {
                            hintTextView.setText(R.string.hint_sms_code_sent);
                        }
                    }

                    @Override
                    public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
                        CallErrorHandler.handleError(call, t, new CallErrorHandler.ErrorCallbacks() {
                            @Override
                            public void onNetworkError() {
                                hintTextView.setText("网络出错啦");
                            }

                            @Override
                            public void onModelError() {
                                hintTextView.setText("数据解析异常");
                            }

                            // A cancelled call leaves the hint unchanged.
                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
            }
        });

        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second login while one is in flight; every callback path below clears
                // loggingIn again.
                if (!loggingIn) {
                    loggingIn = true;
                    String phone = phoneEditText.getText().toString();
                    String smsCode = smsCodeEditText.getText().toString();
                    progressBar.setVisibility(View.VISIBLE);
                    getAppUser().login(new LoginRequest(phone, smsCode), 1, new User.UserCallback() {
                        @Override
                        public void onSuccess(String msg) {
                            // A user still needing profile setup goes to the profile screen, and
                            // onActivityResult then decides the result.
                            if (getAppUser().needsProfileSetup()) {
                                openEditUserInfo();
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }
                            // The reset still runs after finish(), since finish() does not stop
                            // this method.
                            progressBar.setVisibility(View.INVISIBLE);
                            loggingIn = false;
                            updateLoginButton();
                        }

                        @Override
                        public void onFailure(User.ErrorType errorType, String msg) {
                            if (TextUtils.isEmpty(msg)) {
                                hintTextView.setText("登录失败,请重试");
                            } else {
                                hintTextView.setText(msg);
                            }
                            progressBar.setVisibility(View.INVISIBLE);
                            loggingIn = false;
                            updateLoginButton();
                        }

                        @Override
                        public void onSkip() {
                            progressBar.setVisibility(View.INVISIBLE);
                            loggingIn = false;
                            updateLoginButton();
                        }
                    });
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts disabled; the watchers enable it once both fields reach the required length.
        disableLoginButton();
    }

    /**
     * Example: a phone of 11 characters and a code of 4 enable login, while a 3-character code
     * disables it.
     */
    private void updateLoginButton() {
        canLogin = phoneEditText.getText().length() == 11
                && smsCodeEditText.getText().length() == 4;
        if (canLogin) {
            enableLoginButton();
        } else {
            disableLoginButton();
        }
    }

    private void openEditUserInfo() {
        Intent intent = new Intent(this, EditUserInfoActivity.class);
        // Request code 1 ties this launch to the check in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Either way this screen closes, and only an OK from the profile screen reports OK to
            // the caller.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private void startCountDown() {
        getSmsCodeView.setVisibility(View.GONE);
        countDownTextView.setVisibility(View.VISIBLE);
        // Initial label; the timer's updates replace it.
        countDownTextView.setText("60秒后重发");
    }

    private void resetSmsButton() {
        getSmsCodeView.setVisibility(View.VISIBLE);
        countDownTextView.setVisibility(View.GONE);
    }

    private void enableLoginButton() {
        loginView.setBackgroundResource(R.drawable.bg_button_main);
        loginView.setClickable(true);
    }

    private void disableLoginButton() {
        // During a login the enabled background is kept, but taps are still turned off.
        if (!loggingIn) {
            loginView.setBackgroundResource(R.drawable.bg_button_main_disabled);
        }
        loginView.setClickable(false);
    }

    /**
     * Shows whole seconds remaining, truncated: 59999 ms shows 59.
     */
    private class SmsCountDownTimer extends CountDownTimerBase {
        public SmsCountDownTimer(long millisInFuture, long countdownInterval) {
            super(millisInFuture, countdownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String text = (millisUntilFinished / 1000) + "秒后重发";
            countDownTextView.setText(text);
        }

        @Override
        public void onPause(long millisUntilFinished) {
            String text = (millisUntilFinished / 1000) + "秒后重发";
            countDownTextView.setText(text);
        }

        @Override
        public void onFinish() {
            resetSmsButton();
            // Clearing the field lets onResume skip a finished timer; the next tap creates a new
            // one.
            countDownTimer = null;
        }
    }
}
