/*
 * Empty serializable base type for member responses; it declares no fields of its own.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 会员接口返回的基类
 */
public class BaseMemberEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
