/*
 * Serializable bean for one order: number, status, quantity, total, time, two image URLs, and a
 * nested Activity, assistant User and shipping Address. It holds no logic, and total is stored as
 * given, not computed from quantity and price.
 */
package com.ralmetor.base.model2;

import com.ralmetor.base.model.User;

import java.io.Serializable;

public class Order implements Serializable {
    private long id;
    /**
     * A string order number, kept apart from the long id.
     */
    private String orderNum;
    /**
     * An int status code whose values are not defined in this class.
     */
    private int orderStatus;
    private int quantity;
    private double total;
    private long createTime;
    /**
     * Two fixed image slots rather than a list.
     */
    private String imageUrl1;
    private String imageUrl2;
    private Activity activity;
    /**
     * The assistant is a User, like Activity's author.
     */
    private User assistant;
    /**
     * The same Address type that AddressSelected carries.
     */
    private Address shippingAddress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public User getAssistant() {
        return assistant;
    }

    public void setAssistant(User assistant) {
        this.assistant = assistant;
    }

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
