/*
 * Pairs a message id with an int action code, both given to the constructor and changeable through
 * setters.
 */
package com.jalmenia.service.entity.bean;

/**
 * 推送回执, action 0 到达, 1 点击
 */
public class PushInfo {
    private String msgId;
    private int action;

    /**
     * The action is stored unchecked, so values other than 0 and 1 are kept as given.
     */
    public PushInfo(String msgId, int action) {
        this.msgId = msgId;
        this.action = action;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
