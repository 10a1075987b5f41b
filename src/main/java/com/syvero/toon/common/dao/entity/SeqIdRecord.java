/*
 * Plain serializable holder for one seq_id_record row, carrying only a nullable Long primary key.
 */
package com.syvero.toon.common.dao.entity;

/**
 * Row of table "seq_id_record".
 */
public class SeqIdRecord implements java.io.Serializable {

    private Long id;

    public SeqIdRecord() {
    }

    public SeqIdRecord(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
