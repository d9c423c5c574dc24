/*
 * Tests of checkout, payment, order detail and the order tab, driving the screens while reading
 * and changing the in-process Store. The helpers call the server over HTTP with the buyer's bearer
 * token to create addresses, orders and receipts and to fetch deals, so buyer or login must run
 * before any of them. Store methods such as payOrder and shipOrder move an order forward on the
 * server side, and the tests then wait with see, until or Screens.until for the screens to show
 * the new state. Screens.result carries a child screen's result back to the screen that opened it.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.model.User;
import com.ralmetor.base.eventbus.OrderStatusChange;
import com.ralmetor.base.model2.OrderStatus;
import com.ralmetor.base.model2.Address;
import com.ralmetor.base.model2.Order;
import com.ralmetor.base.model2.Receipt;
import com.ralmetor.base.util.DateTimeUtil;
import com.ralmetor.dpxg.activity.AddressListActivity;
import com.ralmetor.dpxg.activity.MainActivity;
import com.ralmetor.dpxg.activity.OrderCommentActivity;
import com.ralmetor.dpxg.activity.OrderDetailActivity;
import com.ralmetor.dpxg.activity.PayActivity;
import com.ralmetor.dpxg.activity.PlaceOrderActivity;
import com.ralmetor.dpxg.fragment.OrderListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.Callable;

import com.pingplusplus.android.Pingpp;

import dpxg.server.DpxgServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout, pay, order detail and the order tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * The bearer token sent by first and mapped to user id 9001 in the store, so the app's calls
     * and the test's own calls act as the same buyer.
     */
    static final String TOKEN = "t-buyer";

    /** A buyer in the server's store, logged in through the app's AccountManager. */
    static void login() {
        // Logs in directly with a token and a User built from the buyer record, with no network
        // round trip.
        UserApplication.getInstance().getAccountManager().login(TOKEN, buyer().toJavaObject(User.class));
    }

    /**
     * Each call adds the buyer record and its token mapping to the store again.
     */
    static JSONObject buyer() {
        JSONObject u = new JSONObject();
        u.put("id", 9001L);
        u.put("phone", "13800000001");
        u.put("nickname", "买家");
        u.put("role", "client");
        DpxgServer.store().users.add(u);
        DpxgServer.store().tokens.put(TOKEN, "9001");
        return u;
    }

    /** Calls the server as the logged-in buyer; the first item of the reply's data. */
    static <T> T first(String path, String query, Class<T> type) throws Exception {
        // The multi-argument URI constructor quotes illegal characters and toASCIIString
        // percent-encodes non-ASCII, so queries with Chinese text are sent encoded.
        URLConnection c = new URL(new URI("http", "api.shop.example", path, query, null).toASCIIString()).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + TOKEN);
        // Reads the whole body as UTF-8 and converts data[0] to the requested type; a reply with
        // an empty or missing data array makes this throw.
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getJSONArray("data").getObject(0, type);
    }

    static long address() throws Exception {
        // Each call adds a fresh shipping address and returns its id.
        return first("/api/shippingAddress/add", "title=1&name=张三&phone=13800000002&province=浙江省&city=杭州市&county=西湖区&address=1号", Address.class).getId();
    }

    /** An order of 2 of the deal, awaiting payment. */
    static long order(long deal) throws Exception {
        // Every order creates its own new address, so repeated orders never share an address id.
        return first("/api/createOrder", "quantity=2&activityID=" + deal + "&shippingAddressID=" + address(), Order.class).getId();
    }

    static Intent detail(long id) {
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", id);
    }

    /** Taps a view and takes the screen it starts without starting it. */
    static Intent started(Activity a, int id) throws Exception {
        // Searches the whole window for the view.
        return started(a.getWindow().getDecorView(), id);
    }

    static Intent started(View v, int id) throws Exception {
        v.findViewById(id).performClick();
        // Robolectric records started intents without launching them, so this is null when the tap
        // started nothing.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Lets the app process the tap's after-effects before returning.
        Screens.run(50);
        return i;
    }

    static void until(final Class<?> screen) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the foreground screen is of the given class, subclasses included.
                return screen.isInstance(Screens.current());
            }
        });
    }

    /** The deal as the deal page and chat hand it to checkout. */
    static Intent buyNow(long id) throws Exception {
        // Passes the deal fetched from the server as the "activity" extra, the form checkout reads
        // on launch.
        return new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class)
                .putExtra("activity", first("/api/getActivity", "id=" + id, com.ralmetor.base.model2.Activity.class));
    }

    /** Waits until the view under root shows the text. */
    static void see(final View root, final int id, final String s) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                // The view may not exist yet while the screen is loading, so a missing view means
                // keep waiting; a view that is not a TextView throws.
                View v = root.findViewById(id);
                return v != null && s.equals(((TextView) v).getText().toString());
            }
        });
    }

    static void see(Activity a, int id, String s) throws Exception {
        see(a.getWindow().getDecorView(), id, s);
    }

    static String text(Activity a, int id) {
        // Reads at once without waiting, so callers must already know the screen has loaded.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the app runs (ButterKnife lets one click through a frame). */
    static Activity click(Activity a, int id) throws Exception {
        return click(a.getWindow().getDecorView(), id);
    }

    static Activity click(View v, int id) throws Exception {
        // performClick returns true only when a click listener handled the tap, so a dead button
        // fails here.
        assertTrue(v.findViewById(id).performClick());
        return Screens.run(100);
    }

    @Test
    public void checkout() throws Exception {
        login();
        // The address exists before checkout opens, yet the screen still shows no address until
        // one is picked.
        long addressId = address();
        first("/api/receipt/add", "title=某某公司", Receipt.class);
        final Activity place = Screens.launch(buyNow(1), 300);
        assertEquals("未填写", text(place, R.id.address));
        assertEquals("不需要发票", text(place, R.id.voucher));
        // quantity 1..3 with a live total
        assertFalse(place.findViewById(R.id.reduce).isClickable());
        place.findViewById(R.id.add).performClick();
        place.findViewById(R.id.add).performClick();
        assertFalse(place.findViewById(R.id.add).isClickable());
        assertEquals("总计：597.00 元", text(place, R.id.total));
        assertEquals(" x3", text(place, R.id.count2));

        click(place, R.id.confirm);
        // Confirming without an address only shows a toast and keeps the screen open.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        final Activity list = click(place, R.id.address_container);
        assertEquals(AddressListActivity.class, list.getClass());
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewById(R.id.summary) != null;
            }
        });
        click(list, R.id.title);
        Screens.result(list, place);
        assertTrue(text(place, R.id.address).startsWith("张三先生 13800000002\n浙江省杭州市西湖区1号"));

        Activity comment = click(place, R.id.comment_container);
        assertEquals(OrderCommentActivity.class, comment.getClass());
        ((TextView) comment.findViewById(R.id.et_comment)).setText("周末送");
        click(comment, R.id.submit);
        Screens.result(comment, place);
        assertEquals("周末送", text(place, R.id.comment));

        Activity titles = click(place, R.id.voucher_container);
        // Picks the second row, the receipt added at the start of the test.
        click(AddressTest.rows(titles, 2).getChildAt(1), R.id.title);
        Screens.result(titles, place);
        assertEquals("某某公司", text(place, R.id.voucher));

        Thread.sleep(500); // the screen drops a second confirm tap within 0.5 s of real time
        click(place, R.id.confirm);
        until(PayActivity.class);
        // The single stored order must carry every choice made on the checkout screen.
        JSONObject o = DpxgServer.store().orders.get(0);
        assertEquals(3, o.getIntValue("quantity"));
        assertEquals("周末送", o.getString("userComment"));
        assertEquals("某某公司", o.getString("receipt"));
        assertEquals(addressId, o.getJSONObject("shippingAddress").getLongValue("id"));
        assertTrue(place.isFinishing());
        // the picked address is the default next time
        assertEquals(text(place, R.id.address), text(Screens.launch(buyNow(2), 300), R.id.address));
    }

    @Test
    public void pay() throws Exception {
        login();
        long id = order(1);
        Order o = first("/api/getOrder", "orderID=" + id, Order.class);
        final Activity pay = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("order", o), 300);
        see(pay, R.id.title, "订单号：" + o.getOrderNum());
        // The order is 2 of deal 1, so the total is 2 × 199 = 398.0.
        assertEquals("总计：398.0元", text(pay, R.id.total));
        click(pay, R.id.alipay);
        // First a payment that returns no result, then a successful one; status stays 2 after the
        // first and becomes 3 after the second.
        for (String result : new String[]{null, "success"}) {
            Pingpp.setNextResult(result);
            final Activity before = Screens.last();
            click(pay, R.id.confirm);
            Screens.until(new Callable<Boolean>() {
                public Boolean call() {
                    // Waits until confirm has opened a further screen, the payment step.
                    return Screens.last() != before;
                }
            });
            // The test itself marks the order paid on the server before handing back the payment
            // result.
            if (result != null) DpxgServer.store().payOrder(id);
            Screens.result(Screens.last(), pay);
            assertEquals(result == null ? 2 : 3, DpxgServer.store().order(id).getIntValue("orderStatus"));
        }
        // A successful payment leads on to the order detail screen and records the alipay channel
        // chosen earlier.
        until(OrderDetailActivity.class);
        assertEquals("alipay", DpxgServer.store().order(id).getString("channel"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void orderDetail() throws Exception {
        login();
        long id = order(1);
        // The JSON object is held by reference, so the cancel below shows up in it without
        // fetching it again.
        JSONObject o = DpxgServer.store().order(id);
        Activity d = Screens.launch(detail(id), 300);
        see(d, R.id.order_title, "等待支付");
        List<String> t = Screens.texts(d);
        for (String s : new String[]{"等待支付", "去支付", "浙江省杭州市西湖区1号", "张三先生", "13800000002", "2", "总计：398.0 元", o.getString("orderNum"),
                DateTimeUtil.formatDate(o.getLongValue("createTime"))})
            assertTrue(s, t.contains(s));
        click(d, R.id.cancel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        see(d, R.id.order_title, "订单已取消");
        assertEquals(-1, o.getIntValue("orderStatus"));
        // After cancelling, the action button starts a screen marked "see_other" and closes the
        // detail screen.
        assertEquals("see_other", started(d, R.id.action).getStringExtra("from"));
        assertTrue(d.isFinishing());

        // shipped with receipt and courier photos
        id = order(3);
        DpxgServer.store().payOrder(id);
        DpxgServer.store().shipOrder(id, "http://cdn.example/img/r1.png", "http://cdn.example/img/r2.png");
        d = Screens.launch(detail(id), 300);
        see(d, R.id.order_title, "商品已经发出");
        // The second photo opens with its remote path as the extra.
        assertEquals("http://cdn.example/img/r2.png", started(d, R.id.image2).getStringExtra("remotepath"));
        assertEquals("2", started(d, R.id.chat).getStringExtra("user_id"));
        // The deal row hands on deal 3, the deal this order was made from.
        assertEquals(3, ((com.ralmetor.base.model2.Activity) started(d, R.id.activity_container).getSerializableExtra("activity")).getId());
        // On a shipped order the action button confirms delivery, moving the status to 5.
        click(d, R.id.action);
        see(d, R.id.order_title, "商品已送达");
        assertEquals(5, DpxgServer.store().order(id).getIntValue("orderStatus"));
    }

    @Test
    public void orderDetailWithNoOrderOrNoAddress() throws Exception {
        login();
        // With no order 999 on the server, action and chat do nothing and the detail screen stays
        // in front.
        Activity d = Screens.launch(detail(999), 300);
        click(d, R.id.action);
        click(d, R.id.chat);
        assertEquals(d, Screens.current());

        long id = order(1);
        // Removing the address on the server checks that the screen shows an empty address rather
        // than failing.
        DpxgServer.store().order(id).remove("shippingAddress");
        d = Screens.launch(detail(id), 300);
        see(d, R.id.order_title, "等待支付");
        assertEquals("", text(d, R.id.address));
    }

    @Test
    public void orderTab() throws Exception {
        // Seeds the buyer and token without logging the app in, so orders exist while the tab
        // still shows its login prompt.
        buyer();
        long first = order(1);
        order(3);
        Activity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 300);
        click(main, R.id.order_button);
        assertTrue(Screens.texts(main).contains("登录后查看订单"));
        // Logging in after the tab is shown must load the orders without relaunching the screen.
        login();
        RecyclerView rv = null;
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof OrderListFragment) rv = (RecyclerView) f.getView().findViewById(R.id.recycler_view);
        see(rv, R.id.title, "晨光手冲咖啡豆");
        // Child 1 is the order from deal 1, still awaiting payment, so its action button opens the
        // pay screen.
        assertEquals("去支付", ((TextView) rv.getChildAt(1).findViewById(R.id.action)).getText().toString());
        assertEquals(PayActivity.class.getName(), started(rv.getChildAt(1), R.id.action).getComponent().getClassName());

        DpxgServer.store().payOrder(first);
        DpxgServer.store().shipOrder(first);
        // After the server-side pay and ship, posting the status change on the app's event bus
        // makes the row refresh and offer delivery confirmation.
        UserApplication.getInstance().getEventBus().post(new OrderStatusChange(first));
        final RecyclerView list = rv;
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "确认收货".equals(((TextView) list.getChildAt(1).findViewById(R.id.action)).getText().toString());
            }
        });
        // Status 0 maps to NO_ORDER.
        assertEquals(OrderStatus.NO_ORDER, OrderStatus.forValue(0));
    }
}
