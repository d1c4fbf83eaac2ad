/*
 * Holds only a voucher id string, with a getter and setter.
 */
package com.jalmenia.service.entity.bean;

/**
 * 红包
 */
public class VoucherInfo {
    private String voucherId;

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }
}
