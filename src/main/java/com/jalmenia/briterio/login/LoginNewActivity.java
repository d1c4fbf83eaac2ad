/*
 * Signs a user in either with a phone number plus a four-digit SMS code or through the WeChat,
 * Weibo, QQ or Xiaomi login SDKs. The phone number is saved to SharedPreferences on each edit and
 * restored on create, and the four single-character code boxes are joined into verifyCode, which
 * gates the confirm button. Every social flow builds a LoginRequest and hands it to
 * loginWithRequest with a type number (phone uses 1, WeChat 2, Weibo 3, QQ 4, Xiaomi 5). Each
 * success path ends in onLoginSuccess, which returns RESULT_OK to a startForResult caller or opens
 * the home screen, posts AccountEvent and finishes. A User blocker is held from onCreate until
 * finish or onDestroy.
 */
package com.jalmenia.briterio.login;

import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.LoginRequest;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseActivity;
import com.jalmenia.briterio.application.SdkManager;
import com.jalmenia.briterio.application.User;
import com.jalmenia.briterio.event.AccountEvent;
import com.jalmenia.briterio.event.WechatLoginEvent;
import com.jalmenia.briterio.h5.H5Activity;
import com.jalmenia.briterio.home.HomeActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

import app.clock.AppServices;
import app.service.CallErrorHandler;
import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;

import com.jalmenia.briterio.util.CountDownTimerBase;

