/*
 * Serializable holder for one select_city row: a nullable Long key and four nullable strings
 * (name, initial, parentId, titlePinYin). The no-argument constructor leaves every field null; the
 * five-argument one sets them all at once, the form SelectCityDao uses when reading rows.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "select_city".
 */
public class SelectCity implements java.io.Serializable {

    private Long id;
    private String name;
    private String initial;
    private String parentId;
    private String titlePinYin;

    public SelectCity() {
    }

    /**
     * Arguments follow column order: id, name, initial, parentId, titlePinYin. Swapping two String
     * arguments still compiles but stores values in the wrong fields.
     */
    public SelectCity(Long id, String name, String initial, String parentId, String titlePinYin) {
        this.id = id;
        this.name = name;
        this.initial = initial;
        this.parentId = parentId;
        this.titlePinYin = titlePinYin;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitlePinYin() {
        return titlePinYin;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

}
