/*
 * A getter-only view of the server's answer; unset numbers read 0 and unset strings read null.
 */
package com.syvero.toon.common.tooncloud.response;

/**
 * Answer of the cloud's upload: a code (0 success), where the server got to (offset, uuid) and, once the file is
 * whole, its public URL or storage id.
 */
public class SCUploadResult {

    private int code;
    private String msg;
    /**
     * The byte position the server reports, from which a resumed upload can continue.
     */
    private long offset;
    private String uuid;
    private String pubUrl;
    private String stoid;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getOffset() {
        return offset;
    }

    public String getUuid() {
        return uuid;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public String getStoid() {
        return stoid;
    }
}
