/*
 * Resolves host names through the HttpDns service and falls back to the system resolver when that
 * service yields nothing or throws.
 */
package app.net;

import android.app.Application;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HttpDnsResolver implements AppDns {
    private Application application;
    private HttpDnsService dnsService;

    public HttpDnsResolver(Application application) {
        this.application = application;
        // The service handle is fetched once here and reused by every lookup.
        dnsService = HttpDns.getService(application, "YOUR_HTTPDNS_ACCOUNT_ID");
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) throw new UnknownHostException("hostname == null");
        try {
            String[] ret = dnsService.getIpsByHost(hostname);
            List<InetAddress> list = new ArrayList<>();
            // Each entry is an address literal, which InetAddress.getByName parses without a
            // network lookup.
            for (String addr : ret) {
                list.add(InetAddress.getByName(addr));
            }
            if (list.size() == 0) {
                list = Arrays.asList(InetAddress.getAllByName(hostname));
            }
            return list;
        } catch (Exception e) {
            return Arrays.asList(InetAddress.getAllByName(hostname));
        }
    }
}
