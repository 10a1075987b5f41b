/*
 * Plain data holder for a list of keyword suggestions and the version number sent with them; it
 * has no logic beyond getters and setters.
 */
package com.syvero.toon.business.search.bean;

import java.util.List;

public class SearchPromptOutput {
    private List<String> keywordRecommend;//关键字推荐-接口返回
    private long version;//关键字推荐版本号


    public List<String> getKeywordRecommend() {
        return keywordRecommend;
    }

    public void setKeywordRecommend(List<String> keywordRecommend) {
        this.keywordRecommend = keywordRecommend;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }


}
