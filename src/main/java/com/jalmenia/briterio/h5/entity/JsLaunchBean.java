/*
 * Plain data holder with a file name, URL, JSON parameters and title.
 */
package com.jalmenia.briterio.h5.entity;

import org.json.JSONObject;

public class JsLaunchBean {
    public String fileName;
    public String url;
    public JSONObject param;    // json 类型
    public String title;
}
