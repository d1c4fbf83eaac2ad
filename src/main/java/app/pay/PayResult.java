/*
 * Splits a raw Alipay result string into its resultStatus, result and memo values. parse must be
 * called before the getters, which return null until then and for any key the string lacks.
 */
package app.pay;

import android.text.TextUtils;

/**
 * Alipay 支付结果, 原始串形如 resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
    private final String rawResult;
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * 拆出 resultStatus, result, memo
     */
    public void parse() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because a part that starts with resultStatus
            // also starts with result.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /**
     * Takes the text between key={ and the part's last }. For resultStatus={9000} the prefix is 14
     * chars and the last } sits at 18, which gives 9000; memo={} gives an empty string. A part
     * without the prefix or the closing brace gives null.
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        int start = part.indexOf(prefix);
        int end = part.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return part.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
