/*
 * Holds one message_img_info row: a nullable Long id that MessageImgInfoDao binds, reads and sets
 * after insert.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "message_img_info".
 */
public class MessageImgInfo implements java.io.Serializable {

    private Long id;

    public MessageImgInfo() {
    }

    public MessageImgInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
