/*
 * Wraps another request body and reports upload progress. Writes go through a forwarding sink that
 * counts bytes and calls onLoading(written, total) after each chunk. Content type and length come
 * unchanged from the wrapped body.
 */
package com.drabetro.ctmediacloud.listener;

import com.drabetro.ctmediacloud.base.UploadSubscriber;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传时把已写出的字节数报给 UploadSubscriber.onLoading
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final UploadSubscriber subscriber;

    public ProgressRequestBody(RequestBody requestBody, UploadSubscriber subscriber) {
        this.requestBody = requestBody;
        this.subscriber = subscriber;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // When the wrapped body's length is unknown, this is -1, and it is reported as is.
        final long total = contentLength();
        BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
            // The counter belongs to the sink created for each writeTo, so a repeated write starts
            // again from zero.
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // With a total of 10000 and chunks of 8192 then 1808, this reports 8192/10000 and
                // then 10000/10000.
                subscriber.onLoading(written, total);
            }
        });
        requestBody.writeTo(progressSink);
        // Flushing pushes bytes still buffered in progressSink through the counting sink; without
        // it the tail might be neither written nor reported.
        progressSink.flush();
    }
}
