/*
 * Carries the query values of a search as independent fields behind plain getters and setters:
 * text for distance, location, fl and sort, a list for fq, and two ints for paging. No method
 * checks or links them.
 */
package com.syvero.toon.common.toontnp.search;

import java.io.Serializable;
import java.util.List;

/**
 * A search data as the Toon services describe it (read and written with gson).
 */
public class TNPSearchData implements Serializable {

    private String distance;
    private String location;
    private String fl;
    /**
     * The list is stored and returned as the same reference, so a caller's later edits to it show
     * here; it stays null until set.
     */
    private List<String> fq;
    /**
     * offset and limit default to 0 when never set, and no range is enforced, so negatives pass
     * through unchanged.
     */
    private int offset;
    private int limit;
    private String sort;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFl() {
        return fl;
    }

    public void setFl(String fl) {
        this.fl = fl;
    }

    public List<String> getFq() {
        return fq;
    }

    public void setFq(List<String> fq) {
        this.fq = fq;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
