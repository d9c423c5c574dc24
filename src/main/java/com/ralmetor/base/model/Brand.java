/*
 * Serializable bean for a brand with id, name, image URL, pinyin spelling, follow state and two
 * first-character fields. All access is through plain getters and setters.
 */
package com.ralmetor.base.model;

import java.io.Serializable;

public class Brand implements Serializable {
    private int id;
    private String name;
    private String imgUrl;
    /**
     * Stored separately from name; nothing here derives either from the other.
     */
    private String pinyin;
    /**
     * Follow state; following bean naming for booleans, its getter is isFollowing.
     */
    private boolean following;
    /**
     * Stored as given; this class never computes it from name or pinyin.
     */
    private String firstCharacter;
    /**
     * A plain flag that this class never sets from the other fields.
     */
    private boolean showFirstCharacter;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public String getFirstCharacter() {
        return firstCharacter;
    }

    public void setFirstCharacter(String firstCharacter) {
        this.firstCharacter = firstCharacter;
    }

    public boolean isShowFirstCharacter() {
        return showFirstCharacter;
    }

    public void setShowFirstCharacter(boolean showFirstCharacter) {
        this.showFirstCharacter = showFirstCharacter;
    }
}
