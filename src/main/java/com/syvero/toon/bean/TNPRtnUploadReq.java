/*
 * A plain Serializable record of one uploaded file. The server-side fields arrive through the
 * setters, and localUrl is the only field about the device side.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * The upload server's answer for a file: its public address (pubUrl), its id and name on the server, and the
 * local path it came from (set by the uploader).
 */
public class TNPRtnUploadReq implements Serializable {

    private String pubUrl;
    private String fileId;
    private String fileName;
    /**
     * size is a long that stays 0 unless set; the bean does not tie it to the file at localUrl.
     */
    private long size;
    private String localUrl;

    public String getPubUrl() {
        return pubUrl;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
