/*
 * Maps integer order-status codes to enum constants and to Chinese display labels. forValue turns
 * a stored code into a constant, and getString(int) chains it into getString(OrderStatus) to get
 * the label. Codes outside -1..5 fall back to ORDER_PLACED instead of failing.
 */
package com.ralmetor.base.model2;

public enum OrderStatus {

    //订单状态：-1-订单已取消, 1-订单已提交, 2-订单被确认, 3-订单已付款, 4-订单配送中, 5-订单已完成
    NO_ORDER(0),
    ORDER_CANCELED(-1),
    ORDER_PLACED(1),
    ORDER_CONFIRMED(2),
    PAYMENT_CONFIRMED(3),
    DELIVERING(4),
    DELIVERED(5);

    private final int status;

    OrderStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The fallback means forValue(7) and forValue(1) both return ORDER_PLACED, so an unknown code
     * reads as a placed order.
     */
    public static OrderStatus forValue(int status) {
        switch (status) {
            case -1:
                return ORDER_CANCELED;
            case 0:
                return NO_ORDER;
            case 5:
                return DELIVERED;
            case 4:
                return DELIVERING;
            case 3:
                return PAYMENT_CONFIRMED;
            case 2:
                return ORDER_CONFIRMED;
            case 1:
                return ORDER_PLACED;
            default:
                return ORDER_PLACED;
        }
    }

    public static String getString(int status) {
        return getString(forValue(status));
    }

    public static String getString(OrderStatus status) {

        // NO_ORDER has no case below, so its label comes back null; a null argument throws
        // NullPointerException at the switch.
        String statusString = null;

        switch (status) {
            case ORDER_CANCELED:
                statusString = "订单已取消";
                break;
            case ORDER_PLACED:
                statusString = "等待订单确认";
                break;
            case ORDER_CONFIRMED:
                statusString = "等待支付";
                break;
            case PAYMENT_CONFIRMED:
                statusString = "等待发货";
                break;
            case DELIVERING:
                statusString = "等待收货中";
                break;
            case DELIVERED:
                statusString = "订单已完成";
                break;

        }
        return statusString;
    }
}
