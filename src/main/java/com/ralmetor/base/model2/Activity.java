/*
 * Serializable bean for one activity. It holds text fields, two prices, two times and status
 * flags, plus a nested image list, author, brand and store. Order, Mall and FavChange refer to it.
 * Everything is read and written through getters and setters, with no logic of its own.
 */
package com.ralmetor.base.model2;

import com.ralmetor.base.model.Brand;
import com.ralmetor.base.model.User;

import java.io.Serializable;
import java.util.List;

public class Activity implements Serializable {
    private long id;
    private String title;
    private String content;
    private String detail;
    private String discountInfo;
    private String tag;
    /**
     * An int code whose meanings are not defined in this class.
     */
    private int type;
    /**
     * Prices are doubles, and nothing here ties currentPrice to originalPrice.
     */
    private double currentPrice;
    private double originalPrice;
    /**
     * Both times are longs stored as given; no unit or ordering is enforced here.
     */
    private long createTime;
    private long endTime;
    private String mallName;
    /**
     * An int option code stored as given.
     */
    private int postOption;
    /**
     * A flag stored on its own, not derived from endTime.
     */
    private boolean available;
    /**
     * collect has one getter, isCollect, and two setters, setCollect and setIsCollect, and both
     * setters write this field.
     */
    private boolean collect;
    /**
     * Kept separate from collect; changing collect does not change this count.
     */
    private int collectCount;
    /**
     * Null until set; holds Image beans.
     */
    private List<Image> activityItems;
    /**
     * Author uses the User bean from the model package.
     */
    private User author;
    private Brand brand;
    private Store store;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getMallName() {
        return mallName;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public int getPostOption() {
        return postOption;
    }

    public void setPostOption(int postOption) {
        this.postOption = postOption;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Writes the same field as setCollect, so either setter name sets collect.
     */
    public void setIsCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public List<Image> getActivityItems() {
        return activityItems;
    }

    public void setActivityItems(List<Image> activityItems) {
        this.activityItems = activityItems;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
