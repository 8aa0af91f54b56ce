/*
 * Serializable, with no fields declared here; it adds nothing beyond its type.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 积分商城商品
 */
public class GoodsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
