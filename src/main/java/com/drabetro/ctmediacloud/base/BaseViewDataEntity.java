/*
 * Marker subclass for list-displayed entities; it adds no fields beyond the page source.
 */
package com.drabetro.ctmediacloud.base;

/**
 * 列表中显示的实体基类
 */
public class BaseViewDataEntity extends BaseDataEntity {
    private static final long serialVersionUID = 1L;
}
