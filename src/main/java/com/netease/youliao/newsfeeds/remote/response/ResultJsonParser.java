/*
 * Response parser that names Result as the envelope class and parses a response string into the
 * requested class with fastjson, through NNFJsonUtils.fromJson.
 */
package com.netease.youliao.newsfeeds.remote.response;

import com.netease.youliao.newsfeeds.http.callback.ResponseParser;
import com.netease.youliao.newsfeeds.model.Result;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;

public class ResultJsonParser extends ResponseParser {

    @Override
    public Class getResultClass() {
        return Result.class;
    }

    @Override
    public Object parse(String respStr, Class clazz) throws Exception {
        return NNFJsonUtils.fromJson(respStr, clazz);
    }
}
