package com.jalmenia.service.entity.response;

import com.jalmenia.service.entity.bean.UserInfo;

import java.util.List;

/**
 * Holds a list of UserInfo. The accessors are named getUserList and setUserList, but they read and
 * write the field called follows.
 */
public class FansListResp {
    private List<UserInfo> follows;

    public List<UserInfo> getUserList() {
        return follows;
    }

    public void setUserList(List<UserInfo> follows) {
        this.follows = follows;
    }
}
