/*
 * Serializable, with no fields declared here; it adds nothing beyond its type.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateAppEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
