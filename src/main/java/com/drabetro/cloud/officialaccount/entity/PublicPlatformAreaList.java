/*
 * Serializable type that declares nothing beyond its serialVersionUID.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;

/**
 * 公众号首页的地区
 */
public class PublicPlatformAreaList implements Serializable
{
    private static final long serialVersionUID = 1L;
}
