// Stand-in for the Alibaba Cloud HTTPDNS service (com.alibaba.sdk.android.httpdns.HttpDnsService).
// There is no HTTPDNS server here, so no host has a pre-resolved address: getIpsByHost answers an
// empty array and the caller (app.net.HttpDnsResolver) falls back to the system resolver.
package com.alibaba.sdk.android.httpdns;

public class HttpDnsService {
    private final String accountId;

    HttpDnsService(String accountId) {
        this.accountId = accountId;
    }

    public String[] getIpsByHost(String host) {
        return new String[0];
    }
}
