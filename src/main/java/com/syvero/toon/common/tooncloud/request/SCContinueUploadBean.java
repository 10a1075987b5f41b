/*
 * Describes one block of a resumable upload. Setters fill in the block's description and payload,
 * toGetMap turns the description into request fields, and getBytes hands over the payload
 * separately. Numeric fields are always sent, text fields only when set.
 */
package com.syvero.toon.common.tooncloud.request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One block of a resumable upload: its bytes and the form fields that describe it.
 */
public class SCContinueUploadBean {

    private String pub;
    private String sha256;
    private String currentMD5;
    private String suffix;
    private long length;
    private long offset;
    /**
     * The size of this block is an int, while length and offset are long so they can go past the
     * int range.
     */
    private int currentSize;
    private boolean commit;
    private String uuid;
    private String trace_reserve_mark;
    private byte[] bytes;

    /** The form fields of the block (all but its bytes); absent values are left out. */
    public Map<String, Object> toGetMap() throws IOException {
        Map<String, Object> map = new HashMap<>();
        put(map, "pub", pub);
        put(map, "sha256", sha256);
        put(map, "currentMD5", currentMD5);
        put(map, "suffix", suffix);
        // Primitive fields are always put in the map, so an unset length or offset goes out as 0.
        map.put("length", length);
        map.put("offset", offset);
        map.put("currentSize", currentSize);
        // The flag is sent as 1 or 0 under the key isCommit; for example, setCommit(true) gives
        // isCommit=1.
        map.put("isCommit", commit ? 1 : 0);
        put(map, "uuid", uuid);
        put(map, "trace_reserve_mark", trace_reserve_mark);
        return map;
    }

    /**
     * Skips null but keeps empty strings, so a suffix of "" is still sent.
     */
    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setCurrentMD5(String currentMD5) {
        this.currentMD5 = currentMD5;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public void setCommit(boolean commit) {
        this.commit = commit;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTrace_reserve_mark(String trace_reserve_mark) {
        this.trace_reserve_mark = trace_reserve_mark;
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * Stores the array as given, so later changes to it show through getBytes.
     */
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
