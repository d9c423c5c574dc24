/*
 * Sets the view's text to a fixed label for each listed OrderStatus; ORDER_PLACED and
 * ORDER_CONFIRMED get the same label.
 */
package com.ralmetor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralmetor.base.model2.OrderStatus;

public class OrderStatusView extends TextView {

    public OrderStatusView(Context context) {
        super(context);
    }

    public OrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatus(OrderStatus orderStatus) {
        // Switching on a null status throws NullPointerException, and a value with no case leaves
        // the previous text in place.
        switch (orderStatus) {
            case ORDER_PLACED:
                setText("已下单");
                break;
            case ORDER_CONFIRMED:
                setText("已下单");
                break;
            case PAYMENT_CONFIRMED:
                setText("已付款");
                break;
            case DELIVERING:
                setText("已发货");
                break;
            case DELIVERED:
                setText("已确认收货");
                break;
        }

    }
}
