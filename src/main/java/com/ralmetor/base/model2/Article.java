/*
 * Serializable bean for an article with id, title, URL and picture URL; Select extends it.
 */
package com.ralmetor.base.model2;

import java.io.Serializable;

public class Article implements Serializable {
    private long id;
    private String title;
    /**
     * url and picUrl are plain strings stored as given, not parsed.
     */
    private String url;
    private String picUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
