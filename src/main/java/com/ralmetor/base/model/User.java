/*
 * Serializable user bean with an id, nickname, image, age and gender, brand and store names, and a
 * chat password. All access is through getters and setters, with no logic.
 */
package com.ralmetor.base.model;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * A long id, unlike Brand's int id.
     */
    private long id;
    private String nickname;
    /**
     * A string kept as given, with no parsing.
     */
    private String image;
    private int age;
    /**
     * Gender as an int code; this class defines no values for it.
     */
    private int gender;
    private String brandName;
    private String storeName;
    private String chatPassword;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getChatPassword() {
        return chatPassword;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }
}
