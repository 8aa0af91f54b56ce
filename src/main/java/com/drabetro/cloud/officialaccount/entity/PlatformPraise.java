/*
 * Maps a row of the platformpraise table through the library's Table, Column and Id annotations.
 * Each row records a content item by its numeric newsid key and its string contentid.
 */
package com.drabetro.cloud.officialaccount.entity;

import com.cytero.librarys.db.Column;
import com.cytero.librarys.db.Id;
import com.cytero.librarys.db.Table;

import java.io.Serializable;

@Table(name = "platformpraise")
public class PlatformPraise implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * 文章id
     */
    @Column
    @Id(autoIncrement = false)
    private int newsid;

    /**
     * 文章id
     */
    @Column
    private String contentid;

    public PlatformPraise()
    {
    }

    /**
     * Sets only contentid; newsid stays 0 and, being the key without auto-increment, must be set
     * before saving if rows are to get distinct keys.
     */
    public PlatformPraise(String contentid)
    {
        this.contentid = contentid;
    }

    public int getNewsid()
    {
        return newsid;
    }

    public void setNewsid(int newsid)
    {
        this.newsid = newsid;
    }

    public String getContentid()
    {
        return contentid;
    }

    public void setContentid(String contentid)
    {
        this.contentid = contentid;
    }
}
