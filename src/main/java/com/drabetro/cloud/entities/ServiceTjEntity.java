/*
 * Subclass of PersonalServiceItemEntity that declares no fields of its own.
 */
package com.drabetro.cloud.entities;

/**
 * 推荐服务
 */
public class ServiceTjEntity extends PersonalServiceItemEntity {
    private static final long serialVersionUID = 1L;
}
