/*
 * Declares no fields; its Serializable type lets it be put into a Bundle.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 找回密码上一步的结果，随 "data" 传给短信验证页
 */
public class FindPasswordEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
