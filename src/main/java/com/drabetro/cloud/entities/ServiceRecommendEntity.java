/*
 * Pairs a list of ServiceTjEntity recommendations with a list of ServiceNameEntity service types.
 * Both are null until set, and the setters keep the given list rather than a copy.
 */
package com.drabetro.cloud.entities;

import java.util.List;

public class ServiceRecommendEntity {
    
    private List<ServiceTjEntity> recommends;
    private List<ServiceNameEntity> service_type;

    public List<ServiceTjEntity> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<ServiceTjEntity> recommends) {
        this.recommends = recommends;
    }

    public List<ServiceNameEntity> getService_type() {
        return service_type;
    }

    public void setService_type(List<ServiceNameEntity> service_type) {
        this.service_type = service_type;
    }
}
