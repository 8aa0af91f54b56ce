/*
 * A service block with its own sort key that wraps a PersonalServiceListEntity. PersonalNewsList
 * holds one of these, so the path from a home block to its services runs
 * getServices().getServices().
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 个性化栏目中的服务块
 */
public class PersonalServiceEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int sort;
    private PersonalServiceListEntity services;

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public PersonalServiceListEntity getServices() {
        return services;
    }

    public void setServices(PersonalServiceListEntity services) {
        this.services = services;
    }
}
