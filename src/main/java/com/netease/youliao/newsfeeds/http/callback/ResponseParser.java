package com.netease.youliao.newsfeeds.http.callback;

/**
 * Turns a response body into the client's result class.
 */
public abstract class ResponseParser {

    public abstract Class getResultClass();

    public abstract Object parse(String respStr, Class clazz) throws Exception;
}
