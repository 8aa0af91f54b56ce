/*
 * Both fields are public and set once by the constructor; isSuccess says whether the login started
 * by loginType worked.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

/**
 * 登录结果，经 EventBus 发给等待登录的页面，loginType 为发起登录的操作
 */
public class LoginAccountEntity {
    public LoginType loginType;
    public boolean isSuccess;

    public LoginAccountEntity(LoginType loginType, boolean isSuccess) {
        this.loginType = loginType;
        this.isSuccess = isSuccess;
    }
}
