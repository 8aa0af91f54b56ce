/*
 * Serializable wrapper for a list of PlatformTypeEntity items, each an id and a name.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 公众号分类（地区）列表
 */
public class PlatformTypeListEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Null until set; NewPublicPlatformFragment copies all of it into its own types list on
     * success.
     */
    private List<PlatformTypeEntity> list;

    public List<PlatformTypeEntity> getList()
    {
        return list;
    }

    public void setList(List<PlatformTypeEntity> list)
    {
        this.list = list;
    }

    /**
     * One entry; NewPublicPlatformFragment passes getId as the type id when it requests accounts.
     */
    public static class PlatformTypeEntity implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private String id;
        private String name;

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }
    }
}
