/*
 * Names an order, an int payment tool code and a WeChat H5 openId for a payment token request. It
 * has no constructor arguments, so every field starts null or 0 until its setter runs.
 */
package com.jalmenia.service.entity.request;

public class OrderTokenReq {
    private String orderId;
    private int payTool;
    private String wxH5OpenId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayTool() {
        return payTool;
    }

    public void setPayTool(int payTool) {
        this.payTool = payTool;
    }

    public String getWxH5OpenId() {
        return wxH5OpenId;
    }

    public void setWxH5OpenId(String wxH5OpenId) {
        this.wxH5OpenId = wxH5OpenId;
    }
}
