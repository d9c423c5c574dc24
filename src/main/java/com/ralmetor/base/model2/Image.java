/*
 * Serializable bean holding one image URL string; Activity keeps a list of these.
 */
package com.ralmetor.base.model2;

import java.io.Serializable;

public class Image implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
