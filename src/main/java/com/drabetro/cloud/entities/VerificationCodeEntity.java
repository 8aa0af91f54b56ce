/*
 * Serializable, with no fields declared here; it adds nothing beyond its type.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 短信验证码发送结果
 */
public class VerificationCodeEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
