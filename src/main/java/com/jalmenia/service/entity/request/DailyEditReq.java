/*
 * Request body for editing a card's status text. The only constructor needs both cardId and
 * depiction.
 */
package com.jalmenia.service.entity.request;

public class DailyEditReq {
    /**
     * cardId : MC数字
     * depiction : 状态描述文字
     */

    private String cardId;
    /**
     * This holds the status description text shown in the sample.
     */
    private String depiction;

    public DailyEditReq(String cardId, String depiction) {
        this.cardId = cardId;
        this.depiction = depiction;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDepiction() {
        return depiction;
    }

    public void setDepiction(String depiction) {
        this.depiction = depiction;
    }
}
