/*
 * Serializable holder for one self_description row: a nullable Long key and three nullable
 * Integers (selfIntroLabelId, sex, displayOrder). Fields are set together through the
 * four-argument constructor, the form SelfDescriptionDao uses when reading rows, or one at a time
 * through setters; the no-argument constructor leaves them all null.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "self_description".
 */
public class SelfDescription implements java.io.Serializable {

    private Long id;
    private Integer selfIntroLabelId;
    private Integer sex;
    private Integer displayOrder;

    public SelfDescription() {
    }

    /**
     * Arguments follow column order: id, selfIntroLabelId, sex, displayOrder. All three Integers
     * share a type, so an argument swap compiles without error.
     */
    public SelfDescription(Long id, Integer selfIntroLabelId, Integer sex, Integer displayOrder) {
        this.id = id;
        this.selfIntroLabelId = selfIntroLabelId;
        this.sex = sex;
        this.displayOrder = displayOrder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSelfIntroLabelId() {
        return selfIntroLabelId;
    }

    public void setSelfIntroLabelId(Integer selfIntroLabelId) {
        this.selfIntroLabelId = selfIntroLabelId;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

}
