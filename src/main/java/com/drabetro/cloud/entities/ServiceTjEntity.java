package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 推荐服务
 */
public class ServiceTjEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
