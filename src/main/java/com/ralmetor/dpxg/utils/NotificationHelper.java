/*
 * Posts a system notification for an order status change; tapping it opens that order's detail
 * screen. Only the confirmed, canceled and delivering statuses get a title. Any other status
 * leaves the title empty, and nothing is posted. The tap starts OrderDetailActivity with the order
 * ID on top of its declared parent stack, so Back leads through the parent screens.
 */
package com.ralmetor.dpxg.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.ralmetor.base.model2.OrderStatus;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.activity.OrderDetailActivity;

import timber.log.Timber;

public class NotificationHelper {

    public static void notifyOrderStatus(Context context, long orderID, OrderStatus orderStatus) {

        String title = "";
        String text = "点击查看详情";
        // Statuses without a case keep the empty title, and the check below turns that into an
        // early return.
        switch (orderStatus) {
            case ORDER_CONFIRMED:
                title = "您的订单已确认";
                break;
            case ORDER_CANCELED:
                title = "您的订单已取消";
                break;
            case DELIVERING:
                title = "您的订单已发货";
                break;
        }
        if (TextUtils.isEmpty(title)) {
            Timber.d("notification title is empty.");
            return;
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setTicker(title);


        // The order ID travels to the detail screen as a long extra under the key order_id.
        Intent resultIntent = new Intent(context, OrderDetailActivity.class);
        resultIntent.putExtra("order_id", orderID);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(OrderDetailActivity.class);

        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the matching PendingIntent and replaces
        // its extras with this order's ID instead of creating a new one.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) UserApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);


        Notification notification = mBuilder.build();

        // The notification ID is always 0, so each new order notification replaces the previous
        // one instead of stacking.
        mNotificationManager.notify(0, notification);

    }
}
