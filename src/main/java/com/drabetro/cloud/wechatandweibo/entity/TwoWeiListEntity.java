/*
 * JSON shape shared by the account list and an account's article list. An item with contentid is
 * an article carrying title and url; otherwise it is an account with a name and a wechatid or
 * weiboid.
 */
package com.drabetro.cloud.wechatandweibo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 2微的公众号列表，或一个号的文章列表(app/twowei wx/wb)
 */
public class TwoWeiListEntity implements Serializable {
    public List<TwoWeiItem> data;
    public boolean nextpage;

    public static class TwoWeiItem implements Serializable {
        /** 号的标识：微信 wechatid，微博 weiboid */
        public String wechatid;
        public String weiboid;
        public String name;
        public String contentid;
        public String title;
        public String url;
    }
}
