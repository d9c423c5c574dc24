/*
 * Shows one order's details and lets the user pay, cancel, confirm receipt, view the delivery
 * photos, open the related activity or chat with its author. onCreate and onNewIntent both read
 * the order id from the intent and start loadData. When the screen is launched right after placing
 * an order, they also open the payment screen on top. loadData keeps the first returned order and
 * its activity in shared fields and calls render. render restores the status views to a default
 * layout and then sets texts, colors and visibility for the current OrderStatus. The click
 * handlers read the stored order. confirmDelivery and cancel send a status update and, on success,
 * change the local status, re-render, post an OrderStatusChange event and message the order's
 * assistant.
 */
package com.ralmetor.dpxg.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.ralmetor.base.BaseActivity;
import com.ralmetor.base.common.EaseMobHelper;
import com.ralmetor.base.contact.RequestUrl;
import com.ralmetor.base.eventbus.OrderStatusChange;
import com.ralmetor.base.http.HttpResponse;
import com.ralmetor.base.http.Listener;
import com.ralmetor.base.model2.Activity;
import com.ralmetor.base.model2.Order;
import com.ralmetor.base.model2.OrderStatus;
import com.ralmetor.base.util.DateTimeUtil;
import com.ralmetor.base.util.DisplayUtil;
import com.ralmetor.base.util.ImageUtils;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.NavigationManager;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.hyphenate.easeui.ui.EaseShowBigImageActivity;
import com.hyphenate.easeui.utils.EaseImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    /**
     * Holds -1 when the intent carried no id, and loadData treats -1 as nothing to load.
     * confirmDelivery and cancel send this value, not order.getId(), as the order to update.
     */
    private long orderID;
    /**
     * Stays null until the first successful load, and action() checks for that. After a confirmed
     * delivery or cancel it is updated in place rather than reloaded.
     */
    private Order order;
    private String from;

    /**
     * Assigned together with order in the load response. openActivity and chat pass it on, and
     * render reads its title, store and first item image from it.
     */
    private Activity activity;  // 保存活动信息给咨询客服使用

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.cover)
    ImageView cover;

    @InjectView(R.id.cancel)
    ImageView cancel;

    @InjectView(R.id.image1)
    ImageView image1;

    @InjectView(R.id.image2)
    ImageView image2;

    @InjectView(R.id.image_container)
    View imageContainer;

    @InjectView(R.id.order_title)
    TextView orderTitle;

    @InjectView(R.id.order_status_comment)
    TextView orderStatusCommentView;

    @InjectView(R.id.store_name)
    TextView storeNameView;

    @InjectView(R.id.order_id)
    TextView orderIDView;

    @InjectView(R.id.order_date)
    TextView orderDateView;

    @InjectView(R.id.address)
    TextView addressView;

    @InjectView(R.id.name)
    TextView nameView;

    @InjectView(R.id.phone)
    TextView phoneView;

    @InjectView(R.id.count)
    TextView countView;

    @InjectView(R.id.total)
    TextView totalView;

    /**
     * The three order steps. render highlights the current step in the primary color and shows the
     * others in grey.
     */
    @InjectView(R.id.status_1)
    TextView status1;
    @InjectView(R.id.status_2)
    TextView status2;
    @InjectView(R.id.status_3)
    TextView status3;

    @InjectView(R.id.status_divider_1)
    TextView statusDivider1;
    @InjectView(R.id.status_divider_2)
    TextView statusDivider2;

    @InjectView(R.id.action)
    TextView actionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must follow setContentView, because the injector's required lookups search the layout
        // that was just inflated.
        ButterKnife.inject(this);

        // With no "order_id" extra this is -1, so loadData sends nothing and the screen keeps its
        // layout defaults.
        orderID = getIntent().getLongExtra("order_id", -1);
        // loadData only starts the request, and render runs later from its listener. The payment
        // screen below can therefore open before the order details arrive.
        loadData();
        from = getIntent().getStringExtra("from");
        // 下单之后的跳转
        if ("place_order".equals(from)) {
            // The placed order arrives as a serializable extra and is passed unchanged to
            // PayActivity. If the extra is missing or null, only the detail screen is shown.
            Order placedOrder = (Order) getIntent().getSerializableExtra("order");
            if (placedOrder != null) {
                Intent intent = new Intent(this, PayActivity.class);
                intent.putExtra("order", placedOrder);
                startActivity(intent);
            }

        }
    }

    /**
     * Runs when an intent is delivered to an instance that already exists. It repeats the onCreate
     * steps, overwriting orderID and from, so the screen switches to the new order once its
     * response arrives.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        orderID = intent.getLongExtra("order_id", -1);
        loadData();
        from = intent.getStringExtra("from");
        // 下单之后的跳转
        if ("place_order".equals(from)) {
            Order placedOrder = (Order) intent.getSerializableExtra("order");
            if (placedOrder != null) {
                Intent payIntent = new Intent(this, PayActivity.class);
                payIntent.putExtra("order", placedOrder);
                startActivity(payIntent);
            }
        }
    }

    /**
     * Sends nothing when orderID is -1. On response code 0, the data is parsed as a JSON array of
     * Order and only the first element is used. An empty array, or any non-zero code, just
     * dismisses the progress dialog and leaves the previous order and screen unchanged.
     */
    private void loadData() {
        if (orderID != -1) {
            showProgressDialog();
            DpxgRequest request = new DpxgRequest(RequestUrl.URL_GET_ORDER);
            request.setParam("orderID", String.valueOf(orderID));
            request.setListener(new Listener() {
                @Override
                public void onResponse(HttpResponse httpResponse) {
                    dismissProgressDialog();
                    if (httpResponse.getCode() == 0) {
                        List<Order> orderList = JSONArray.parseArray(httpResponse.getData(), Order.class);
                        if (!orderList.isEmpty()) {
                            order = orderList.get(0);
                            // Refreshed at the same time as order, so chat and openActivity refer
                            // to the order that was just loaded.
                            activity = order.getActivity();
                            render();
                        }
                    }
                }

                @Override
                public void onException(Exception e) {
                    dismissProgressDialog();
                    // Only a thrown exception shows the load-failed toast. A response with an
                    // error code shows nothing.
                    ToastUtil.makeToast(OrderDetailActivity.this, "载入失败");
                }
            });
            request.execute();
        }
    }

    /**
     * Runs after every load and status change, so it cannot rely on what the previous call left.
     * It first makes all three steps, both dividers and the total visible and hides the cancel
     * button and photo box. The switch then hides what the current status does not use. For
     * example, after DELIVERED hides steps 2 and 3, a later render for another status shows them
     * again.
     */
    private void render() {
        this.countView.setText(String.valueOf(order.getQuantity()));
        this.orderIDView.setText(String.valueOf(order.getOrderNum()));
        this.orderDateView.setText(DateTimeUtil.formatDate(order.getCreateTime()));
        this.totalView.setText(String.format("总计：%s 元", order.getTotal()));
        // Without a shipping address, the address, name and phone views keep whatever text they
        // already had.
        if (order.getShippingAddress() != null) {
            this.addressView.setText(order.getShippingAddress().getAddressSummary());
            this.nameView.setText(order.getShippingAddress().getAddressTitle());
            this.phoneView.setText(String.valueOf(order.getShippingAddress().getPhone()));
        }

        imageContainer.setVisibility(View.VISIBLE);
        // generate image url
        String imageUrl1 = ImageUtils.generateThumbnailUrlForQiniu(order.getImageUrl1(), DisplayUtil.dip2px(92, getApplicationContext()), DisplayUtil.dip2px(92, getApplicationContext()));
        String imageUrl2 = ImageUtils.generateThumbnailUrlForQiniu(order.getImageUrl2(), DisplayUtil.dip2px(92, getApplicationContext()), DisplayUtil.dip2px(92, getApplicationContext()));

        // 恢复所有按钮
        status1.setVisibility(View.VISIBLE);
        status2.setVisibility(View.VISIBLE);
        status3.setVisibility(View.VISIBLE);

        statusDivider1.setVisibility(View.VISIBLE);
        statusDivider2.setVisibility(View.VISIBLE);
        totalView.setVisibility(View.VISIBLE);

        // The photo box and cancel button start hidden. Only DELIVERING and DELIVERED show the box
        // again, and only ORDER_CONFIRMED shows cancel.
        imageContainer.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);


        // render according to status
        switch (OrderStatus.forValue(order.getOrderStatus())) {
            // Unpaid order: the first step is highlighted, cancel becomes visible, and the action
            // button leads to payment.
            case ORDER_CONFIRMED:
                orderTitle.setText("等待支付");
                orderStatusCommentView.setText("30分钟未支付订单将自动取消");
                status1.setText("等待支付");
                status1.setTextColor(getResources().getColor(R.color.primary_color));
                status2.setText("等待发货");
                status2.setTextColor(getResources().getColor(R.color.text_color_grey));
                status3.setText("等待送达");
                status3.setTextColor(getResources().getColor(R.color.text_color_grey));

                cancel.setVisibility(View.VISIBLE);
                actionView.setText("去支付");
                break;
            case PAYMENT_CONFIRMED:
                orderTitle.setText("等待发货");
                orderStatusCommentView.setText("六点之前下单当天发货，六点之后下单次日发货");
                status1.setText("等待支付");
                status1.setTextColor(getResources().getColor(R.color.text_color_grey));
                status2.setText("等待发货");
                status2.setTextColor(getResources().getColor(R.color.primary_color));
                status3.setText("等待送达");
                status3.setTextColor(getResources().getColor(R.color.text_color_grey));
                actionView.setText("看看别的");
                break;
            case DELIVERING:
                orderTitle.setText("商品已经发出");
                orderStatusCommentView.setText("请查阅实体店小票以及快递单照片");
                status1.setText("等待支付");
                status1.setTextColor(getResources().getColor(R.color.text_color_grey));
                status2.setText("等待发货");
                status2.setTextColor(getResources().getColor(R.color.text_color_grey));
                status3.setText("等待送达");
                status3.setTextColor(getResources().getColor(R.color.primary_color));
                actionView.setText("确认收货");

                // A photo is loaded only when its thumbnail URL is non-empty, so a missing photo
                // leaves that image view as it was. Picasso fits and crops the image to the view
                // and shows a placeholder color while loading.
                imageContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imageUrl1)) {
                    Picasso.with(OrderDetailActivity.this).load(imageUrl1)
                            .fit().centerCrop().placeholder(R.color.placeholder_color_1)
                            .into(image1);
                }

                if (!TextUtils.isEmpty(imageUrl2)) {
                    Picasso.with(OrderDetailActivity.this).load(imageUrl2)
                            .fit().centerCrop().placeholder(R.color.placeholder_color_1)
                            .into(image2);
                }
                break;
            // Delivered and canceled orders collapse the step tracker to a single step by hiding
            // steps 2 and 3 and both dividers.
            case DELIVERED:
                orderTitle.setText("商品已送达");
                orderStatusCommentView.setText("谢谢您的信任，我们相信总有人更在乎品质！");
                status1.setText("已送达");
                status1.setTextColor(getResources().getColor(R.color.primary_color));

                status2.setVisibility(View.GONE);
                status3.setVisibility(View.GONE);
                statusDivider1.setVisibility(View.GONE);
                statusDivider2.setVisibility(View.GONE);
                actionView.setText("看看别的");
                imageContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imageUrl1)) {
                    Picasso.with(OrderDetailActivity.this).load(imageUrl1)
                            .fit().centerCrop().placeholder(R.color.placeholder_color_1)
                            .into(image1);
                }

                if (!TextUtils.isEmpty(imageUrl2)) {
                    Picasso.with(OrderDetailActivity.this).load(imageUrl2)
                            .fit().centerCrop().placeholder(R.color.placeholder_color_1)
                            .into(image2);
                }
                break;
            case ORDER_CANCELED:
                orderTitle.setText("订单已取消");
                orderStatusCommentView.setText("谢谢您的支持！快再去看看您其他的精选好货吧！");
                status1.setText("已取消");
                status1.setTextColor(getResources().getColor(R.color.primary_color));
                status2.setVisibility(View.GONE);
                status3.setVisibility(View.GONE);
                statusDivider1.setVisibility(View.GONE);
                statusDivider2.setVisibility(View.GONE);
                // Only the canceled state also hides the total line.
                totalView.setVisibility(View.GONE);
                actionView.setText("看看别的");
                break;
        }

        // Uses activity directly, relying on loadData having set it from the same order before
        // calling render.
        this.title.setText(activity.getTitle());
        // With no store, or a store with an empty name, the view is set to INVISIBLE, which keeps
        // its space in the layout, instead of GONE.
        if (activity.getStore() != null && !TextUtils.isEmpty(activity.getStore().getName())) {
            storeNameView.setText(activity.getStore().getName());
            storeNameView.setVisibility(View.VISIBLE);
        } else {
            storeNameView.setVisibility(View.INVISIBLE);
        }

        // The cover is the first activity item's image, requested at the same 92 dp square size as
        // the photos.
        String coverUrl = ImageUtils.generateThumbnailUrlForQiniu(activity.getActivityItems().get(0).getImageUrl(),
                DisplayUtil.dip2px(92, getApplicationContext()), DisplayUtil.dip2px(92, getApplicationContext()));
        Picasso.with(OrderDetailActivity.this).load(coverUrl)
                .fit().centerCrop().placeholder(R.color.placeholder_color_1).into(cover);

    }

    /**
     * Depends on the status the screen last drew: unpaid goes to payment, DELIVERING confirms
     * receipt, and every other status returns to the main screen and closes this one. Before an
     * order has loaded it does nothing.
     */
    @OnClick(R.id.action)
    void action() {

        if (order == null) {
            return;
        }
        // Compares the raw status int with each enum's value. After confirmDelivery or cancel
        // updates the stored order, the next tap takes the branch for the new status.
        if (order.getOrderStatus() == OrderStatus.ORDER_CONFIRMED.getStatus()) {
            Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
            intent.putExtra("order", order);
            startActivity(intent);
        } else if (order.getOrderStatus() == OrderStatus.DELIVERING.getStatus()) {
            confirmDelivery();
        } else {
            NavigationManager.navigateToMain(this, "see_other");
            finish();
        }

    }

    @OnClick(R.id.activity_container)
    void openActivity() {
        // Passes the activity exactly as it was stored by the last load.
        NavigationManager.navigateToActivityDetail(this, activity);
    }

    @OnClick(R.id.chat)
    void chat() {
        // Does nothing until an order has loaded. After that it opens a chat with the activity
        // author's id as the peer and passes the activity along.
        if (activity == null) {
            return;
        }
        NavigationManager.navigateToChat(OrderDetailActivity.this,
                String.valueOf(activity.getAuthor().getId()), activity);
    }

    @OnClick(R.id.image1)
    void openImage1() {
        // Opens the full-size image URL rather than the 92 dp thumbnail. It also passes the local
        // path that EaseImageUtils maps that URL to, and does nothing when the order has no first
        // photo.
        if (!TextUtils.isEmpty(order.getImageUrl1())) {
            Intent intent = new Intent(OrderDetailActivity.this, EaseShowBigImageActivity.class);
            intent.putExtra("remotepath", order.getImageUrl1());
            intent.putExtra("localUrl", EaseImageUtils.getImagePath(order.getImageUrl1()));
            startActivity(intent);
        }
    }

    @OnClick(R.id.image2)
    void openImage2() {
        // Same as openImage1, but for the order's second photo.
        if (!TextUtils.isEmpty(order.getImageUrl2())) {
            Intent intent = new Intent(OrderDetailActivity.this, EaseShowBigImageActivity.class);
            intent.putExtra("remotepath", order.getImageUrl2());
            intent.putExtra("localUrl", EaseImageUtils.getImagePath(order.getImageUrl2()));
            startActivity(intent);
        }
    }

    /**
     * Requests status DELIVERED for orderID. On code 0 it posts the change event, updates the
     * stored order's status and re-renders, instead of reloading. It then messages the order's
     * assistant. A non-zero code and an exception both show the network-error toast.
     */
    private void confirmDelivery() {
        showProgressDialog();
        DpxgRequest request = new DpxgRequest(RequestUrl.URL_UPDATE_ORDER);
        request.setParam("orderStatus", String.valueOf(OrderStatus.DELIVERED.getStatus()));
        request.setParam("orderID", String.valueOf(orderID));
        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                dismissProgressDialog();
                if (httpResponse.getCode() == 0) {
                    // The event carries only the order id, so subscribers must look up the new
                    // status themselves.
                    UserApplication.getInstance().getEventBus().post(new OrderStatusChange(order.getId()));
                    order.setOrderStatus(OrderStatus.DELIVERED.getStatus());
                    render();
                    // 发送消息
                    EaseMobHelper.sendOrderStatusChangedMessage(String.valueOf(order.getAssistant().getId()), String.valueOf(orderID), OrderStatus.DELIVERED);

                } else {
                    ToastUtil.makeNetworkErrorToast(getApplicationContext());
                }
            }

            @Override
            public void onException(Exception e) {
                dismissProgressDialog();
                ToastUtil.makeNetworkErrorToast(getApplicationContext());
            }
        });
        request.execute();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        // Acts only on unpaid orders, the only state in which render shows the button. The
        // negative button just closes the dialog, and only the positive button sends the cancel
        // request.
        if (order.getOrderStatus() == OrderStatus.ORDER_CONFIRMED.getStatus()) {
            new AlertDialog.Builder(OrderDetailActivity.this, R.style.DpxgTheme_AlertDialog).setMessage("真的要取消这个订单吗").setNegativeButton("再想想", null).setPositiveButton("确认取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showProgressDialog();
                    DpxgRequest request = new DpxgRequest(RequestUrl.URL_UPDATE_ORDER);
                    request.setParam("orderStatus", String.valueOf(OrderStatus.ORDER_CANCELED.getStatus()));
                    request.setParam("orderID", String.valueOf(orderID));
                    request.setListener(new Listener() {
                        @Override
                        public void onResponse(HttpResponse data) {
                            dismissProgressDialog();
                            if (data.getCode() == 0) {
                                // 发送消息
                                EaseMobHelper.sendOrderStatusChangedMessage(String.valueOf(order.getAssistant().getId()), String.valueOf(orderID), OrderStatus.ORDER_CANCELED);
                                UserApplication.getInstance().getEventBus().post(new OrderStatusChange(order.getId()));
                                ToastUtil.makeToast(OrderDetailActivity.this, "已取消订单");
                                order.setOrderStatus(OrderStatus.ORDER_CANCELED.getStatus());
                                render();
                            } else {
                                ToastUtil.makeToast(OrderDetailActivity.this, "取消订单失败");
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            dismissProgressDialog();
                            ToastUtil.makeToast(OrderDetailActivity.this, "取消订单失败");
                        }
                    });
                    request.execute();
                }
            }).show();
        }
    }
}
