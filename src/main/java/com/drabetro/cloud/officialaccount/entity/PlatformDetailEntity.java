/*
 * Carries the profile and follow state of one official account: identity, name, description,
 * images, type, counts, verification, blacklist, Q&A and update flags. It is a plain serializable
 * bean whose accessors only store and return fields, with no validation or derived values. Status
 * flags are ints, so an unset flag reads as 0. Per the field comments, 0 means not verified, not
 * blacklisted, no Q&A section and no update, but for is_attention it means followed.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;

public class PlatformDetailEntity implements Serializable
{
    /**
     * Keep this value fixed; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String accountId;

    private String member_id;

    private String siteid;

    private String accountName;

    private String desc;

    private String avatar;

    // 1-订阅号；2-服务号；3-机构号，4-个人号
    private int type;

    /**
     * Held as a plain int count; nothing here keeps it in step with issubscribeNum, issubscribed
     * or attentionNum.
     */
    private int subscribeNum;

    // 0-未关注
    private int issubscribeNum;
    // 0-未关注
    private int issubscribed;

    private String areaId;

    private String contentTitle;

    private int dotnum;

    private String contentTime;

    private String station;
    /**
     * 发布人
     */
    private String platformName;
    //是否认证，链接使用,0-未认证，1-认证
    private int is_verify;

    /**
     * Stored separately from type, and this class does not relate the two.
     */
    private int account_type;
    //黑名单，0 未拉黑
    //1-已拉黑
    private int isblack;

    /**
     * Per the bgmode comment, this image applies only when bgmode is 1; with 0 the default
     * background is used.
     */
    private String bgimg;
    //是否开通问吧，1-开通，0-没有
    private int isFaq;
    //问吧描述
    private String faqDes;
    /**
     * 1-使用bgimg,0-使用默认背景图
     */
    private int bgmode;

    /**
     * 状态：1-未关注；0-已关注
     */
    private int is_attention;
    //链接
    private String accountUrl;
    /**
     * 0-无更新
     * 1-有更新
     */
    private int is_updated;
    /**
     * attentionNum and district are left out of toString, so that output never shows them.
     */
    private int attentionNum;

    private String district;

    public int getAttentionNum() {
        return attentionNum;
    }

    public String getDistrict() {
        return district;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAccountUrl()
    {
        return accountUrl;
    }

    public void setAccountUrl(String accountUrl)
    {
        this.accountUrl = accountUrl;
    }

    public int getIs_updated()
    {
        return is_updated;
    }

    public void setIs_updated(int is_updated)
    {
        this.is_updated = is_updated;
    }

    public int getAccount_type()
    {
        return account_type;
    }

    public void setAccount_type(int account_type)
    {
        this.account_type = account_type;
    }

    /**
     * The meaning is inverted against issubscribed: here 1 is not followed and 0 is followed, so a
     * fresh instance reads as followed.
     */
    public int getIs_attention()
    {
        return is_attention;
    }

    public void setIs_attention(int is_attention)
    {
        this.is_attention = is_attention;
    }

    public int getBgmode()
    {
        return bgmode;
    }

    public void setBgmode(int bgmode)
    {
        this.bgmode = bgmode;
    }

    public String getFaqDes()
    {
        return faqDes;
    }

    public void setFaqDes(String faqDes)
    {
        this.faqDes = faqDes;
    }

    /**
     * Returns the raw flag, where 1 means the Q&A section is open; faqDes is stored and returned
     * whatever this flag holds.
     */
    public int getIsFaq()
    {
        return isFaq;
    }

    public void setIsFaq(int isFaq)
    {
        this.isFaq = isFaq;
    }

    public String getBgimg()
    {
        return bgimg;
    }

    public void setBgimg(String bgimg)
    {
        this.bgimg = bgimg;
    }

    public int getIs_verify()
    {
        return is_verify;
    }

    public void setIs_verify(int is_verify)
    {
        this.is_verify = is_verify;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public String getMember_id()
    {
        return member_id;
    }

    public void setMember_id(String member_id)
    {
        this.member_id = member_id;
    }

    public String getSiteid()
    {
        return siteid;
    }

    public void setSiteid(String siteid)
    {
        this.siteid = siteid;
    }

    public String getAccountName()
    {
        return accountName;
    }

    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getSubscribeNum()
    {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum)
    {
        this.subscribeNum = subscribeNum;
    }

    public int getIssubscribed()
    {
        return issubscribed;
    }

    public void setIssubscribed(int issubscribed)
    {
        this.issubscribed = issubscribed;
    }

    public String getAreaId()
    {
        return areaId;
    }

    public void setAreaId(String areaId)
    {
        this.areaId = areaId;
    }

    public String getContentTitle()
    {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle)
    {
        this.contentTitle = contentTitle;
    }

    public int getDotnum()
    {
        return dotnum;
    }

    public void setDotnum(int dotnum)
    {
        this.dotnum = dotnum;
    }

    public String getContentTime()
    {
        return contentTime;
    }

    public void setContentTime(String contentTime)
    {
        this.contentTime = contentTime;
    }

    public String getStation()
    {
        return station;
    }

    public void setStation(String station)
    {
        this.station = station;
    }

    public String getPlatformName()
    {
        return platformName;
    }

    public void setPlatformName(String platformName)
    {
        this.platformName = platformName;
    }

    /**
     * Returns the raw int; the setter rejects no value outside 0 and 1.
     */
    public int getIsblack()
    {
        return isblack;
    }

    public void setIsblack(int isblack)
    {
        this.isblack = isblack;
    }

    /**
     * Kept apart from issubscribed, though both carry the same 0 = not followed comment; each is
     * stored and returned independently.
     */
    public int getIssubscribeNum()
    {
        return issubscribeNum;
    }

    public void setIssubscribeNum(int issubscribeNum)
    {
        this.issubscribeNum = issubscribeNum;
    }

    @Override
    public String toString()
    {
        // Builds a one-line dump of every field except attentionNum and district, mostly in
        // declaration order with is_updated before accountUrl. String fields are wrapped in single
        // quotes. A null string prints as 'null' through concatenation, so unset fields never make
        // this throw.
        return "PlatformDetailEntity{" + "accountId='" + accountId + '\'' + ", member_id='" + member_id + '\'' + ", siteid='" + siteid + '\'' + ", accountName='" + accountName + '\'' + ", desc='" + desc + '\'' + ", avatar='" + avatar + '\'' + ", type=" + type + ", subscribeNum=" + subscribeNum + ", issubscribeNum=" + issubscribeNum + ", issubscribed=" + issubscribed + ", areaId='" + areaId + '\'' + ", contentTitle='" + contentTitle + '\'' + ", dotnum=" + dotnum + ", contentTime='" + contentTime + '\'' + ", station='" + station + '\'' + ", platformName='" + platformName + '\'' + ", is_verify=" + is_verify + ", account_type=" + account_type + ", isblack=" + isblack + ", bgimg='" + bgimg + '\'' + ", isFaq=" + isFaq + ", faqDes='" + faqDes + '\'' + ", bgmode=" + bgmode + ", is_attention=" + is_attention + ", is_updated=" + is_updated + ", accountUrl='" + accountUrl + '\'' + '}';
    }
}
