/*
 * Robolectric tests that drive the chat screens against the in-process DpxgServer store and the
 * chat client's chat manager, which records what the app sends and takes incoming messages through
 * deliver. get fetches a server API path directly. login signs a buyer up through the code and
 * verify calls and hands the result to the app's AccountManager. cmd and reply build the CMD and
 * text messages a test injects, and find walks a view tree. The onEvent methods fill the events
 * list only after a test registers the instance on the app's event bus, as the CMD test does
 * first.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMChatService;
import com.ralmetor.base.RestartAlarmService;
import com.ralmetor.base.eventbus.ChatItemChange;
import com.ralmetor.base.eventbus.OrderStatusChange;
import com.ralmetor.base.model.User;
import com.ralmetor.dpxg.activity.ActivityInfoActivity;
import com.ralmetor.dpxg.activity.ChatActivity;
import com.ralmetor.dpxg.activity.MainActivity;
import com.ralmetor.dpxg.activity.OrderDetailActivity;
import com.ralmetor.dpxg.activity.PlaceOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dpxg.server.DpxgServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with a clerk, the conversation list, chat push (CMD messages, forced logout) and the chat service restart. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * JUnit makes a new instance for each test, so this starts empty every time. It is filled in
     * delivery order, which lets one toString comparison check both which events were posted and
     * their order.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Blocks until the whole body is read and decodes it as UTF-8. The path must start with a
     * slash and carry any query string, and a failed request throws, which fails the test.
     */
    private static String get(String path) throws Exception {
        return new String(new URL("https://api.shop.example:8001" + path).openStream().readAllBytes(), "UTF-8");
    }

    /** Signs up a buyer on the server, then logs in with the app's AccountManager (which logs in to chat). */
    private static void login() throws Exception {
        get("/user/code.mapi?type=1&t=13800000016");
        // The code request makes the server store a code for the phone, and lastCode reads it back
        // so verify succeeds without a real SMS. The response's data object holds the token under
        // "value" and the user record under "user".
        JSONObject d = JSON.parseObject(get("/user/verify.mapi?t=13800000016&pwd=123456&code="
                + DpxgServer.store().lastCode("13800000016"))).getJSONObject("data");
        UserApplication.getInstance().getAccountManager().login(d.getString("value"), d.getObject("user", User.class));
    }

    /**
     * attributes are key/value pairs in turn, so their count must be even or the loop reads past
     * the end. Keys must be Strings. For example, cmd("order_status_changed", "order_id", "7",
     * "order_status", 4) sets one string attribute and one int attribute.
     */
    private static EMMessage cmd(String action, Object... attributes) {
        EMMessage m = EMMessage.createSendMessage(EMMessage.Type.CMD);
        m.addBody(new EMCmdMessageBody(action));
        for (int i = 0; i < attributes.length; i += 2) {
            // Integer values take the int overload and everything else is cast to String, so a
            // value of any other type throws ClassCastException.
            if (attributes[i + 1] instanceof Integer) m.setAttribute((String) attributes[i], (Integer) attributes[i + 1]);
            else m.setAttribute((String) attributes[i], (String) attributes[i + 1]);
        }
        return m;
    }

    /**
     * The message is addressed to the current chat user and its sender is rewritten to the clerk
     * id, so deliver feeds it to the app as an incoming message from that clerk.
     */
    private static void reply(String clerk, String text) {
        EMMessage m = EMMessage.createTxtSendMessage(text, EMClient.getInstance().getCurrentUser());
        m.setFrom(clerk);
        EMClient.getInstance().chatManager().deliver(m);
    }

    /** The first view of the type (and text, if given) in the tree. */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // The TextView cast runs only when text is non-null, so a text match needs type to be
        // TextView or a subclass. For example, find(root, EditText.class, null) returns the first
        // EditText whatever it holds.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        // Search is depth-first and pre-order: a matching parent wins over its children, and
        // earlier children win over later ones. null means nothing in the subtree matched.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * The event bus finds this handler and the next one after register(this). Each records a
     * string so the test can assert on all the events at once.
     */
    public void onEvent(OrderStatusChange e) {
        events.add("order " + e.orderID);
    }

    public void onEvent(ChatItemChange e) {
        events.add("item " + e.userID + " " + e.activityID);
    }

    @Test
    public void chatWithClerkFromDealPage() throws Exception {
        final Activity deal = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityInfoActivity.class).putExtra("id", "1"), 1000);
        // While logged out, the chat button only shows an alert dialog asking to log in, and no
        // chat screen opens.
        deal.findViewById(R.id.start_chat).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        Screens.run(100);
        login();
        // The same button, tapped after login, now opens ChatActivity.
        deal.findViewById(R.id.start_chat).performClick();
        final Activity chat = Screens.run(200);
        assertEquals(ChatActivity.class, chat.getClass());
        // The toolbar title becomes the clerk's name only after the chat screen has loaded, so the
        // test polls instead of asserting at once.
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "小王".equals(((Toolbar) chat.findViewById(R.id.toolbar)).getTitle());
            }
        });
        assertTrue(Screens.texts(chat).contains("青禾亚麻衬衫"));
        // Opening chat from a deal saves one chat item on the server and sends one
        // chat_item_changed CMD to the clerk, user "1", with activity_id "1".
        assertEquals(1, DpxgServer.store().chatItems.size());
        EMMessage item = EMClient.getInstance().chatManager().sent.get(0);
        assertEquals("chat_item_changed", ((EMCmdMessageBody) item.getBody()).action());
        assertEquals("1", item.getTo());
        assertEquals("1", item.getStringAttribute("activity_id"));

        View root = chat.getWindow().getDecorView();
        // The input box and the send button are found by type and label, not by id.
        find(root, EditText.class, null).setText("有M码吗");
        find(root, TextView.class, "发送").performClick();
        // The clerk's reply arrives after the buyer's message, and both lines are shown with the
        // speaker's prefix in front of the text.
        reply("1", "有的");
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                List<String> texts = Screens.texts(chat);
                return texts.contains("我：有M码吗") && texts.contains("小王：有的");
            }
        });

        // An empty file is enough, because the test only checks the picture placeholder line in
        // the chat.
        File picture = new File(chat.getCacheDir(), "p.jpg");
        new FileOutputStream(picture).close();
        find(root, TextView.class, "图片").performClick();
        // The picture button starts a pick intent for result. The test answers it with the file's
        // URI as a gallery would, and the chat then shows a picture line.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Screens.run(100);
        assertTrue(Screens.texts(chat).contains("我：[图片]"));

        // Buy now on the chat screen opens PlaceOrderActivity.
        chat.findViewById(R.id.buy_now).performClick();
        assertEquals(PlaceOrderActivity.class, Screens.run(200).getClass());
    }

    @Test
    public void conversationsShowRowsAndUnreadBadge() throws Exception {
        // Logging in before launch lets the message tab list conversations, and it shows its empty
        // text first.
        login();
        final Activity home = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 500);
        home.findViewById(R.id.message_button).performClick();
        Screens.run(200);
        assertTrue(Screens.texts(home).contains("暂无消息"));

        // Two messages from clerk "2" make one conversation row with the unread count 2 after the
        // name, a badge of 2 and the latest message text.
        reply("2", "新品到了");
        reply("2", "欢迎来店");
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(home).contains("小李 (2)");
            }
        });
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_unread_count)).getText().toString());
        assertTrue(Screens.texts(home).contains("欢迎来店"));

        ListView list = find(home.getWindow().getDecorView(), ListView.class, null);
        // Tapping the first row opens the chat with that user, and the chat shows the earlier
        // message too.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity chat = Screens.run(1000);
        assertEquals("2", chat.getIntent().getStringExtra("user_id"));
        assertTrue(Screens.texts(chat).contains("小李：新品到了"));
    }

    @Test
    public void cmdMessagesNotifyAndPostEventsSkippingBadOnes() throws Exception {
        // Registering here sends the bus's order and chat-item events to the onEvent handlers.
        UserApplication.getInstance().getEventBus().register(this);
        // Of the five messages, the first order id is not a number, the second has no order id and
        // the fourth has no activity_id. Only the third and fifth post events, so delivery carries
        // on past the bad ones and events ends as [order 7, item 9 2].
        EMClient.getInstance().chatManager().deliver(
                cmd("order_status_changed", "order_id", "x7", "order_status", 4),
                cmd("order_status_changed", "order_status", 4),
                cmd("order_status_changed", "order_id", "7", "order_status", 4),
                cmd("chat_item_changed", "user_id", "9"),
                cmd("chat_item_changed", "user_id", "9", "activity_id", "2"));
        assertEquals("[order 7, item 9 2]", events.toString());

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the valid order change raises a notification, titled with the text for order status
        // 4.
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("您的订单已发货", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Firing the notification's content intent opens OrderDetailActivity, with order_id passed
        // as the long 7 parsed from the string "7".
        n.contentIntent.send();
        Activity order = Screens.run(200);
        assertEquals(OrderDetailActivity.class, order.getClass());
        assertEquals(7, order.getIntent().getLongExtra("order_id", -1));
    }

    @Test
    public void disconnect206ToastsAndLogsOut() throws Exception {
        login();
        // A disconnect with code 206 makes the app log out and show a toast. The logout comes
        // later, so the test polls isLogin.
        EMClient.getInstance().disconnect(206);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return !UserApplication.getInstance().getAccountManager().isLogin();
            }
        });
        assertEquals("您的账号已在其他设备登陆，被强制下线", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartAlarmScheduledAtStartRestartsChatService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The app schedules this alarm at start. The test reads the intent saved in the alarm's
        // PendingIntent to check that it targets RestartAlarmService.
        Intent alarm = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(RestartAlarmService.class.getName(), alarm.getComponent().getClassName());
        // Running that service with the alarm's intent makes it start EMChatService, which the
        // shadow application records as the next started service.
        Robolectric.buildService(RestartAlarmService.class, alarm).create().startCommand(0, 1);
        assertEquals(EMChatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
