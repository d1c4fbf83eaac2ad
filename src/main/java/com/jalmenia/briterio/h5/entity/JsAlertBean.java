package com.jalmenia.briterio.h5.entity;

/**
 * Fields are public and read directly; any unset field stays null.
 */
public class JsAlertBean {
    public String cancelBtnText;    // 取消按钮文本
    public String okBtnText;        // 确定按钮文本
    public String title;            // title信息
    public String msg;              // msg 信息

}
