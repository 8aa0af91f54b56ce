package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 服务分类
 */
public class ServiceNameEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
