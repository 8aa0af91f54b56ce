/*
 * Extends BaseMemberEntity with an int flag, an AccountEntity and a bind boolean, all with plain
 * accessors.
 */
package com.drabetro.cloud.entities;

public class SocialLoginEntity extends BaseMemberEntity {
    /**
     * Declares its own serialVersionUID of 1L, so serialized data is checked against this value
     * rather than one computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private int flag;
    private AccountEntity info;
    private boolean bind;//判断是否已绑定

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }


    public AccountEntity getInfo() {
        return info;
    }

    public void setInfo(AccountEntity info) {
        this.info = info;
    }

    /**
     * 返回true 表示绑定了手机号
     * 返回false 表示没有绑定手机号
     */
    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }
}
