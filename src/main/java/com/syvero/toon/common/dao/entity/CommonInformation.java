/*
 * Plain serializable holder for one row of common_information, whose only column is the nullable
 * Long primary key read and written by CommonInformationDao.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "common_information".
 */
public class CommonInformation implements java.io.Serializable {

    private Long id;

    public CommonInformation() {
    }

    public CommonInformation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
