/*
 * A named service category whose services are PersonalServiceItemEntity items, the same type
 * IndividuationListEntity uses for its service slot. Both fields are plain getter and setter pairs
 * left null until set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 服务分类：名称及其下的服务
 */
public class ServiceNameEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private List<PersonalServiceItemEntity> services;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PersonalServiceItemEntity> getServices() {
        return services;
    }

    public void setServices(List<PersonalServiceItemEntity> services) {
        this.services = services;
    }
}
