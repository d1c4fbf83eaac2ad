/*
 * Lets the user enter an Alipay account and save it through the wallet API, then either reports it
 * back to the opening screen or moves on to WithdrawActivity. The "fromWithdraw" extra picks the
 * path. When it is set, a confirmation dialog follows the save, and its button returns result code
 * 2 with the account under "alipay". Otherwise the "balance" extra is kept and passed with the
 * account to WithdrawActivity. The back arrow asks for confirmation before typed text is
 * discarded.
 */
package com.jalmenia.briterio.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.clock.AppServices;

import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmenia.common.widget.CustomDialog;
import com.jalmenia.common.widget.Listeners;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.briterio.R;
import com.jalmenia.briterio.application.BaseNavigationActivity;

public class BindingActicity extends BaseNavigationActivity implements View.OnClickListener, Listeners.ButtonListener{

    private static String TAG = BindingActicity.class.getSimpleName();
    /**
     * Set only after the server accepts the account, so it stays null until a save succeeds.
     */
    private String alipayAccount;
    private String balance;
    private boolean fromWithdraw = false;


    @BindView(R.id.withdraw_et_edit)
    EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        ButterKnife.bind(this);
        navigationBar.setTitle("绑定支付宝");
        navigationBar.setTvRight("确定", this);
        navigationBar.setIvLeft(R.drawable.ic_navbar_back_gray, this);
        Intent intent = getIntent();
        // balance is read only when not coming from withdraw, since only the WithdrawActivity path
        // passes it on.
        if (intent.getBooleanExtra("fromWithdraw", false)) {
            fromWithdraw = true;
        } else {
            balance = intent.getStringExtra("balance");
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Leaving with typed text needs confirmation. The dialog's confirm button runs
            // onButtonClick, which finishes the activity.
            case R.id.navigation_iv_left:
                if (mEditText.getText().length() > 0) {
                    new CustomDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle("确定要放弃本次编辑吗?")
                            .setMessage("已输入内容将无法保存")
                            .setLeftButton("取消", null)
                            .setRightButton("确定", this)
                            .create()
                            .show();
                } else {
                    finish();
                }
                break;

            case R.id.navigation_tv_right:
                // An empty field shows a prompt instead of calling the API.
                if (mEditText.getText().length() > 0) {
                    AppServices.getWalletApi().modifyAlipay(mEditText.getText().toString()).enqueue(new ServiceCallback<ResponseBase>() {
                        @Override
                        public void onResponse(ServiceCall<ResponseBase> call, ServiceResponse<ResponseBase> response) {
                            // Both the HTTP result and the service-level status must succeed.
                            // Otherwise nothing happens and the user stays on this screen;
                            // transport failures go to onFailure instead.
                            if (response.isSuccessful() && response.body().isServiceOK()) {
                                // The account is read back from the field when the response
                                // arrives, not captured when the request was sent.
                                alipayAccount = mEditText.getText().toString();
                                goNext();
                            }
                        }

                        @Override
                        public void onFailure(ServiceCall<ResponseBase> call, Throwable t) {
                            showErrorDialog(t.getMessage());
                        }
                    });
                } else {
                    new CustomDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle("请输入支付宝账号")
                            .setRightButton("知道了", null)
                            .create()
                            .show();
                }
                break;
        }
    }

    private void goNext() {
        if (fromWithdraw) {
            new CustomDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle("绑定成功")
                    .setMessage("点击确认后您将成功绑定支付宝账号:" + alipayAccount)
                    .setRightButton("确定", this)
                    .create()
                    .show();
        } else {
            // Starts WithdrawActivity without finishing, so this screen stays on the back stack.
            Intent intent = new Intent(this, WithdrawActivity.class);
            intent.putExtra("alipay", alipayAccount);
            intent.putExtra("balance", balance);
            startActivity(intent);
        }
    }

    /**
     * Shared by the discard dialog and the success dialog, the only two places that register this
     * listener. Both end with result code 2 and the "alipay" extra, which is null if no save has
     * succeeded yet.
     */
    @Override
    public void onButtonClick(int which, boolean isCheck) {
        Intent intent = new Intent();
        intent.putExtra("alipay", alipayAccount);
        setResult(2, intent);
        finish();
    }
}
