// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): the payment flow. No payment can be
// made here, so pay answers "cancelled, unpaid" (resultStatus 6001) unless a test has set the
// next answer with setNextResult.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResult;

    public PayTask(Activity activity) {
    }

    /** Test hook: the raw answer of the next pay, e.g. "resultStatus={9000};result={...};memo={}". */
    public static void setNextResult(String result) {
        nextResult = result;
    }

    /** Blocks like the real flow; answers in the "resultStatus={..};result={..};memo={..}" form. */
    public String pay(String orderInfo, boolean showLoading) {
        // Ignores orderInfo and showLoading; the real PayTask runs the payment for that order.
        String result = nextResult;
        nextResult = null;
        if (result != null) {
            return result;
        }
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
