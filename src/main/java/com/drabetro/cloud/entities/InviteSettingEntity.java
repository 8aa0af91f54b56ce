package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 邀请设置
 */
public class InviteSettingEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
