/*
 * Wallet screen that shows the balance and leads to withdrawal. The balance is fetched in onCreate
 * through initView and again on every resume after the first. A successful response stores the
 * balance string and Alipay account that withDraw reads. withDraw does nothing until a balance has
 * loaded and shows a dialog below the minimum. Otherwise it opens the binding screen when no
 * Alipay account is stored, or the withdraw screen with the account, and passes the balance either
 * way.
 */
package com.jalmenia.briterio.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.request.Empty;
import com.jalmenia.service.entity.response.WithdrawResponse;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;
import com.jalmenia.briterio.functional.ToastResponseHandler;
import com.jalmenia.briterio.h5.H5Activity;

import app.clock.AppServices;

public class MoneyActivity extends BaseNavigationActivity {

    private static String TAG = "MoneyActivity";
    /**
     * Compared with the parsed balance in withDraw; the dialog text states the same 50.00 limit.
     */
    private static float MIN_WITHDRAW_AMOUNT = 50;

    @BindView(R.id.money_tv_money)
    TextView mMoneyTextView;

    @BindView(R.id.money_tv_take)
    TextView mMoneyTakeBtn;
    private String balance;
    private String alipayAccount;

    /**
     * Lets onResume skip the first resume, which directly follows the load already started by
     * onCreate.
     */
    private boolean isFirstResume = true;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MoneyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);

        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isFirstResume) {
            loadBalance();
        } else {
            isFirstResume = false;
        }
    }

    private void initView() {
        navigationBar.setTitle("钱包");
        loadBalance();
    }

    private void loadBalance() {
        AppServices.getWalletApi().getBalance(Empty.NULL).enqueue(new ToastResponseHandler<WithdrawResponse>(this) {

            @Override
            protected void onServiceError(ResponseBase.ServiceError serviceError) {
                super.onServiceError(serviceError);
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(ResponseBase<WithdrawResponse> responseBase) {
                // The balance string is shown and stored as received; only withDraw parses it.
                mMoneyTextView.setText("￥" + responseBase.getData().getBalance());
                balance = responseBase.getData().getBalance();
                alipayAccount = responseBase.getData().getAlipay();
            }
        });
    }

    public void showProtocal(View view) {
        // Opens a page bundled in the app assets in the H5 screen, under the title shown.
        H5Activity.start(MoneyActivity.this, "file:///android_asset/page/privacy.html", "服务协议");
    }

    public void withDraw(View view) {
        // Null until the first successful balance response, so taps before then are ignored.
        if (balance == null) {
            return;
        }
        // A balance of "49.99" parses below 50 and shows the dialog, while "50.00" passes on; a
        // non-numeric string makes Float.valueOf throw NumberFormatException.
        if (Float.valueOf(balance) < MIN_WITHDRAW_AMOUNT) {
            new CustomDialog.Builder(MoneyActivity.this)
                    .setCancelable(false)
                    .setTitle("无法提现")
                    .setMessage("余额至少为¥50.00才能提现")
                    .setRightButton("好的", null)
                    .create().show();
            return;
        }
        Intent intent;

        // A null or empty account sends the user to the binding screen; otherwise the withdraw
        // screen also gets the account under "alipay".
        if (alipayAccount == null || alipayAccount.length() == 0) {
            intent = new Intent(MoneyActivity.this, BindingActicity.class);
        }else{
            intent = new Intent(MoneyActivity.this, WithdrawActivity.class);
            intent.putExtra("alipay", alipayAccount);
        }

        // Both screens receive the unparsed balance string under "balance".
        intent.putExtra("balance", balance);
        startActivity(intent);
    }
}
