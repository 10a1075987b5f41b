/*
 * A mutable holder that UpDownManager.uploadNow reads; nothing is checked when a field is set, so
 * bad values show up only at upload time.
 */
package com.syvero.toon.common.utils.scould.bean;

import com.syvero.toon.common.utils.scould.inteface.UpCallback;

import java.util.Map;

/**
 * One upload: the local file, where it goes (the address, its headers, the business code and input sent with
 * it), whether the local file is deleted afterwards, and who hears the result.
 */
public class UpInfo {

    private String localPath;
    /**
     * Null or empty selects UpDownManager.DEFAULT_UPLOAD_URL.
     */
    private String uploadUrl;
    /**
     * Added as request headers, except any Content-Type, which uploadNow skips; null means no
     * extra headers.
     */
    private Map<String, String> headers;
    /**
     * Sent as the toonKey form field when it is not null.
     */
    private String functionCode;
    private Object input;
    /**
     * When true, the local file is deleted only after a successful callback.
     */
    private boolean delete;
    /**
     * Raw type: an UpProgressCallback receives the raw answer text, and any other callback
     * receives the parsed TNPRtnUploadReq.
     */
    private UpCallback callback;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public Object getInput() {
        return input;
    }

    public void setInput(Object input) {
        this.input = input;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public UpCallback getCallback() {
        return callback;
    }

    public void setCallback(UpCallback callback) {
        this.callback = callback;
    }
}
