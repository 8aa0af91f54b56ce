/*
 * Pairs a content detail with the account that published it and a version string, so all three
 * travel together as one serializable object.
 */
package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.NewsDetailEntity;

import java.io.Serializable;

/**
 * 文章详情实体
 */
public class PlatformNewsEntity implements Serializable
{

    private static final long serialVersionUID = 1L;
    private NewsDetailEntity content;
    /**
     * Uses the same PlatformDetailEntity type as the list and ask bar pages, so account fields are
     * read through the same accessors everywhere.
     */
    private PlatformDetailEntity account;
    private String version;

    public PlatformDetailEntity getAccount()
    {
        return account;
    }

    public void setAccount(PlatformDetailEntity account)
    {
        this.account = account;
    }

    public NewsDetailEntity getContent()
    {
        return content;
    }

    public void setContent(NewsDetailEntity content)
    {
        this.content = content;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

}
