// Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth.XiaomiOAuthResults): an
// authorisation's answer; error code 0 means an access token was granted.
package com.xiaomi.account.openauth;

public class XiaomiOAuthResults {
    private final String accessToken;
    private final int errorCode;
    private final String errorMessage;

    public XiaomiOAuthResults(String accessToken, int errorCode, String errorMessage) {
        this.accessToken = accessToken;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "XiaomiOAuthResults{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
