/*
 * Serializable aggregate for one account's main page: the account detail, a service wrapper, a
 * list of categories and a nested ShareEntity. Every field is a plain reference set and read
 * through accessors with no defaults or checks, so any of them is null until its setter runs.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 公众号主页：账号、推荐服务、栏目和分享信息
 */
public class PlatformMainEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    private PlatformDetailEntity account;
    /**
     * Holds a PlatformServiceEntity, which wraps a list of services rather than a single one.
     */
    private PlatformServiceEntity service;
    /**
     * Null until setCategory is called; the setter keeps the list it is given rather than a copy.
     */
    private List<PlatformCategoryEntity> category;
    private ShareEntity share;

    public PlatformDetailEntity getAccount()
    {
        return account;
    }

    public void setAccount(PlatformDetailEntity account)
    {
        this.account = account;
    }

    public PlatformServiceEntity getService()
    {
        return service;
    }

    public void setService(PlatformServiceEntity service)
    {
        this.service = service;
    }

    public List<PlatformCategoryEntity> getCategory()
    {
        return category;
    }

    public void setCategory(List<PlatformCategoryEntity> category)
    {
        this.category = category;
    }

    public ShareEntity getShare()
    {
        return share;
    }

    public void setShare(ShareEntity share)
    {
        this.share = share;
    }

    /**
     * Nested Serializable holder; each of its four String fields stays null until its setter runs.
     */
    public static class ShareEntity implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private String title;
        private String desc;
        private String url;
        private String avater;

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public String getDesc()
        {
            return desc;
        }

        public void setDesc(String desc)
        {
            this.desc = desc;
        }

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }

        public String getAvater()
        {
            return avater;
        }

        public void setAvater(String avater)
        {
            this.avater = avater;
        }
    }
}
