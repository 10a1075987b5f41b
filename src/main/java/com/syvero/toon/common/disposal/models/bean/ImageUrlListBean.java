/*
 * Wraps a list of ImageUrlBean in a Serializable object, so the whole list can travel in one
 * extra; the list stays null until set.
 */
package com.syvero.toon.common.disposal.models.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of images handed between screens (chosen photos, images to preview).
 */
public class ImageUrlListBean implements Serializable {

    private List<ImageUrlBean> imageUrlBeans;

    public List<ImageUrlBean> getImageUrlBeans() {
        return imageUrlBeans;
    }

    public void setImageUrlBeans(List<ImageUrlBean> imageUrlBeans) {
        this.imageUrlBeans = imageUrlBeans;
    }
}
