/*
 * Response wrapper holding a single DailyInfo card.
 */
package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.DailyInfo;

public class DailyCardResp {

    private DailyInfo card;

    public DailyInfo getCard() {
        return card;
    }

    public void setCard(DailyInfo card) {
        this.card = card;
    }

}
