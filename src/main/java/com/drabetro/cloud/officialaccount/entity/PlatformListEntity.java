/*
 * Holds one page of account details with a total count, a version string and a next-page flag, all
 * stored and returned unchanged.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PlatformListEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    //总数
    private int total;

    private String version;

    /**
     * Typed as ArrayList in both accessors, so callers must supply and receive that concrete type
     * rather than any List.
     */
    private ArrayList<PlatformDetailEntity> data;
    //下一页
    private boolean nextpage;

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }


    public ArrayList<PlatformDetailEntity> getData()
    {
        return data;
    }

    public void setData(ArrayList<PlatformDetailEntity> data)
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
}
