/*
 * Holds a single string, paySign, read and written only through its getter and setter.
 */
package com.jalmenia.service.entity.bean;

/**
 * 支付信息, paySign 为支付宝订单串
 */
public class PayInfo {
    private String paySign;

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
