/*
 * Plain data holder pairing an API name string with JSON parameters.
 */
package com.jalmenia.briterio.h5.entity;

import org.json.JSONObject;

public class JsRequestBean {
    public String apiName;
    public JSONObject param;

}
