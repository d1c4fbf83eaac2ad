/*
 * A withdrawal form. The payout account text and the balance come from the "alipay" and "balance"
 * intent extras. Pressing the confirm action runs checkMoneyInput, which shows a dialog for the
 * first rule that fails. Only a passing amount is sent to the wallet API's withdraw call. A
 * successful reply opens a success dialog, and a transport failure shows an error. The account
 * label can be replaced through pushToAlipayActivity and the matching onActivityResult.
 */
package com.jalmenia.briterio.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.clock.AppServices;
import com.jalmenia.common.base.YTBaseActivity;
import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.home.HomeActivity;

import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;

public class WithdrawActivity extends BaseNavigationActivity implements View.OnClickListener {

	@BindView(R.id.withdraw_et_money)
	EditText mTextMoney;

	@BindView(R.id.withdraw_tv_balance)
	TextView mTextBalance;

	@BindView(R.id.withdraw_tv_alipay)
	TextView mTextAlipay;

	/**
	 * Lower bound checked against the parsed amount. The dialog shown for a low amount writes the
	 * 50.00 figure in its own text, so changing this value does not change that message.
	 */
	private static float minWithdrawAmount = 50.0f;
	private String balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		ButterKnife.bind(this);
		navigationBar.setTitle("提现");
		navigationBar.setTvRight("确认提现", this);
		Intent intent = getIntent();
		mTextAlipay.setText(intent.getStringExtra("alipay"));
		mTextBalance.setText("可用余额¥" + intent.getStringExtra("balance"));
		// balance is kept as the raw extra string and is parsed each time an amount is checked
		// against it.
		balance = intent.getStringExtra("balance");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_tv_right:
			if (checkMoneyInput()) {
				// queue the withdraw request
				AppServices.getWalletApi().withdraw(mTextMoney.getText().toString()).enqueue(new ServiceCallback<ResponseBase>() {
					@Override
					public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
						// Only a successful HTTP response whose body reports service OK shows a
						// dialog. Any other response shows nothing.
						if (response.isSuccessful() && response.body().isServiceOK())
							showSuccessDialog();
					}

					@Override
					public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
						showErrorDialog(t.getMessage());
					}
				});
			}
			break;
		}

	}

	private boolean checkMoneyInput() {
		// The rules are checked in order: missing or unparseable text, then below the minimum,
		// then above the balance. For example, "abc" fails the first rule, "30" the second, and
		// "120" against a balance of "100" the third.
		if (mTextMoney.getText().toString() == null || mTextMoney.getText().toString().length() == 0 || !isValidAmount(mTextMoney.getText().toString())) {
			new CustomDialog.Builder(this).setCancelable(false).setTitle("请填写正确的金额").setMessage(null).setRightButton("好的", null).create().show();
		} else if (Float.valueOf(mTextMoney.getText().toString()) < minWithdrawAmount) {
			new CustomDialog.Builder(this).setCancelable(false).setTitle("无法提现").setMessage("金额至少为¥50.00才能提现").setRightButton("好的", null).create().show();
		} else if (Float.valueOf(mTextMoney.getText().toString()) > Float.valueOf(balance)) {
			new CustomDialog.Builder(this).setCancelable(false).setTitle("对不起,您的余额不足哦").setRightButton("好的", null).create().show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Accepts any text that Float.valueOf parses, so input such as "1e2" counts as 100.
	 */
	private static boolean isValidAmount(String text) {
		try {
			Float.valueOf(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void showSuccessDialog() {
		// The dialog cannot be cancelled, so the user leaves only through its button.
		new CustomDialog.Builder(this).setCancelable(false).setTitle("提现成功").setMessage("金额将在3个工作日内到账").setRightButton("知道了", new Listeners.ButtonListener()
 {
			@Override
			public void onButtonClick(int which, boolean isCheck) {
				// Passes HomeActivity to finishActivitiesAbove, so the button dismisses more than
				// this screen.
				YTBaseActivity.finishActivitiesAbove(HomeActivity.class);
			}
		}).create().show();
	}

	/**
	 * Takes a View so it can be attached as a click handler. The fromWithdraw extra tells
	 * BindingActicity where it was opened from.
	 */
	public void pushToAlipayActivity(View view) {
		Intent intent = new Intent(this, BindingActicity.class);
		intent.putExtra("fromWithdraw", true);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 together with result code 2 is accepted. A null alipay extra keeps
		// the current label.
		if (requestCode == 1 && resultCode == 2) {
			if (data.getStringExtra("alipay") != null) {
				mTextAlipay.setText(data.getStringExtra("alipay"));
			}
		}
	}
}
