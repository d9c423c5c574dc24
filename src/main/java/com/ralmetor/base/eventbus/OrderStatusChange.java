/*
 * Event that identifies, by id only, an order whose status changed.
 */
package com.ralmetor.base.eventbus;

public class OrderStatusChange {
    public long orderID;

    public OrderStatusChange(long orderID) {
        this.orderID = orderID;
    }
}
