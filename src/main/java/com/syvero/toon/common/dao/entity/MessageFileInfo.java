/*
 * Holds one message_file_info row: an id plus title, local path, MIME type, size, progress and
 * status. All fields are boxed, so each may be null and map to a NULL column. MessageFileInfoDao
 * fills the object through the seven-argument constructor or the setters and reads it back through
 * the getters.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "message_file_info".
 */
public class MessageFileInfo implements java.io.Serializable {

    private Long id;
    private String title;
    private String localPath;
    private String mimeType;
    /**
     * Stored as Long in an INTEGER column; null means the SIZE column is NULL.
     */
    private Long size;
    private Long progress;
    private Integer status;

    public MessageFileInfo() {
    }

    /**
     * Argument order matches the column order in MessageFileInfoDao, which calls this constructor
     * with values read at offsets 0 to 6.
     */
    public MessageFileInfo(Long id, String title, String localPath, String mimeType, Long size, Long progress, Integer status) {
        this.id = id;
        this.title = title;
        this.localPath = localPath;
        this.mimeType = mimeType;
        this.size = size;
        this.progress = progress;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
