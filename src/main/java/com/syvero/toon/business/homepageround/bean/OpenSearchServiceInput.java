/*
 * Holds a service search by title, with paging as the string offset start and the string count
 * rows. Values are kept exactly as set.
 */
package com.syvero.toon.business.homepageround.bean;

/**
 * 服务搜索的入参：按标题查询
 */
public class OpenSearchServiceInput {
    private String title;
    private String start;
    private String rows;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
