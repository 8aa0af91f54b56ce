/*
 * Groups PersonalServiceItemEntity objects into five separate lists: the full service list, the
 * recommended list, and three display lists that split services by login state and by shown or
 * hidden. It has no logic and every list is null until set. The setters keep the list passed in
 * rather than a copy, so later changes to that list show through the getter.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class PersonalServiceListEntity implements Serializable {
    private List<PersonalServiceItemEntity> service;
    private List<PersonalServiceItemEntity> recommends;
    //登陆了 而且有推荐 勾选了显示 没勾选隐藏
    private List<PersonalServiceItemEntity> notRecommendShowServices;
    /**
     * Counterpart of notRecommendShowServices: it holds the services left hidden in the logged-in
     * case.
     */
    private List<PersonalServiceItemEntity> notRecommendHideServices;
    //没有登陆 需要显示
    private List<PersonalServiceItemEntity> showServices;

    public List<PersonalServiceItemEntity> getService() {
        return service;
    }

    public void setService(List<PersonalServiceItemEntity> service) {
        this.service = service;
    }

    public List<PersonalServiceItemEntity> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<PersonalServiceItemEntity> recommends) {
        this.recommends = recommends;
    }

    public List<PersonalServiceItemEntity> getNotRecommendShowServices() {
        return notRecommendShowServices;
    }

    public void setNotRecommendShowServices(List<PersonalServiceItemEntity> notRecommendShowServices) {
        this.notRecommendShowServices = notRecommendShowServices;
    }

    public List<PersonalServiceItemEntity> getNotRecommendHideServices() {
        return notRecommendHideServices;
    }

    public void setNotRecommendHideServices(List<PersonalServiceItemEntity > notRecommendHideServices) {
        this.notRecommendHideServices = notRecommendHideServices;
    }

    public List<PersonalServiceItemEntity> getShowServices() {
        return showServices;
    }

    public void setShowServices(List<PersonalServiceItemEntity> showServices) {
        this.showServices = showServices;
    }
}
