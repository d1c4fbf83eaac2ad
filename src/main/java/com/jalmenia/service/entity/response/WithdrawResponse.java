/*
 * Holds the balance and the payout account used for withdrawal. The balance is text, so it keeps
 * whatever formatting the response used and is never parsed here.
 */
package com.jalmenia.service.entity.response;

/**
 * 余额及提现支付宝账号
 */
public class WithdrawResponse {
    private String balance;
    private String alipay;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }
}
