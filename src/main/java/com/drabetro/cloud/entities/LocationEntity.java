package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 定位的地区
 */
public class LocationEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
