/*
 * Holds the keyword and type code sent with a search prompt request.
 */
package com.syvero.toon.business.search.bean;

/**
 * 搜索联想的入参：关键字和类型
 */
public class SearchPromptInput {
    private String keyword;
    /**
     * The type code that selects which kind of results to prompt for.
     */
    private String type;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
