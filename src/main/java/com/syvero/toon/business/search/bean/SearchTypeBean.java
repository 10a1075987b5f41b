/*
 * Pairs a search type's code and display name with a sort key, and orders beans by that key.
 */
package com.syvero.toon.business.search.bean;

/**
 * 搜索类型：编码和名称
 */
public class SearchTypeBean implements Comparable<SearchTypeBean> {
    private String code;
    private String name;
    /**
     * Display order; a smaller value comes first.
     */
    private int sort;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int compareTo(SearchTypeBean other) {
        // Compares instead of subtracting, so extreme sort values cannot overflow. For example,
        // sort 1 against 3 gives -1, and equal values give 0.
        return sort < other.sort ? -1 : (sort == other.sort ? 0 : 1);
    }
}
