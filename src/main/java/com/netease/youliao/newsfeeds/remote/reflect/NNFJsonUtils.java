/*
 * Thin static wrappers over fastjson for turning objects into JSON text and back. They include a
 * map form that converts each top-level value to the requested class by writing it out and parsing
 * it again.
 */
package com.netease.youliao.newsfeeds.remote.reflect;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public abstract class NNFJsonUtils {

    /**
     * Constant true, so the Type overload of fromJson never reaches its exception and always
     * delegates to fastjson.
     */
    private static final boolean typeParseEnabled = true;

    public static String toJson(Object object) {
        // Circular-reference detection is off, so an object referenced twice is written out in
        // full both times instead of as a $ref marker.
        return JSON.toJSONString(object, SerializerFeature.DisableCircularReferenceDetect);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return JSON.parseObject(json, classOfT);
    }

    public static <T> Map<String, T> fromJsonMap(String json, Class<T> clazz) {
        Map<String, T> map = new HashMap<String, T>();
        try {
            JSONObject soure = JSONObject.parseObject(json);
            Iterator<?> iterator = soure.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, T> entry = (Entry<String, T>) iterator.next();
                String key = entry.getKey();
                Object object = entry.getValue();
                // Each value is written back to JSON text and parsed again as clazz. For example,
                // an input object with keys a and b, each holding a nested object, gives a map
                // with keys a and b, each holding a clazz instance. Any exception in the loop is
                // rethrown as IllegalArgumentException with the cause attached.
                T data = fromJson(toJson(object), clazz);
                map.put(key, data);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't create map from json string", e);
        }
        return map;
    }

    public static <T> T fromJson(String json, Type type) {
        if (!typeParseEnabled) {
            throw new IllegalArgumentException("Can't create object from json string, Not supported");
        }
        return JSON.parseObject(json, type);
    }
}
