/*
 * Collects the parameters of one search request, all kept as strings. Only the constructor runs
 * the keyword through stringFilter, which removes a fixed set of symbol characters and trims the
 * result.
 */
package com.syvero.toon.business.search.bean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchResultInput {
    private String start;
    private String rows;
    private String keyword;
    private String scene;//场景
    private String searchTypeNames;//类型
    private String feedIds;
    private String userId;

    @Override
    public String toString() {
        // Prints all seven fields, including feedIds, which has no getter or setter.
        return "SearchResultInput{" +
                "start='" + start + '\'' +
                ", rows='" + rows + '\'' +
                ", keyword='" + keyword + '\'' +
                ", scene='" + scene + '\'' +
                ", userId='" + userId + '\'' +
                ", searchTypeNames='" + searchTypeNames + '\'' +
                ", feedIds='" + feedIds + '\'' +
                '}';
    }

    public SearchResultInput(String start, String rows, String keyword, String scene, String searchTypeNames, String userId, String feedIds) {
        this.start = start;
        this.rows = rows;
        // Only the constructor filters the keyword; setKeyword stores its argument unchanged.
        this.keyword = stringFilter(keyword);
        this.scene = scene;
        this.searchTypeNames = searchTypeNames;
        this.userId = userId;
        this.feedIds = feedIds;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSearchTypeNames() {
        return searchTypeNames;
    }

    public void setSearchTypeNames(String searchTypeNames) {
        this.searchTypeNames = searchTypeNames;
    }

    /**
     * Removes each occurrence of ~ * & $ # > < = ^ and then trims, so "  a*b= " becomes "  ab "
     * and then "ab"; null input returns null.
     */
    String stringFilter(String str) throws PatternSyntaxException {
        String result;
        if (str == null) {
            result = null;
        } else {
            // Inside the brackets, ^ is not in first place and $ is not special, so every
            // character here is matched literally.
            String regEx = "[~*&$#><=^]";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            result = m.replaceAll("").trim();
        }
        return result;
    }
}
