/*
 * Wraps a list of MenuChildEntity items in the BaseDataEntity shape, exposed through getList and
 * setList.
 */
package com.drabetro.cloud.entities;

import com.drabetro.ctmediacloud.base.BaseDataEntity;

import java.util.List;

public class MenuChildEntityListData extends BaseDataEntity {


    /**
     * 版本ID
     */
    private static final long serialVersionUID = 1L;
    private List<MenuChildEntity> list;

    public List<MenuChildEntity> getList() {
        return list;
    }

    public void setList(List<MenuChildEntity> list) {
        this.list = list;
    }


}
