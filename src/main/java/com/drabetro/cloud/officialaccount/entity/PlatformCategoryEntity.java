/*
 * Serializable holder for one category with an id and a display name, set and read through plain
 * accessors.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;

/**
 * 公众号主页的栏目
 */
public class PlatformCategoryEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String category_id;
    private String name;

    /**
     * No-argument constructor; both fields start null.
     */
    public PlatformCategoryEntity()
    {
    }

    /**
     * Sets only the name, leaving category_id null.
     */
    public PlatformCategoryEntity(String name)
    {
        this.name = name;
    }

    public String getCategory_id()
    {
        return category_id;
    }

    public void setCategory_id(String category_id)
    {
        this.category_id = category_id;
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
