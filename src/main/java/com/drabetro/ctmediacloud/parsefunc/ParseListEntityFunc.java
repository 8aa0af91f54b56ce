/*
 * List counterpart of ParseEntityFunc. It reads the body and lets parseData check the state flag,
 * then converts the array under data.<modules> element by element into classEntity. T stands for
 * the list type and is cast unchecked.
 */
package com.drabetro.ctmediacloud.parsefunc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.ResponseBody;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * 把 {"state":..,"data":{"<modules>":[..]}} 解析为实体列表（List&lt;T&gt;）；state 为 false 时抛出 CmsException。
 */
public class ParseListEntityFunc<T> implements Func1<ResponseBody, T> {
    private final String modules;
    private final Class<T> classEntity;

    public ParseListEntityFunc(String modules, Class<T> classEntity) {
        this.modules = modules;
        this.classEntity = classEntity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T call(ResponseBody responseBody) {
        String json;
        try {
            json = responseBody.string();
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
        JSONObject data = ParseEntityFunc.parseData(json);
        JSONArray array = data == null ? null : data.getJSONArray(modules);
        // A missing data object or array gives null rather than an empty list;
        // {"state":true,"data":{}} yields null, so subscribers must handle it.
        return array == null ? null : (T) array.toJavaList(classEntity);
    }
}
