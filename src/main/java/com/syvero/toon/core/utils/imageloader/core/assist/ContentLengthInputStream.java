/*
 * Wraps another stream so that available() reports a length fixed at construction, while read,
 * skip and close pass straight through to the wrapped stream.
 */
package com.syvero.toon.core.utils.imageloader.core.assist;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that knows its length (from the response), reported by available().
 */
public class ContentLengthInputStream extends InputStream {

    private final InputStream stream;
    private final int length;

    public ContentLengthInputStream(InputStream stream, int length) {
        this.stream = stream;
        this.length = length;
    }

    @Override
    public int available() {
        return length;
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return stream.read(buffer, offset, count);
    }

    @Override
    public long skip(long n) throws IOException {
        return stream.skip(n);
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
