/*
 * Serializable record of a brand: an id, a name, a pinyin string and a following flag, with plain
 * getters and setters only.
 */
package com.ralmetor.dpxg.model;

import java.io.Serializable;

public class Brand implements Serializable {
    private int id;
    private String name;
    private String pinyin;
    private boolean following;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isFollowing() {
        return following;
    }

    /**
     * Changes only this object's flag; nothing in this class passes it on.
     */
    public void setFollowing(boolean following) {
        this.following = following;
    }
}
