/*
 * Holds one page of content items, the total article count and a flag for whether another page
 * exists. The number of items on the page is whatever data holds, independent of total.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.List;

public class PlatformItemListEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List<PlatformItem> data;
    //总文章数
    private int total;
    //下一页
    private boolean nextpage;

    public List<PlatformItem> getData()
    {
        return data;
    }

    public void setData(List<PlatformItem> data)
    {
        this.data = data;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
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
