/*
 * Shows an order for payment, lets the user pick a payment channel, and runs the
 * charge-and-confirm round trip. onCreate takes the order passed in the intent, and loadData
 * reloads it from the server before render fills in the title and total. pay asks the server for a
 * charge on the current channel and hands it to Pingpp, whose result comes back through
 * onActivityResult. A reported success triggers queryPaid, which asks the server to confirm
 * payment; the screen then broadcasts the change, opens the order detail and closes itself. The
 * channel field is shared by both choose methods and both channel-bearing requests.
 */
package com.ralmetor.dpxg.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralmetor.base.model2.Order;
import com.ralmetor.base.model2.OrderStatus;
import com.ralmetor.base.util.ToastUtil;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.http.DpxgOldRequest;
import com.ralmetor.dpxg.http.DpxgRequest;
import com.pingplusplus.android.Pingpp;

import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class PayActivity extends BaseActivity {

    @InjectView(R.id.title)
    TextView             title;
    @InjectView(R.id.total)
    TextView             total;

    @InjectView(R.id.wechat_selected)
    ImageView            wechatSelected;
    @InjectView(R.id.alipay_selected)
    ImageView            alipaySelected;

    /**
     * Payment channel sent with both the charge request and the paid-status request; it starts as
     * "wx" and only the two choose methods change it.
     */
    private String       channel = "wx";

    /**
     * -1 means no order id, and loadData then makes no request.
     */
    private long         orderID = -1;
    private Order        order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.inject(this);

        order = (Order) getIntent().getSerializableExtra("order");
        orderID = order.getId();
        loadData();
    }

    private void loadData() {
        if (orderID != -1) {
            showProgressDialog();
            DpxgRequest request = new DpxgRequest(RequestUrl.URL_GET_ORDER);
            request.setParam("orderID", String.valueOf(orderID));
            request.setListener(new Listener() {
                @Override
                public void onResponse(HttpResponse response) {
                    dismissProgressDialog();
                    // Only a zero code with a non-empty list updates the screen; any other reply
                    // just closes the dialog and leaves the views as they were, with no message.
                    if (response.getCode() == 0) {
                        List<Order> data = JSONArray.parseArray(response.getData(), Order.class);
                        if (!data.isEmpty()) {
                            // The first element replaces the order from the intent, so later
                            // requests use the server's copy.
                            order = data.get(0);
                            render();
                        }
                    }
                }

                @Override
                public void onException(Exception e) {
                    dismissProgressDialog();
                    ToastUtil.makeToast(PayActivity.this, "载入失败");
                }
            });
            request.execute();
        }
    }

    private void render() {
        title.setText("订单号：" + order.getOrderNum());
        total.setText(String.format("总计：%s元", order.getTotal()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return for the payment request code, with pay_result "success", leads
        // on to queryPaid; every other outcome is only logged.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");
                Timber.d("result=%s, errorMsg=%s, extraMsg=%s", result, errorMsg, extraMsg);
                if ("success".equals(result)) {
                    queryPaid();
                }
            }
        }

    }

    private void queryPaid() {
        showProgressDialog("正在查询支付结果");

        DpxgRequest request = new DpxgRequest(RequestUrl.URL_GET_ORDER_PAID);
        request.setParam("channel", channel);
        request.setParam("orderID", String.valueOf(order.getId()));
        request.setListener(new Listener() {
            @Override
            public void onResponse(HttpResponse data) {
                dismissProgressDialog();
                // Success here is decided by isResult, unlike loadData, which checks getCode.
                if (data.isResult()) {
                    // The event carries the order id to event-bus subscribers; finish after
                    // startActivity takes this screen off the stack, so back leads past it.
                    UserApplication.getInstance().getEventBus().post(new OrderStatusChange(order.getId()));

                    Intent it = new Intent(PayActivity.this, OrderDetailActivity.class);
                    it.putExtra("order_id", order.getId());
                    startActivity(it);

                    // send message
                    EaseMobHelper.sendOrderStatusChangedMessage(
                            String.valueOf(order.getAssistant().getId()),
                            String.valueOf(order.getId()),
                            OrderStatus.PAYMENT_CONFIRMED);
                    finish();
                } else {
                    ToastUtil.makeToast(getApplicationContext(), "获取订单支付状态失败");
                }
            }

            @Override
            public void onException(Exception e) {
                dismissProgressDialog();
                ToastUtil.makeToast(getApplicationContext(), "获取订单支付状态失败");
            }
        });
        request.execute();
    }

    @OnClick(R.id.wechat)
    void chooseWechat() {
        // Keeps the two indicator images in step with channel: the chosen one shows as selected,
        // the other as unselected.
        channel = "wx";
        wechatSelected.setImageResource(R.drawable.ic_brand_selected);
        alipaySelected.setImageResource(R.drawable.ic_brand_unselected);
    }

    @OnClick(R.id.alipay)
    void chooseAlipay() {
        channel = "alipay";
        wechatSelected.setImageResource(R.drawable.ic_brand_unselected);
        alipaySelected.setImageResource(R.drawable.ic_brand_selected);
    }

    @OnClick(R.id.confirm)
    void pay() {
        // The older request type hands its listener the raw response string, which is passed whole
        // to Pingpp.createPayment.
        DpxgOldRequest request = new DpxgOldRequest(RequestUrl.URL_CREATE_CHARGE);
        request.setParam("channel", channel);
        request.setParam("orderID", String.valueOf(order.getId()));
        request.setListener(new DpxgOldRequest.OldListener() {
            @Override
            public void onResponse(String data) {
                try {
                    String responseChannel = new JSONObject(data).optString("channel");
                    // Payment starts only if the charge is for the channel selected right now. For
                    // example, switching to alipay while a wx charge is in flight makes the
                    // reply's "wx" mismatch, and nothing happens.
                    if (channel.equals(responseChannel)) {
                        Pingpp.createPayment(PayActivity.this, data);
                    }
                } catch (Exception e) {
                    ToastUtil.makeNetworkErrorToast(getApplicationContext());
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtil.makeNetworkErrorToast(getApplicationContext());
            }
        });
        request.execute();
    }

}
