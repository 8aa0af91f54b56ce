package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 有料信息
 */
public class YouLiaoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
