/*
 * Base for every search result row. It stores the type code, where the row sits in its group, and
 * the remark name. Subclasses add their own content fields.
 */
package com.syvero.toon.business.search.bean;

import com.syvero.toon.business.search.util.SearchTypeEnum;

/**
 * 搜索结果的一行：所属类型的编码、在本组中的位置和本组大小，以及按备注名显示时的名字。
 */
public abstract class SearchResultItemBaseType {

    /**
     * Raw type code; getTypeEnum converts it on every call rather than storing the enum.
     */
    private String type;
    /**
     * Position of this row inside its type group; together with groupSize it tells whether the row
     * is first or last there.
     */
    private int indexInGroup;
    private int groupSize;
    private String remarkName;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The type code as a {@link SearchTypeEnum}; null for an unknown code.
     */
    public SearchTypeEnum getTypeEnum() {
        // Delegates the lookup to SearchTypeEnum.getTypeEnum and returns its result as is.
        return SearchTypeEnum.getTypeEnum(type);
    }

    public int getIndexInGroup() {
        return indexInGroup;
    }

    public void setIndexInGroup(int indexInGroup) {
        this.indexInGroup = indexInGroup;
    }

    public int getGroupSize() {
        return groupSize;
    }

    public void setGroupSize(int groupSize) {
        this.groupSize = groupSize;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }
}
