/*
 * Exercises the address book and the invoice title screens against DpxgServer after
 * OrderTest.login, filling forms, picking regions from successive list dialogs and swiping rows to
 * delete them. Results are checked in three places: the server store, the defaults kept in
 * DefaultPref, and the result intent a list screen returns once Screens.result has passed the
 * form's result to it. Each scenario reopens the list so it loads from the store again. rows, pick
 * and swipe wait for or produce input in the order the screens need it.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.model2.Address;
import com.ralmetor.dpxg.activity.AddressListActivity;
import com.ralmetor.dpxg.activity.VoucherTitleListActivity;
import com.ralmetor.dpxg.preference.DefaultPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import dpxg.server.DpxgServer;

import static com.ralmetor.dpxg.OrderTest.click;
import static com.ralmetor.dpxg.OrderTest.see;
import static com.ralmetor.dpxg.OrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book and the invoice titles. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    static Activity open(Class<?> screen) throws Exception {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), screen), 300);
    }

    /** Waits until the list shows n rows. */
    static RecyclerView rows(Activity a, final int n) throws Exception {
        // Counts the laid-out child views, not adapter items, so n is the number of rows actually
        // on screen.
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getChildCount() == n;
            }
        });
        return rv;
    }

    static void finished(final Activity a) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /**
     * Waits for an AlertDialog that is showing, because the region picker opens a new list dialog
     * for each level, and then clicks the item at position which.
     */
    static void pick(int which) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        Screens.run(50);
    }

    static void swipe(View row) throws Exception {
        // Starts 2 px inside the right edge and drags left in 40 px steps: x takes w-20, w-60 and
        // so on down to w-260, and the finger lifts at w-300, a drag of 298 px.
        int w = row.getWidth(), y = row.getHeight() / 2;
        // All events share one down time t; the moves are stamped t+10 and the up t+100.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 2, y, 0));
        for (int x = w - 20; x > w - 300; x -= 40)
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w - 300, y, 0));
        // Gives the row time to settle open before its delete button is checked.
        Screens.run(300);
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    @Test
    public void addressBook() throws Exception {
        OrderTest.login();
        // Appends a city with an empty county list to the first province; the later pick(2) lands
        // on it, and picking it ends the chain with no county left set.
        DpxgServer.store().seed.getJSONArray("areas").getJSONObject(0).getJSONArray("cities").add(JSONObject.parseObject("{\"areaName\":\"舟山市\",\"counties\":[]}"));
        Activity list = open(AddressListActivity.class);
        Activity form = click(list, R.id.add_address);
        assertEquals("新增地址", Screens.texts(form).get(0));
        // Submit checks the province, then the name, then the phone; each following step fills one
        // gap.
        click(form, R.id.submit);
        assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
        click(form, R.id.city);
        pick(0);
        pick(1);
        pick(1);
        assertEquals("浙江省宁波市江北区", text(form, R.id.province) + text(form, R.id.city) + text(form, R.id.county));
        // a city with no counties leaves no county of the city picked before
        click(form, R.id.city);
        pick(0);
        pick(2);
        assertEquals("浙江省舟山市", text(form, R.id.province) + text(form, R.id.city) + text(form, R.id.county));
        click(form, R.id.city);
        pick(0);
        pick(1);
        pick(1);
        click(form, R.id.submit);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.name, "李四");
        click(form, R.id.submit);
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.phone, "13800000003");
        type(form, R.id.street, "中山路8号");
        // Choosing male is what makes the saved title equal 1, as checked below.
        click(form, R.id.male);
        click(form, R.id.submit);
        finished(form);
        JSONObject saved = DpxgServer.store().addresses.get(0);
        assertEquals("李四", saved.getString("name"));
        assertEquals(1, saved.getIntValue("title"));
        // The new address also becomes the default, stored as JSON in DefaultPref and matched here
        // by id.
        assertEquals(saved.getLongValue("id"), JSONObject.parseObject(new DefaultPref().getDefaultAddressString(), Address.class).getId());
        // Hands the form's result to the list, which then finishes with the chosen address in its
        // result intent.
        Screens.result(form, list);
        assertTrue(list.isFinishing());
        assertEquals("中山路8号", ((Address) shadowOf(list).getResultIntent().getSerializableExtra("address")).getAddress());

        // edit
        list = open(AddressListActivity.class);
        RecyclerView rv = rows(list, 1);
        // The summary line shows the name with the male form of address, followed by the phone.
        see(list, R.id.summary, "李四先生 13800000003");
        form = click(list, R.id.edit);
        assertEquals("修改地址", Screens.texts(form).get(0));
        type(form, R.id.street, "中山路9号");
        click(form, R.id.submit);
        finished(form);
        Screens.result(form, list);
        // The title row joins province, city, county and street with no separators.
        see(list, R.id.title, "浙江省宁波市江北区中山路9号");

        // delete from the swipe row
        View row = rv.getChildAt(0);
        swipe(row);
        // The delete button is reachable only after the swipe has revealed it.
        assertTrue(row.findViewById(R.id.delete).isShown());
        click(list, R.id.delete);
        rows(list, 0);
        assertTrue(DpxgServer.store().addresses.isEmpty());
    }

    @Test
    public void invoiceTitles() throws Exception {
        OrderTest.login();
        Activity list = open(VoucherTitleListActivity.class);
        // The list always starts with a no-invoice row, which is why the row counts below are one
        // more than the stored titles.
        see(list, R.id.title, "不开发票");
        Activity form = click(list, R.id.add);
        click(form, R.id.submit);
        assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
        // 31 characters, one past the 30-character limit.
        type(form, R.id.title, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        click(form, R.id.submit);
        assertEquals("发票抬头长度不能超过30", ShadowToast.getTextOfLatestToast());
        type(form, R.id.title, "某某科技有限公司");
        click(form, R.id.submit);
        finished(form);
        long id = DpxgServer.store().receipts.get(0).getLongValue("id");
        // A newly added title becomes the default receipt id.
        assertEquals(id, new DefaultPref().getDefaultReceiptID());
        Screens.result(form, list);
        assertEquals("某某科技有限公司", shadowOf(list).getResultIntent().getStringExtra("voucher"));

        // rename, then pick it
        list = open(VoucherTitleListActivity.class);
        RecyclerView rv = rows(list, 2);
        // Row 1 is the stored title; row 0 is the no-invoice row.
        form = click(rv.getChildAt(1), R.id.edit);
        assertEquals("修改发票抬头", Screens.texts(form).get(0));
        type(form, R.id.title, "某某贸易有限公司");
        click(form, R.id.submit);
        finished(form);
        Screens.result(form, list);
        see(rv.getChildAt(1), R.id.title, "某某贸易有限公司");
        click(rv.getChildAt(1), R.id.title);
        assertEquals("某某贸易有限公司", shadowOf(list).getResultIntent().getStringExtra("voucher"));

        // none
        list = open(VoucherTitleListActivity.class);
        rv = rows(list, 2);
        // Choosing the no-invoice row returns an empty string and resets the default id to -1.
        click(rv.getChildAt(0), R.id.title);
        assertEquals("", shadowOf(list).getResultIntent().getStringExtra("voucher"));
        assertEquals(-1, new DefaultPref().getDefaultReceiptID());

        // delete
        list = open(VoucherTitleListActivity.class);
        rv = rows(list, 2);
        swipe(rv.getChildAt(1));
        click(rv.getChildAt(1), R.id.delete);
        rows(list, 1);
        // Waits another second and counts again, so a reload that brought the deleted row back
        // would be caught.
        Screens.run(1000);
        assertEquals(1, rv.getChildCount());
        assertTrue(DpxgServer.store().receipts.isEmpty());
    }
}
