package app.net;

import okhttp3.Dns;

/**
 * 接口服务使用的DNS实现
 */
public interface AppDns extends Dns {

}
