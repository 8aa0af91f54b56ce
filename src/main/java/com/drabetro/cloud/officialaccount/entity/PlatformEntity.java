/*
 * Aggregates the official account home screen data: an area list, recommended accounts, common
 * Q&A, a paged content list and a version string. Each part is a plain serializable field, stored
 * and returned unchanged.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 公众号首页
 */
public class PlatformEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List<PublicPlatformAreaList> areaList;
    /*公众号推荐*/
    private List<PlatformDetailEntity> recommend;
    /*常见问答*/
    private List<PlatformQAEntity> faq;
    /*发布内容*/
    private PlatformItemListEntity list;

    /*版本号*/
    private String version;

    public List<PublicPlatformAreaList> getAreaList()
    {
        return areaList;
    }

    public void setAreaList(List<PublicPlatformAreaList> areaList)
    {
        this.areaList = areaList;
    }

    public List<PlatformDetailEntity> getRecommend()
    {
        return recommend;
    }

    public void setRecommend(List<PlatformDetailEntity> recommend)
    {
        this.recommend = recommend;
    }

    public PlatformItemListEntity getList()
    {
        return list;
    }

    public void setList(PlatformItemListEntity list)
    {
        this.list = list;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public List<PlatformQAEntity> getFaq()
    {
        return faq;
    }

    /**
     * Accepts only an ArrayList although the field and getter use List, so a caller holding
     * another List type must copy it first.
     */
    public void setFaq(ArrayList<PlatformQAEntity> faq)
    {
        this.faq = faq;
    }

    @Override
    public String toString()
    {
        // Prints recommend, faq, areaList, list and version in that order, relying on each
        // element's own toString.
        return "PlatformEntity{" + "recommend=" + recommend + ", faq=" + faq + ", areaList=" + areaList + ", list=" + list + ", version='" + version + '\'' + '}';
    }
}
