/*
 * Renders one order row: onBind reads the Order and its Activity and fills title, clerk, status,
 * price, quantity and store name. It then picks the action button's label and visibility from the
 * order status and loads a cover thumbnail. Because holders are recycled, button visibility and
 * status colour are reset on every bind before the status switch changes them. Tapping the row
 * opens the order detail page; tapping the action button opens payment for a confirmed order and
 * the detail page otherwise.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Order;
import com.ralmetor.base.model2.OrderStatus;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ImageUtils;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.activity.OrderDetailActivity;
import com.ralmetor.dpxg.activity.PayActivity;
import com.ralmetor.dpxg.model.Model;
import com.squareup.picasso.Picasso;

public class OrderViewHolder extends BaseHolder<Model> {

    @InjectView(R.id.title)
    TextView titleView;
    @InjectView(R.id.order_status)
    TextView statusView;
    @InjectView(R.id.order_status_comment)
    TextView statusCommentView;
    @InjectView(R.id.author)
    TextView author;
    @InjectView(R.id.store_name)
    TextView storeNameView;
    @InjectView(R.id.price)
    TextView price;
    @InjectView(R.id.count)
    TextView count;
    @InjectView(R.id.action)
    TextView action;
    @InjectView(R.id.cover)
    ImageView cover;

    private Order order;
    private Activity activity;

    public OrderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.inject(this, itemView);
    }

    @Override
    protected void onBind(Model model) {
        this.order = (Order) model.data;
        activity = order.getActivity();

        titleView.setText(activity.getTitle());
        author.setText("营业员：" + activity.getAuthor().getNickname());
        statusView.setText(OrderStatus.getString(order.getOrderStatus()));
        // A total of 12.5 shows as "¥ 12.5", and a quantity of 3 shows as "x3".
        price.setText("¥ " + String.valueOf(order.getTotal()));
        count.setText("x" + String.valueOf(order.getQuantity()));

        if (activity.getStore() != null && !TextUtils.isEmpty(activity.getStore().getName())) {
            storeNameView.setText(activity.getStore().getName());
            storeNameView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the row keeps the store name's space even without a store.
            storeNameView.setVisibility(View.INVISIBLE);
        }

        String actionText = "";
        // Defaults for this bind, since a recycled holder may still carry a hidden button or the
        // green status of a delivered order.
        action.setVisibility(View.VISIBLE);
        statusView.setTextColor(context.getResources().getColor(R.color.primary_color));

        // Confirmed orders get a pay label and delivering orders a confirm-receipt label; every
        // other status, delivered included, hides the button and leaves its text empty.
        switch (OrderStatus.forValue(order.getOrderStatus())) {
            case ORDER_CONFIRMED:
                actionText = "去支付";
                break;
            case DELIVERING:
                actionText = "确认收货";
                break;
            case DELIVERED:
                // delivered orders show a green status and no action
                statusView.setTextColor(context.getResources().getColor(R.color.green));
            default:
                action.setVisibility(View.GONE);
                break;
        }
        action.setText(actionText);

        String orderComment = "";
        switch (OrderStatus.forValue(order.getOrderStatus())) {
            case ORDER_CONFIRMED:
                orderComment = "";
                break;
            default:
                break;
        }
        statusCommentView.setText(orderComment);

        String coverUrl = null;
        // Takes the first activity item's image at a 92dp square converted to pixels; any failure,
        // such as an empty item list, is caught and leaves coverUrl null.
        try {
            coverUrl = ImageUtils.generateThumbnailUrlForQiniu(activity.getActivityItems().get(0).getImageUrl(), DisplayUtil.dip2px(92, context), DisplayUtil.dip2px(92, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a null URL Picasso makes no request and only shows the placeholder colour.
        Picasso.with(context)
                .load(coverUrl)
                .fit()
                .centerCrop()
                .placeholder(R.color.placeholder_color_1)
                .into(cover);

        // The listener reads the order field at click time, so it opens whichever order is
        // currently bound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("order_id", order.getId());
                context.startActivity(intent);
            }
        });
    }

    @OnClick(R.id.action)
    void action() {
        // Compares the raw status code with the confirmed value; only that case goes to payment,
        // passing the whole order rather than its id.
        if (order.getOrderStatus() == OrderStatus.ORDER_CONFIRMED.getStatus()) {
            // 去支付
            Intent i = new Intent(context, PayActivity.class);
            i.putExtra("order", order);
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, OrderDetailActivity.class);
            i.putExtra("order_id", order.getId());
            context.startActivity(i);
        }
    }
}
