/*
 * Accumulates bytes in an array that grows when full. mSize counts the valid bytes from index 0.
 * Every method is synchronized, so callers on different threads see a consistent size and content.
 */
package com.solvotec.im.utils;

import java.util.Arrays;

/**
 * Growing byte buffer of what the socket has read and not yet framed into packets: bytes are pushed at the end and
 * whole packets popped from the front.
 */
public class TNByteQueue {

    private byte[] mBytes = new byte[1024];
    private int mSize;

    public synchronized void push(byte[] bytes, int length) {
        if (mSize + length > mBytes.length) {
            // Grows to twice the capacity or exactly the needed size, whichever is larger. With
            // 1000 of 1024 used, pushing 100 more gives 2048, and pushing 3000 gives 4000.
            mBytes = Arrays.copyOf(mBytes, Math.max(mBytes.length * 2, mSize + length));
        }
        System.arraycopy(bytes, 0, mBytes, mSize, length);
        mSize += length;
    }

    /** The first count bytes, removed from the queue. */
    public synchronized byte[] pop(int count) {
        // Asking for more than is queued returns only what is there. The remaining bytes then move
        // to the front.
        int n = Math.min(count, mSize);
        byte[] out = Arrays.copyOf(mBytes, n);
        System.arraycopy(mBytes, n, mBytes, 0, mSize - n);
        mSize -= n;
        return out;
    }

    /** A copy of the queued bytes. */
    public synchronized byte[] getArray() {
        return Arrays.copyOf(mBytes, mSize);
    }

    public synchronized int getSize() {
        return mSize;
    }

    public synchronized void clear() {
        // Keeps the allocated capacity; the old bytes stay in the array and are overwritten by
        // later pushes.
        mSize = 0;
    }
}
