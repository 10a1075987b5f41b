/*
 * Wraps another RequestBody, passing its type and length through, and in writeTo places a counting
 * sink between it and OkHttp's sink. Each chunk goes through the cancel check, the write and the
 * progress report, in that order, so a cancel stops the upload at the next chunk boundary.
 */
package com.syvero.network.qiniu.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that reports the bytes written to a ProgressHandler and stops (IOException) once the
 * CancellationHandler says the upload was cancelled.
 */
public class CountingRequestBody extends RequestBody {

    private final RequestBody body;
    private final ProgressHandler progress;
    private final CancellationHandler cancellation;

    public CountingRequestBody(RequestBody body, ProgressHandler progress, CancellationHandler cancellation) {
        this.body = body;
        this.progress = progress;
        this.cancellation = cancellation;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // total is the wrapped body's contentLength, which OkHttp allows to be -1 when unknown;
        // progress then reports that value as the total.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if (cancellation != null && cancellation.isCancelled()) {
                    throw new IOException("cancelled");
                }
                super.write(source, byteCount);
                written += byteCount;
                if (progress != null) {
                    progress.onProgress((int) written, (int) total);
                }
            }
        };
        // The buffered sink gathers small writes into chunks, and flush pushes the last partial
        // chunk through the counting sink so that the final progress report arrives.
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        buffered.flush();
    }
}
