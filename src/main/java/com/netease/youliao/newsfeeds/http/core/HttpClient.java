/*
 * Wraps an OkHttpClient built with a base URL and an optional ResponseParser. buildRequest turns
 * an HttpRequest's method, path, params and jsonBody into an OkHttp request for all three call
 * styles. send runs in the background, parses the body, converts the @DataField value to
 * request.dataType and posts the outcome through the main-looper handler. enqueue runs in the
 * background and reports on the OkHttp thread. execute blocks the caller. Instances come only from
 * Builder.
 */
package com.netease.youliao.newsfeeds.http.core;

import android.os.Handler;
import android.os.Looper;

import com.netease.youliao.newsfeeds.http.annotation.DataField;
import com.netease.youliao.newsfeeds.http.callback.HttpCallback;
import com.netease.youliao.newsfeeds.http.callback.HttpRequest;
import com.netease.youliao.newsfeeds.http.callback.HttpResponse;
import com.netease.youliao.newsfeeds.http.callback.ResponseCallback;
import com.netease.youliao.newsfeeds.http.callback.ResponseParser;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client of one server over OkHttp. send parses the body with the parser and hands the
 * payload of its @DataField to the callback on the main thread; enqueue hands on the raw response.
 */
public class HttpClient {

    /**
     * Content type for jsonBody bodies, declared as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient okHttpClient;
    private final String baseUrl;
    private final ResponseParser parser;
    /**
     * Bound to the main looper; send and postFailure use it so HttpCallback methods always run on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpClient(Builder builder) {
        // The OkHttp client is built once here. Changes made to the Builder afterwards do not
        // reach this instance.
        this.okHttpClient = builder.okBuilder.build();
        this.baseUrl = builder.baseUrl;
        this.parser = builder.parser;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    private Request buildRequest(HttpRequest request) {
        // Plain string concatenation, so the slash must come from one side: a base ending in
        // "api/" with path "news" gives "api/news". HttpUrl.get throws IllegalArgumentException on
        // an invalid URL.
        HttpUrl.Builder url = HttpUrl.get(baseUrl + request.path).newBuilder();
        Request.Builder builder = new Request.Builder();
        // The comparison is case-sensitive. Any method other than "POST" is sent as GET, with
        // params in the query string.
        if ("POST".equals(request.method)) {
            RequestBody body;
            // A non-null jsonBody wins, and params are then not sent for a POST.
            if (request.jsonBody != null) {
                body = RequestBody.create(JSON, request.jsonBody);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : request.params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                body = form.build();
            }
            builder.post(body);
        } else {
            // Query parameters follow the iteration order of request.params. For the default
            // LinkedHashMap, that is insertion order.
            for (Map.Entry<String, String> e : request.params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return builder.url(url.build()).build();
    }

    public void send(final HttpRequest request, final HttpCallback callback) {
        okHttpClient.newCall(buildRequest(request)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(request, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads and closes the body, so callers of send cannot read the body
                    // again from the HttpResponse.
                    String body = response.body().string();
                    Object result = body;
                    // Without a parser the result is the body text itself. parseData then finds no
                    // @DataField on String, so data is null.
                    if (parser != null) {
                        result = parser.parse(body, parser.getResultClass());
                    }
                    // A null parse result is reported as a failure that carries the HTTP status
                    // code.
                    if (result == null) {
                        throw new IOException("HTTP " + response.code() + ": empty response");
                    }
                    // parseData runs here on the OkHttp thread, which keeps reflection and JSON
                    // conversion off the main thread.
                    final HttpResponse httpResponse = new HttpResponse(response, result,
                            parseData(result, request.dataType));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(request, httpResponse);
                        }
                    });
                } catch (Exception e) {
                    // Parser, reflection and JSON errors all become onFailure on the main thread.
                    // For such errors, onResponse is never posted.
                    postFailure(request, callback, e);
                }
            }
        });
    }

    private void postFailure(final HttpRequest request, final HttpCallback callback, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }

    /**
     * Only public fields from getFields, inherited ones included, are checked, and the first
     * annotated field found is used. Its value is serialized to JSON and read back as dataType.
     * The result is null when no field is annotated or the value is null.
     */
    private static Object parseData(Object result, Type dataType) throws IllegalAccessException {
        for (Field field : result.getClass().getFields()) {
            if (field.isAnnotationPresent(DataField.class)) {
                Object value = field.get(result);
                return value == null ? null : NNFJsonUtils.fromJson(NNFJsonUtils.toJson(value), dataType);
            }
        }
        return null;
    }

    /**
     * Runs the request on the calling thread and returns the raw response.
     */
    public HttpResponse execute(HttpRequest request) throws IOException {
        // The caller owns the returned response and must read or close its body. result and data
        // are null.
        return new HttpResponse(okHttpClient.newCall(buildRequest(request)).execute(), null, null);
    }

    public void enqueue(final HttpRequest request, final ResponseCallback callback) {
        okHttpClient.newCall(buildRequest(request)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Neither enqueue callback is posted to the main thread; both run on OkHttp's
                // thread.
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is left open for the callback, which has to read or close it.
                callback.onResponse(request, new HttpResponse(response, null, null));
            }
        });
    }

    /**
     * baseUrl and parser start as null. Without a parser, send treats the body string as the
     * result.
     */
    public static final class Builder {
        private final OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        private String baseUrl;
        private ResponseParser parser;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            okBuilder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            okBuilder.readTimeout(timeout, unit);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            okBuilder.addInterceptor(interceptor);
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setParser(ResponseParser parser) {
            this.parser = parser;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