import com.jalmenia.briterio.util.LogUtil;
import com.jalmenia.briterio.util.ToastUtil;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements OnClickListener so one onClick handles the social buttons and the agreement link that
 * initViews registers, plus the Xiaomi button bound by ButterKnife.
 */
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login_tv_confirm)
    TextView loginView;

    @BindView(R.id.login_line_a)
    View lineA;
    @BindView(R.id.login_line_b)
    View lineB;
    @BindView(R.id.login_line_c)
    View lineC;
    @BindView(R.id.login_line_d)
    View lineD;

    @BindView(R.id.login_tv_code1)
    TextView tvCode1;
    @BindView(R.id.login_tv_code2)
    TextView tvCode2;
    @BindView(R.id.login_tv_code3)
    TextView tvCode3;
    @BindView(R.id.login_tv_code4)
    TextView tvCode4;

    @BindView(R.id.login_phone_num)
    EditText etPhoneNum;

    @BindView(R.id.login_s)
    TextView tvCountDown;

    @BindView(R.id.hint)
    TextView hintTextView;

    @BindView(R.id.progress)
    View progressBar;
	
    @BindView(R.id.login_wechat)
    ImageView wechatButton;
    @BindView(R.id.login_weibo)
    ImageView weiboButton;
    @BindView(R.id.login_qq)
    ImageView qqButton;
    @BindView(R.id.login_user_agreement)
    TextView tvUserAgreement;

    @BindView(R.id.login_back)
    ImageView backButton;

	/**
	 * Request code passed to startForResult, or 0 when no result is expected.
	 */
	private static int pendingRequestCode;

	/**
	 * Created only after the server accepts a code request, and set back to null by its own
	 * onFinish.
	 */
	private CountDownTimerBase codeCountDownTimer;

	/**
	 * Rebuilt by updateLoginButton on every code-box change; loginByPhone sends whatever value it
	 * last held.
	 */
	private String verifyCode;

	/**
	 * Read from resources in initViews before restorePhoneNum runs, because updateCountDownButton
	 * needs enabledColor and disabledColor during the restore.
	 */
	private int enabledColor;
	private int disabledColor;
	private int blackColor;

	/**
	 * Holds the WeChat result delivered by the event bus until onResume can act on it.
	 */
	private WechatLoginEvent pendingWechatEvent;

	private boolean isLoginInProgress = false;
	private boolean isCountDownRunning = false;
	private boolean isCodeComplete = false;

	private AsyncTask loginTask;
	private XiaomiOAuthResults xiaomiAuthResult;
	
	private Tencent tencentApi;
	private SsoHandler weiboSsoHandler;
	
	/**
	 * At most one blocker is held at a time; acquireUserSession and releaseUserSession keep it
	 * paired.
	 */
	private User.Blocker userSession;

	public static void start(Activity activity) {
		startWithTransition(activity, false);
	}

	/**
	 * Resets the static request code so that a code left over from an earlier startForResult does
	 * not make onLoginSuccess call setResult instead of opening the home screen.
	 */
	public static void startWithTransition(Activity activity, boolean transitionAnimation) {
		pendingRequestCode = 0;
		Intent intent = new Intent(activity, LoginNewActivity.class);
		intent.putExtra("anim", transitionAnimation);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_down, android.R.anim.fade_out);
	}

	/**
	 * The code is stored statically for onLoginSuccess, which only checks that it is above 0. For
	 * example, requestCode 7 ends in setResult(RESULT_OK); a code of 0 or below takes the
	 * home-screen path instead.
	 */
	public static void startForResult(Activity activity, int requestCode) {
		pendingRequestCode = requestCode;
		Intent intent = new Intent(activity, LoginNewActivity.class);
		activity.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.slide_in_down, android.R.anim.fade_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login_new);

		disableLoginPrompt();
		acquireUserSession();
		// Binding must come before initViews, which dereferences every bound view.
		ButterKnife.bind(this);
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		analytics.recordStart("page_login", null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The login runs here and not in the event handler, so it starts only once the activity is
		// in the foreground. The event is cleared afterwards so a later resume cannot send the
		// same code again.
		if (pendingWechatEvent != null) {
			loginWithRequest(new LoginRequest(pendingWechatEvent.code), 2);
			pendingWechatEvent = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		analytics.recordEnd("page_login", null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(false) lets a blocking getResult finish, but AsyncTask then skips onPostExecute,
		// so no login starts after the activity is gone.
		if (loginTask != null && !loginTask.isCancelled()) {
			loginTask.cancel(false);
		}
		// Safe to repeat after finish, because releaseUserSession nulls the field.
		releaseUserSession();
	}


	private void initViews() {
		enabledColor = getResources().getColor(R.color.yt_color_yellow);
		disabledColor = getResources().getColor(R.color.yt_color_gray_light);
		blackColor = getResources().getColor(R.color.yt_color_black);

		wechatButton.setOnClickListener(this);
		tvUserAgreement.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);

		tvCountDown.setText("获取验证码");
		tvCountDown.setEnabled(false);
		loginView.setEnabled(false);
		loginView.setTextColor(disabledColor);
		tvCountDown.setTextColor(disabledColor);

		// The number is restored before the watcher below is attached, so restoring neither
		// re-saves it nor calls updateLoginButton. The confirm button stays disabled until the
		// user types.
		restorePhoneNum();

		etPhoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Writes the number on every keystroke, so the last typed value survives leaving
				// the screen.
				savePhoneNum();
				updateLoginButton();
				updateCountDownButton();
			}
		});

		tvCode1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// One character moves focus to the next box. Only the first box also resets the
				// line colour, which clears any error hint when a new code is started.
				if (s.length() == 1) {
					tvCode2.requestFocus();
					setLineColor(dividerColor);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateLoginButton();
			}
		});
		tvCode2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 1) {
					tvCode3.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateLoginButton();
			}
		});
		tvCode3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() == 1) {
					tvCode4.requestFocus();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateLoginButton();
			}
		});
		// Backspace in an empty box moves focus back and empties the previous box. For example,
		// with boxes holding 1, 2 and nothing, backspace in box 3 focuses box 2 and clears the 2.
		// Returning false still lets the key delete normally.
		tvCode2.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					setLineColor(dividerColor);
					if (tvCode2.getText().toString().length() == 0) {
						tvCode1.requestFocus();
						tvCode1.setText("");
					}
				}
				return false;
			}
		});
		tvCode3.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					setLineColor(dividerColor);
					if (tvCode3.getText().toString().length() == 0) {
						tvCode2.requestFocus();
						tvCode2.setText("");
					}
				}
				return false;
			}
		});
		tvCode4.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					setLineColor(dividerColor);
					if (tvCode4.getText().toString().length() == 0) {
						tvCode3.requestFocus();
						tvCode3.setText("");
					}
				}
				return false;
			}
		});
		tvCode4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The last box has no successor, so focus stays where it is.
				if (s.length() == 1) {
					tvCode4.requestFocus();
				}
				updateLoginButton();
			}
		});
		tvCountDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requesting a code clears all four boxes and the hint, and puts the cursor back
				// in the first box.
				setLineColor(dividerColor);
				tvCode1.requestFocus();
				tvCode1.setText("");
				tvCode2.setText("");
				tvCode3.setText("");
				tvCode4.setText("");

				AppServices.getUserApi().sendPasscode(etPhoneNum.getText().toString()).enqueue(new ServiceCallback<ResponseBase>() {
					@Override
					public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
						 // Only a service-OK reply starts the 60-second timer, which ticks every
						 // 500 ms, and disables the button until the timer finishes. On a failure
						 // the button stays enabled, so the user can retry at once.
						 if (response.body().isServiceOK()) {
							 codeCountDownTimer = new CodeCountDownTimer(60000L, 500L);
							 codeCountDownTimer.start();
							 tvCountDown.setTextColor(disabledColor);
							 tvCountDown.setEnabled(false);
						 }
					}

					@Override
					public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
						// Network and model errors show the same hint; a cancelled call shows
						// nothing.
						CallErrorHandler.handleError(call, t, new CallErrorHandler.ErrorCallbacks() {
							@Override
							public void onNetworkError() {
								showHint("网络出错，验证码发送失败");
							}

							@Override
							public void onModelError() {
								showHint("网络出错，验证码发送失败");
							}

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
				loginByPhone();
				analytics.recordCounter("login_confirm", null);
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Uses the verifyCode saved by the last updateLoginButton call and login type 1. On failure
	 * the underlines turn red and the server message is shown, or a fixed network message if the
	 * server message is empty.
	 */
	private void loginByPhone() {
		String phone = etPhoneNum.getText().toString();
		getAppUser().login(new LoginRequest(phone, verifyCode), 1, new User.UserCallback() {
            @Override
            public void onSuccess(String msg) {
                onLoginSuccess();
            }

            @Override
            public void onFailure(User.ErrorType errorType, String errorMsg) {
				setLineColor(redColor);
				if (TextUtils.isEmpty(errorMsg)) {
					LoginNewActivity.this.showHint("网络出错，登录失败");
				} else {
					LoginNewActivity.this.showHint(errorMsg);
				}
			}

            @Override
            public void onSkip() {

            }
        });
	}

	/**
	 * Shakes the hint: a 100 ms slide 70 px to the right, then 100 ms later a slide 70 px to the
	 * left. Neither animation keeps its end position, so the view comes back to its place.
	 */
	private void showHint(String text) {
		hintTextView.setText(text);
		Animation translateAnimation = new TranslateAnimation(0, 70, 0, 0);
		translateAnimation.setDuration(100);
		hintTextView.startAnimation(translateAnimation);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Animation translateAnimation = new TranslateAnimation(0, -70, 0, 0);
				translateAnimation.setDuration(100);
				hintTextView.startAnimation(translateAnimation);
			}
		}, 100);
	}

	/**
	 * Only lengths are checked. For example, an 11-character number with boxes 1, 2, 3 and 4 gives
	 * "1234" of length 4, which enables the button; 10 characters or three filled boxes disable
	 * it.
	 */
	private void updateLoginButton() {
		verifyCode = tvCode1.getText().toString() + tvCode2.getText().toString() + tvCode3.getText().toString() + tvCode4.getText().toString();
		if (etPhoneNum.getText().toString().length() == 11 && verifyCode.length() == 4) {
			loginView.setEnabled(true);
			loginView.setTextColor(blackColor);
		} else {
			loginView.setEnabled(false);
			loginView.setTextColor(grayColor);
		}
	}

	private void savePhoneNum() {
		SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("phoneNum", etPhoneNum.getText().toString());
		// commit writes synchronously on the UI thread, once per keystroke.
		editor.commit();
	}

	private void restorePhoneNum() {
		SharedPreferences pref = getSharedPreferences("SP", MODE_PRIVATE);
		etPhoneNum.setText(pref.getString("phoneNum", ""));
		// Puts the caret after the restored text.
		etPhoneNum.setSelection(etPhoneNum.getText().length());
		updateCountDownButton();
	}
	
	/**
	 * Uses the same 11-character rule as the login button, so a code can be requested only for a
	 * number that could also log in.
	 */
	private void updateCountDownButton() {
		if (etPhoneNum.length() == 11) {
			tvCountDown.setEnabled(true);
			tvCountDown.setTextColor(enabledColor);
		} else {
			tvCountDown.setEnabled(false);
			tvCountDown.setTextColor(disabledColor);
		}
	}

	/**
	 * Also clears the hint, so any reset of the line colour dismisses the current error message.
	 */
	private void setLineColor(int color) {
		hintTextView.setText("");
		lineA.setBackgroundColor(color);
		lineB.setBackgroundColor(color);
		lineC.setBackgroundColor(color);
		lineD.setBackgroundColor(color);
	}

	/**
	 * Only stores the event on the main thread; the login itself is started in onResume.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void subscribe(WechatLoginEvent event) {
		pendingWechatEvent = event;
	}

	@Override
	@OnClick(R.id.login_xiaomi)
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_wechat:
				IWXAPI api = SdkManager.getWxApi();
				SendAuth.Req req = new SendAuth.Req();
				// Asks for user-info scope with an empty state value; the answer comes back later
				// as a WechatLoginEvent, not through this method.
				req.scope = "snsapi_userinfo";
				req.state = "";
				// sendReq reports only whether the request was handed to WeChat, and the toast
				// reflects just that.
				boolean sent = api.sendReq(req);
				if (sent) {
					ToastUtil.show(this, "正在请求登录");
				} else {
					ToastUtil.show(this, "无法请求微信");
				}
				analytics.recordCounter("login_wechat", null);
				break;
			case R.id.login_user_agreement:
				H5Activity.start(this, "file:///android_asset/page/service.html", "用户协议");
				break;
			case R.id.login_xiaomi:
				startXiaomiLogin();
				break;
			case R.id.login_qq:
				startQqLogin();
				analytics.recordCounter("login_qq", null);
				break;
			case R.id.login_weibo:
				startWeiboLogin();
				analytics.recordCounter("login_weibo", null);
				break;
		}
	}
	
	
	// Weibo login
	public void startWeiboLogin() {
		// The app id comes from resources, together with a fixed redirect URL and scope "all". The
		// SsoHandler is kept in a field because onActivityResult has to forward the SDK result to
		// it.
		AuthInfo weiboAuth = new AuthInfo(
				this,
				getString(R.string.wb_app_id), 
				"https://api.weibo.com/oauth2/default.html",
				"all"
		);
		weiboSsoHandler = new SsoHandler(this, weiboAuth);
		weiboSsoHandler.authorize(new WeiboLoginListener());
	}
	
	
	/**
	 * onComplete reads uid and access_token from the result bundle and logs in with type 3. Cancel
	 * and error do nothing.
	 */
	private class WeiboLoginListener implements WeiboAuthListener {
	
		@Override
		public void onCancel() {	
			
		}
	
		@Override
		public void onComplete(Bundle values) {
			LoginRequest req = new LoginRequest();
			req.uid = values.getString("uid");
			req.accessToken = values.getString("access_token");
			loginWithRequest(req, 3);
		}
	
		@Override
		public void onWeiboException(WeiboException arg0) {
		}
		
	}
	
	// QQ login
	public void startQqLogin() {        
        // A new Tencent instance is made on each tap. If its session is already valid, no login
        // call is made and nothing else happens.
        tencentApi = Tencent.createInstance(getString(R.string.qq_app_id), this);
        TencentLoginListener myListener = new TencentLoginListener();
        if(!tencentApi.isSessionValid()) {
        	tencentApi.login(this, "all", myListener);
        }
	}
	
	/**
	 * onComplete expects a JSONObject whose ret is 0 before sending openid and access_token with
	 * type 4. A cast or JSON exception ends the callback quietly, and any SDK error shows a short
	 * toast.
	 */
	private class TencentLoginListener implements IUiListener {

        @Override
        public void onCancel() {
       
        }

        @Override
        public void onComplete(Object arg0) {
            try {
            	JSONObject jo = (JSONObject) arg0;
            	int ret = jo.getInt("ret");
            	if(ret == 0) {
            		LoginRequest req = new LoginRequest();
            		req.openId = jo.getString("openid");
            		req.accessToken = jo.getString("access_token");
            		loginWithRequest(req, 4);
            	}
            } catch(Exception e) {
            } 
        }

        @Override
        public void onError(UiError arg0) {
            Toast.makeText(LoginNewActivity.this, "出错", Toast.LENGTH_SHORT).show();
        }
        
	}
	
    // Xiaomi login
	private void startXiaomiLogin() {
        // Long.valueOf throws NumberFormatException unless the mi_app_id string is numeric. The
        // scope array is passed to the SDK as is.
        XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthorize().setAppId(Long.valueOf(getString(R.string.mi_app_id)).longValue())
            .setRedirectUrl("http://www.oauth-redirect.example/")
            .setScope(new int[] { 1, 3 })
            .startGetAccessToken(this);
        runXiaomiAuth(future);
	} 
	
	/**
	 * Goes through User.getInstance() and not getAppUser(). onLoginSuccess is posted with
	 * runOnUiThread, so it runs on the main thread even if the callback does not. Failure and skip
	 * are ignored.
	 */
	private void loginWithRequest(LoginRequest req, int type) {
		User.getInstance().login(req, type, new User.UserCallback() {
			@Override
			public void onSuccess(String msg) {
				ToastUtil.show(LoginNewActivity.this, "登录成功");
				LoginNewActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run(){
						onLoginSuccess();
					}
				});
			}

			@Override
			public void onFailure(User.ErrorType errorType, String errorMsg) {
			}

			@Override
			public void onSkip() {

			}
		});

	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // qq
        TencentLoginListener myListener = new TencentLoginListener();
        // Tencent routes the QQ result to this fresh listener, which then runs the same onComplete
        // login path.
        Tencent.onActivityResultData(requestCode, resultCode, data, myListener);
        // weibo
        if(weiboSsoHandler != null) {
        	weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // A RESULT_OK reply for request code 11 also counts as a finished login.
        if(resultCode == RESULT_OK && requestCode == 11) {
        	onLoginSuccess();
        }
    }
	

	/**
	 * With a positive stored code the static value is reset and RESULT_OK is returned to the
	 * caller; otherwise the home screen opens. In both cases AccountEvent is posted before the
	 * activity closes.
	 */
	private void onLoginSuccess() {
		if (pendingRequestCode > 0) {
			pendingRequestCode = 0;
			setResult(RESULT_OK);
		} else {
			HomeActivity.start(this);
		}

		getEventBus().post(new AccountEvent());
		finish();
	}

	/**
	 * Releases the blocker as soon as the activity finishes, not at destroy, and plays the
	 * slide-down exit.
	 */
	@Override
	public void finish() {
		super.finish();
		releaseUserSession();
		overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
	}

	private void acquireUserSession() {
		if (userSession == null) {
			userSession = getAppUser().addBlocker();
		}
	}

	private void releaseUserSession() {
		if (userSession != null) {
			userSession.release();
			userSession = null;
		}
	}

    /**
     * future.getResult blocks, so it runs in doInBackground while a loading dialog is shown. The
     * three checked exceptions are stored in lastError and only logged on the main thread. A null
     * result with no error is logged separately.
     */
    private <V> void runXiaomiAuth(final XiaomiOAuthFuture<V> future) {
        loginTask = new AsyncTask<Void, Void, V>(){
            Exception lastError;

			@Override
			protected void onPreExecute() {
				showLoadingDialog();
			}

            @Override
            protected V doInBackground(Void... params) {
                V v = null;
                try {
                    v = future.getResult();
                } catch (IOException e) {
                    lastError = e;
                } catch (OperationCanceledException e) {
                    lastError = e;
                } catch (XMAuthericationException e) {
                    lastError = e;
                }
                return v;
            }

            @Override
            protected void onPostExecute(V result) {
				dismissProgressDialog();
                if (result != null) {
                    // Error code 0 sends the access token with type 5; any other code shows the
                    // SDK's error message in a toast.
                    if (result instanceof XiaomiOAuthResults) {
                        xiaomiAuthResult = (XiaomiOAuthResults)result;
                        if (xiaomiAuthResult.getErrorCode() == 0) {
                        	LoginRequest req = new LoginRequest();
                        	req.token = xiaomiAuthResult.getAccessToken();
                        	loginWithRequest(req, 5);
                        }
                        else {
                            // authorize failed
                            ToastUtil.show(LoginNewActivity.this, xiaomiAuthResult.getErrorMessage());
                        }
                    }

                    LogUtil.debug("LoginNewActivity", result.toString());
                } else if (lastError != null) {
                    LogUtil.error("LoginNewActivity", lastError.toString());
                } else {
                    LogUtil.error("LoginNewActivity", "done and ... get no result :(");
                }
            }

        }.execute();
    }
    
    /**
     * Displays whole seconds by integer division. For example, 59 700 ms left shows "59s" and 900
     * ms shows "0s". onPause shows the same format.
     */
    private class CodeCountDownTimer extends CountDownTimerBase {

		public CodeCountDownTimer(long mMillisInFuture, long mCountdownInterval) {
			super(mMillisInFuture, mCountdownInterval);
		}

		@Override
		public void onTick(long afterTime) {
			String leftTimeStr = (afterTime / 1000 + "s");
			tvCountDown.setText(leftTimeStr);
		}

		@Override
		public void onPause(long leftTime) {
			String leftTimeStr = (leftTime / 1000 + "s");
			tvCountDown.setText(leftTimeStr);
		}

		@Override
		public void onFinish() {
			tvCountDown.setText("重新发送");
			// When the countdown ends, the button is re-enabled only if the field still holds 11
			// characters, using the same rule as updateCountDownButton.
			if (etPhoneNum.getText().toString().length() == 11) {
				tvCountDown.setEnabled(true);
				tvCountDown.setTextColor(enabledColor);
			} else {
				tvCountDown.setEnabled(false);
				tvCountDown.setTextColor(disabledColor);
			}
			codeCountDownTimer = null;
		}
	}
}
