/*
 * Runs an Alipay payment for an order in two stages. requestPay sends the order request to the
 * order service to get PayInfo, and on a good reply passes it to pay. pay takes the pay-sign
 * string and hands it to Alipay's PayTask on a new worker thread. The result status from PayTask
 * is then reported through PayListener. Failures while fetching PayInfo only show a toast and
 * never reach the listener, and every listener call happens on the worker thread, not the UI
 * thread.
 */
package app.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalmenia.service.entity.ResponseBase;
import com.jalmenia.service.entity.bean.PayInfo;
import com.jalmenia.service.entity.request.OrderTokenReq;

import com.jalmenia.briterio.util.ToastUtil;

import app.service.ServiceCall;
import app.service.ServiceCallback;
import app.service.ServiceResponse;
import app.clock.AppServices;


/**
 * 支付管理
 */

public class PayManager {

    /**
     * Created lazily by getInstance; the private constructor blocks other instances.
     */
    private static PayManager instance;

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }

        return instance;
    }

    private PayManager() {
    }

    public void requestPay(final Activity activity, OrderTokenReq req, final PayListener listener) {
        // A null request ends here with no toast and no listener call.
        if (req == null) {
            return;
        }

        AppServices.getOrderApi()
                .getUnpayedOrderToken(req)
                .enqueue(new ServiceCallback<ResponseBase<PayInfo>>() {
                    @Override
                    public void onResponse(ServiceCall<ResponseBase<PayInfo>> call,
                                           ServiceResponse<ResponseBase<PayInfo>> response) {
                        // Both the HTTP call and the service-level status must succeed; otherwise
                        // the user sees a toast and the listener is not called.
                        if (response.isSuccessful() && response.body().isServiceOK()) {
                            PayManager.this.pay(activity, response.body().getData(), listener);
                        } else {
                            ToastUtil.show(activity, "获取支付信息失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFailure(ServiceCall<ResponseBase<PayInfo>> call, Throwable t) {
                        // Network or parse failure ends the same way: toast only, listener
                        // untouched.
                        ToastUtil.show(activity, "获取支付信息失败", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Can also be called directly with PayInfo already in hand; payInfo must not be null.
     */
    public void pay(Activity activity, PayInfo payInfo, final PayListener listener) {
        String payStr = payInfo.getPaySign();
        startAlipay(activity, payStr, listener);
    }

    private void startAlipay(final Activity activity, final String payStr, final PayListener listener) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask runs here, off the main thread, and its pay call returns the raw result
                // string once payment ends.
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payStr, true);
                PayResult payResult = new PayResult(result);
                payResult.parse();

                String resultStatus = payResult.getResultStatus();
                // Only "9000" counts as success and "8000" as pending; any other status, including
                // null, is reported as failure with the raw status passed along.
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (listener != null) {
                        listener.onPaySuccess(payResult, "支付成功");
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    if (listener != null) {
                        listener.onPayStatus(payResult, resultStatus, "支付结果确认中");
                    }
                } else {
                    if (listener != null) {
                        listener.onPayStatus(payResult, resultStatus, "支付失败");
                    }
                }
            }
        };

        // A new thread is started per payment, so a listener that updates views must post back to
        // the main thread itself.
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * onPaySuccess is for the success status only; onPayStatus carries the pending and failure
     * cases along with the status string.
     */
    public interface PayListener {
        void onPaySuccess(PayResult payResult, String desc);

        void onPayStatus(PayResult payResult, String status, String desc);
    }
}
