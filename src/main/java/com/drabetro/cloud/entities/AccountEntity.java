/*
 * Serializable record of the logged-in account, holding the member id, nickname and avatar thumb.
 * Each is a plain field read and written through its own getter and setter, with no checks, so a
 * field stays null until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 登录用户
 */
public class AccountEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String memberid;
    private String nickname;
    private String thumb; // 头像

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
