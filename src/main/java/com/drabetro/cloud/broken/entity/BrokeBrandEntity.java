/*
 * Serializable holder for the brand list response; each Brand pairs an id, used to request that
 * brand's reports, with a display name.
 */
package com.drabetro.cloud.broken.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 爆料的品牌(分类)列表(report brand)
 */
public class BrokeBrandEntity implements Serializable {
    public List<Brand> list;

    public static class Brand implements Serializable {
        public String brand_id;
        public String name;
    }
}
