package com.drabetro.cloud.message;

import java.io.Serializable;

/**
 * 系统通知：上次查看之后是否有新通知
 */
public class SystemNotifyEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean newest;

    public boolean isNewest() {
        return newest;
    }

    public void setNewest(boolean newest) {
        this.newest = newest;
    }
}
