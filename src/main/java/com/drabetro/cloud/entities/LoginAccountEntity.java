package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

/**
 * 登录结果事件
 */
public class LoginAccountEntity {
    public LoginType loginType;
    public boolean isSuccess;

    public LoginAccountEntity(LoginType loginType, boolean isSuccess) {
        this.loginType = loginType;
        this.isSuccess = isSuccess;
    }
}
