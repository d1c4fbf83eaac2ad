/*
 * Plain data holder for a user id and a nickname string.
 */
package com.jalmenia.briterio.h5.entity;

public class JsTalkBean {
    public String userId;
    public String nickname;

}
