/*
 * Base type for API results; adds nothing beyond BaseDataEntity's page source.
 */
package com.drabetro.ctmediacloud.base;

/**
 * 接口返回的实体基类
 */
public class ResultEntity extends BaseDataEntity {
    private static final long serialVersionUID = 1L;
}
