/*
 * Converts a response into an entity inside the Rx chain. An IOException while reading the body is
 * rethrown unchecked through Exceptions.propagate, so it reaches the subscriber's onError.
 * parseData is shared with ParseListEntityFunc, so both report server failures as the same
 * CmsException.
 */
package com.drabetro.ctmediacloud.parsefunc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.base.CmsException;

import java.io.IOException;

import okhttp3.ResponseBody;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * 把 {"state":..,"data":{"<modules>":{..}}} 解析为实体；state 为 false 时抛出带服务端 message 的 CmsException。
 * String.class 时返回原始 json，modules 为空时整个 json 即实体。
 */
public class ParseEntityFunc<T> implements Func1<ResponseBody, T> {
    private final String modules;
    private final Class<T> classEntity;

    public ParseEntityFunc(String modules, Class<T> classEntity) {
        this.modules = modules;
        this.classEntity = classEntity;
    }

    @Override
    public T call(ResponseBody responseBody) {
        try {
            return call(responseBody.string());
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
    }

    @SuppressWarnings("unchecked")
    public T call(String json) {
        // With no module name the state flag is never checked.
        if (TextUtils.isEmpty(modules)) {
            return JSON.parseObject(json, classEntity);
        }
        JSONObject data = parseData(json);
        // This check comes after parseData, so a false state still throws before raw JSON is
        // returned.
        if (classEntity == String.class) {
            return (T) json;
        }
        // Parsed from its text, so entities with inner-class members (IndicatorEntity.Indicator) are built too.
        return data == null ? null : JSON.parseObject(data.getString(modules), classEntity);
    }

    static JSONObject parseData(String json) {
        JSONObject object = JSON.parseObject(json);
        // getBooleanValue treats a missing state as false, so a response without it counts as a
        // failure, possibly with a null message.
        if (!object.getBooleanValue("state")) {
            throw new CmsException(new Throwable(object.getString("message")));
        }
        return object.getJSONObject("data");
    }
}
