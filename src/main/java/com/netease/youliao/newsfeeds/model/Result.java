package com.netease.youliao.newsfeeds.model;

import com.netease.youliao.newsfeeds.http.annotation.DataField;

/**
 * Result：数据响应模型：通用数据结构。
 */
public class Result extends NNFBaseModel {
    /**
     * 服务端返回：错误码。
     */
    public Integer code;
    /**
     * 服务端返回：错误信息。
     */
    public String message;
    /**
     * 服务端返回：请求ID。
     */
    public String requestId;
    /**
     * 服务端返回：正常返回数据。
     */
    @DataField
    public Object data;
    /**
     * 后端返回。
     */
    public String recId;
    /**
     * 服务端返回：错误信息。
     */
    public String msg;
}
