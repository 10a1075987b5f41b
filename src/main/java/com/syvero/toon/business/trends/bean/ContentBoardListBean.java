/*
 * Holds one page of board content for the trends feature: the regular item list and a separate
 * pinned list, both as ToonTrends, plus an integer image count status. The lists stay null until
 * their setters are called.
 */
package com.syvero.toon.business.trends.bean;

import java.util.List;

public class ContentBoardListBean {

    /**
     * Starts at 0. The setter stores any int unchanged, so the meaning of each value is left to
     * the callers.
     */
    private int imageCountStatus = 0;

    /*动态列表数据*/
    private List<ToonTrends> boardContentList;
    /*置顶动态列表数据*/
    private List<ToonTrends> stickList;

    public List<ToonTrends> getBoardContentList() {
        return boardContentList;
    }

    public void setBoardContentList(List<ToonTrends> boardContentList) {
        this.boardContentList = boardContentList;
    }

    public int getImageCountStatus() {
        return imageCountStatus;
    }

    public void setImageCountStatus(int imageCountStatus) {
        this.imageCountStatus = imageCountStatus;
    }

    public List<ToonTrends> getStickList() {
        return stickList;
    }

    public void setStickList(List<ToonTrends> stickList) {
        this.stickList = stickList;
    }
}
