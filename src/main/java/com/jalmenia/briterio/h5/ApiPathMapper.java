/*
 * Loads the H5 name-to-path table once through FileIoUtil.parseXmlMap and answers lookups from it.
 * The context is used only on the first getInstance call; later calls ignore theirs.
 */
package com.jalmenia.briterio.h5;

import android.content.Context;

import com.jalmenia.briterio.R;
import com.jalmenia.briterio.util.FileIoUtil;

import java.util.Map;

/**
 * H5 页面请求的接口名 → 服务端路径, 表在 res/xml/h5_api_paths.xml
 */
public class ApiPathMapper {
    private static ApiPathMapper instance;
    private final Map<String, String> paths;

    /**
     * Synchronized so that the table is parsed at most once.
     */
    public static synchronized ApiPathMapper getInstance(Context context) {
        if (instance == null) {
            instance = new ApiPathMapper(FileIoUtil.parseXmlMap(context, R.xml.h5_api_paths));
        }
        return instance;
    }

    private ApiPathMapper(Map<String, String> paths) {
        this.paths = paths;
    }

    /**
     * @return 路径, 如 "/v1/transaction/order/add"; 表中没有的接口名返回 null
     */
    public String map(String apiName) {
        return paths.get(apiName);
    }
}
