/*
 * Serializable record of one Activity: its author, text, up to nine image strings with the first
 * one's size, a store name, an x and y pair, start and end times, a type, a collect count and a
 * collect flag. It only holds values through getters and setters; nothing is checked or derived
 * here.
 */
package com.ralmetor.dpxg.model;

import com.ralmetor.base.model.User;

import java.io.Serializable;

/**
 * Being Serializable lets an instance go into an Intent extra or Bundle as is, provided the User
 * it holds is serializable too.
 */
public class Activity implements Serializable {
    private int id;
    private User author;
    private String content;
    /**
     * An int whose values are not interpreted anywhere in this class.
     */
    private int type;
    private int collectCount;
    /**
     * One flag written by both setIsCollect and setCollect, so either setter name updates it.
     */
    private boolean collect;
    /**
     * Nine fixed slots rather than a list; any of them may be null.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    private String img7;
    private String img8;
    private String img9;
    /**
     * Sizes are kept for the first image only; both stay 0 unless set.
     */
    private int img1Width;
    private int img1Height;
    private String storeName;
    /**
     * Boxed Double, so x and y can be null when absent, unlike the int fields, which default to 0.
     */
    private Double x;
    private Double y;
    /**
     * Times are kept as raw strings; no format is parsed or checked here.
     */
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Same effect as setCollect below.
     */
    public void setIsCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public String getImg5() {
        return img5;
    }

    public void setImg5(String img5) {
        this.img5 = img5;
    }

    public String getImg6() {
        return img6;
    }

    public void setImg6(String img6) {
        this.img6 = img6;
    }

    public String getImg7() {
        return img7;
    }

    public void setImg7(String img7) {
        this.img7 = img7;
    }

    public String getImg8() {
        return img8;
    }

    public void setImg8(String img8) {
        this.img8 = img8;
    }

    public String getImg9() {
        return img9;
    }

    public void setImg9(String img9) {
        this.img9 = img9;
    }

    public int getImg1Width() {
        return img1Width;
    }

    public void setImg1Width(int img1Width) {
        this.img1Width = img1Width;
    }

    public int getImg1Height() {
        return img1Height;
    }

    public void setImg1Height(int img1Height) {
        this.img1Height = img1Height;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
