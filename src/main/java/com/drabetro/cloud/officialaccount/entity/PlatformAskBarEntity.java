/*
 * Holds one page of Q&A posts together with the account they belong to, as plain serializable
 * fields behind paired accessors. total counts all posts, while data holds only the current page.
 * nextpage tells whether another page can be requested, and version travels with the page
 * unchanged.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlatformAskBarEntity implements Serializable
{
    //总帖子数
    private int total;
    private String version;
    private ArrayList<PlatformQAEntity> data;
    private boolean nextpage;
    private PlatformDetailEntity account;

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public ArrayList<PlatformQAEntity> getData()
    {
        return data;
    }

    public void setData(ArrayList<PlatformQAEntity> data)
    {
        this.data = data;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public boolean isNextpage()
    {
        return nextpage;
    }

    public void setNextpage(boolean nextpage)
    {
        this.nextpage = nextpage;
    }

    public PlatformDetailEntity getAccount()
    {
        return account;
    }

    public void setAccount(PlatformDetailEntity account)
    {
        this.account = account;
    }
}
