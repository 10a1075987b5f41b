/*
 * Holds one subscription category as a Serializable data holder whose only field is its name,
 * which is null until set.
 */
package com.syvero.toon.common.dto.event;

import java.io.Serializable;

/**
 * A subscribe category as the Toon services describe it (read and written with gson).
 */
public class TNPSubscribeCategory implements Serializable {

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
