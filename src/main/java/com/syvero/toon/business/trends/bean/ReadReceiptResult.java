package com.syvero.toon.business.trends.bean;

import java.util.List;

/**
 * Aggregates read receipt data: two boxed counts and the list of ReadReceiptListResult records.
 * The setters return this, so a whole result can be built in one chained expression.
 */
public class ReadReceiptResult {

    /**
     * An Integer rather than an int, so an absent count stays null instead of reading as 0, and
     * callers must check it before unboxing.
     */
    private Integer diffusionCount;
    private Integer readReceiptCount;
    private List<ReadReceiptListResult> readReceiptList;

    public Integer getDiffusionCount() {
        return diffusionCount;
    }

    public ReadReceiptResult setDiffusionCount(Integer diffusionCount) {
        this.diffusionCount = diffusionCount;
        return this;
    }

    public Integer getReadReceiptCount() {
        return readReceiptCount;
    }

    public ReadReceiptResult setReadReceiptCount(Integer readReceiptCount) {
        this.readReceiptCount = readReceiptCount;
        return this;
    }

    public List<ReadReceiptListResult> getReadReceiptList() {
        return readReceiptList;
    }

    public ReadReceiptResult setReadReceiptList(List<ReadReceiptListResult> readReceiptList) {
        this.readReceiptList = readReceiptList;
        return this;
    }
}
