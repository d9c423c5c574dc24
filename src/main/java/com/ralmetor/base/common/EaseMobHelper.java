/*
 * Sends command (CMD) messages through the Hyphenate chat client to tell another user that an
 * order's status or a chat item has changed. Each message carries an action string in its body and
 * named attributes, using the public constants below as both action and attribute names, so a
 * receiver that checks these same constants can tell the two kinds apart. Both methods build,
 * address and send the message in one step and then log it with Timber.
 */
package com.ralmetor.base.common;

import com.ralmetor.base.model2.OrderStatus;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import timber.log.Timber;

public class EaseMobHelper {

    public static final String ACTION_CHAT_ITEM_CHANGED = "chat_item_changed";
    public static final String ACTION_ORDER_STATUS_CHANGED = "order_status_changed";
    public static final String ORDER_ID = "order_id";
    public static final String USER_ID = "user_id";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String ORDER_STATUS = "order_status";

    public static void sendOrderStatusChangedMessage(String to, String orderID, OrderStatus orderStatus) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(ACTION_ORDER_STATUS_CHANGED);    // 发送CMD 类型消息
        cmdMsg.setAttribute(ORDER_ID, orderID);
        // Only the value from getStatus goes into the message, not the OrderStatus object, so
        // orderStatus must not be null here.
        cmdMsg.setAttribute(ORDER_STATUS, orderStatus.getStatus());
        cmdMsg.setReceipt(to); // 对方/群组的username
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);   // 发送消息
        Timber.d("sendOrderStatusChangedMessage: to=%s, orderID=%s, orderStatus=%s", to, orderID, orderStatus);
    }

    /**
     * Sends userID and activityID as attributes, but the debug log records only the recipient and
     * the activity.
     */
    public static void sendChatItemChangedMessage(String to, String userID, String activityID) {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(ACTION_CHAT_ITEM_CHANGED);    // 发送CMD 类型消息
        cmdMsg.setReceipt(to); // 对方/群组的username
        cmdMsg.setAttribute(USER_ID, userID);
        cmdMsg.setAttribute(ACTIVITY_ID, activityID);
        cmdMsg.addBody(cmdBody);
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);   // 发送消息
        Timber.d("sendChatItemChangedMessage: to=%s, activityID=%s", to, activityID);
    }
}
