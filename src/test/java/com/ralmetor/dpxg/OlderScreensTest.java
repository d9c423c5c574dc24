/*
 * Robolectric tests that start the app's older screens with the intents their callers send, drive
 * them with clicks, synthetic touches and typed text, and check what they show or hand back. Every
 * test shares the in-process Store from DpxgServer.store(), so data is seeded or removed before a
 * screen is launched and read back afterwards. login, waitCount and open block through
 * Screens.until or Screens.run until the app has caught up. pull fakes a drag gesture, and result
 * moves a finished screen's result into the screen that started it, which lets a chain of screens
 * unwind in reverse order.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.account.AccountManager;
import com.ralmetor.dpxg.activity.BrandInfoActivity;
import com.ralmetor.dpxg.activity.BrandListActivity;
import com.ralmetor.dpxg.activity.ChatActivity;
import com.ralmetor.dpxg.activity.ClerkInfoActivity;
import com.ralmetor.dpxg.activity.CutActivity;
import com.ralmetor.dpxg.activity.ImagesActivity;
import com.ralmetor.dpxg.activity.InputAgeActivity;
import com.ralmetor.dpxg.activity.MapActivity;
import com.ralmetor.dpxg.activity.SearchActivityActivity;
import com.ralmetor.dpxg.activity.SearchBrandActivity;
import com.ralmetor.dpxg.activity.SearchByTypeActivity;
import com.ralmetor.dpxg.activity.SearchResultActivity;
import com.ralmetor.dpxg.activity.SelectAvatorActivity;
import com.ralmetor.dpxg.activity.SelectGenderActivity;
import com.ralmetor.dpxg.activity.SelectShoppingAreaActivity;
import com.ralmetor.dpxg.activity.ShoppingAreaActivity;
import com.ralmetor.dpxg.activity.SingleImageActivity;
import com.ralmetor.dpxg.library.PullToRefreshListView;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import dpxg.server.DpxgServer;
import dpxg.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens, started with the intents their callers send. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * Robolectric's application, used only as the context for the launch intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Mutable server state shared with the app's network calls; tests add users, deals and follows
     * and read favs and reports from it.
     */
    private final Store store = DpxgServer.store();

    /**
     * Adds user 900 to the store, then logs in with the same phone and password and fetches the
     * profile on success. The failure callback does nothing, so a failed login only shows up as
     * the wait below never ending.
     */
    private void login() throws Exception {
        store.users.add(JSONObject.parseObject("{\"id\":900,\"phone\":\"13800000009\",\"password\":\"123456\",\"nickname\":\"老用户\",\"role\":\"client\"}"));
        final AccountManager am = UserApplication.getInstance().getAccountManager();
        am.login("13800000009", "123456", false, new AccountManager.LoginListener() {
            public void onSuccess() {
                am.queryUserInfo(false, null);
            }

            public void onFailure(AccountManager.ErrorReason reason) {
            }
        });
        // Blocks until the account manager reports a session, so screens opened afterwards see a
        // logged-in user.
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return am.isLogin();
            }
        });
    }

    /**
     * Polls until the view has an adapter whose count is exactly n; overshooting n does not
     * satisfy the wait, so each call pins one precise page or filter size.
     */
    private static void waitCount(final AdapterView<?> v, final int n) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return v.getAdapter() != null && v.getAdapter().getCount() == n;
            }
        });
    }

    /** Clicks the view, follows the screen it opens and checks its class; returns it. */
    private static Activity open(View v, Class<?> screen) throws Exception {
        // A null view means the caller already triggered the navigation, for example through
        // performItemClick, and only wants the new screen checked.
        if (v != null) v.performClick();
        // Lets the app run for 300 and takes the activity Screens.run returns as the screen that
        // was opened.
        Activity a = Screens.run(300);
        assertEquals(screen, a.getClass());
        return a;
    }

    /**
     * All four events share one timestamp and start at y = 200. With dy = 200 the pointer goes
     * 200, 220, 400, 400, a downward drag; with dy = -200 it goes 200, 180, 0, 0, an upward drag.
     */
    private static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        int y = 200;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 10}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}})
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, y + e[1], 0));
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void result(Activity from, Activity to) {
        // Uses the finished screen's own start intent as the request, together with its result
        // code and data, the same triple the framework would deliver.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The media store's file scan, which a camera intent with a file: output asks for; ProfileTest extends it with a gallery. */
    public static class Media extends ContentProvider {
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void liveSearchPullsDownToRefreshAndUpToLoadMore() throws Exception {
        // Clones the first four stored deals under new ids 101 to 104, so the list fills a first
        // page of 10 and a second page brings it to 12.
        for (int i = 0; i < 4; i++) {
            JSONObject c = (JSONObject) store.activities.get(i).clone();
            c.put("id", 101 + i);
            store.activities.add(c);
        }
        Activity a = Screens.launch(new Intent(app, SearchActivityActivity.class), 300);
        PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.listView);
        ListView lv = list.getRefreshableView();
        // A downward drag triggers the refresh that loads the first page.
        pull(list, 200);
        waitCount(lv, 10);
        // Gives the refresh time to finish before the list is moved.
        Screens.run(1200);
        // Selecting the last row and scrolling past it places the list at its bottom, where an
        // upward drag asks for the next page.
        lv.setSelection(9);
        Screens.run(100);
        lv.scrollListBy(500);
        JSONObject clerk = store.user("13900000001");
        store.users.remove(clerk); // the server fails the next page once
        // The count staying at 10 shows that a failed page adds no rows and leaves the loaded ones
        // in place.
        pull(list, -200);
        Screens.run(1200);
        assertEquals(10, lv.getAdapter().getCount());
        store.users.add(clerk);
        // With the clerk back, the same upward drag succeeds and appends the two remaining deals.
        pull(list, -200);
        waitCount(lv, 12);
        ((EditText) a.findViewById(R.id.ed_search_activity)).setText("晨光");
        waitCount(lv, 4);
    }

    @Test
    public void oldDealListOpensPicturesTypeMapClerkAndCollectsReportsSharesChats() throws Exception {
        // Favourite, report and chat all need a session.
        login();
        Activity a = Screens.launch(new Intent(app, SearchByTypeActivity.class).putExtra("type", 2), 300);
        ListView lv = (ListView) a.findViewById(R.id.listView);
        waitCount(lv, 5);
        // Row 0 carries a single picture and row 2 a picture grid, so the two picture paths open
        // different screens.
        View one = lv.getAdapter().getView(0, null, lv), two = lv.getAdapter().getView(2, null, lv);
        open(one.findViewById(R.id.iv_single_vtr), SingleImageActivity.class).finish();
        ((GridView) two.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        // The grid's item 1 must open the pager already on page 1; open gets null because
        // performItemClick started the screen.
        assertEquals(1, ((ViewPager) open(null, ImagesActivity.class).findViewById(R.id.viewpager)).getCurrentItem());
        Screens.current().finish();
        Activity t = open(one.findViewById(R.id.tv_type), SearchByTypeActivity.class);
        assertTrue(Screens.texts(t).contains("#其它#"));
        t.finish();
        Activity m = open(one.findViewById(R.id.tv_position), MapActivity.class);
        assertEquals("晨光咖啡徐汇店", ((Toolbar) m.findViewById(R.id.toolbar)).getTitle());
        m.finish();
        Activity c = open(one.findViewById(R.id.iv_user_icon), ClerkInfoActivity.class);
        assertEquals("小李(晨光咖啡营业员)", ((Toolbar) c.findViewById(R.id.toolbar)).getTitle());
        c.finish();
        // The favourite is stored as "userId:dealId", so "900:8" shows that row 0 is deal 8 and
        // belongs to the logged-in user.
        one.findViewById(R.id.rl_redict).performClick();
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return store.favs.contains("900:8");
            }
        });
        one.findViewById(R.id.rl_report).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The second report button must be stored as report type 1 once the success toast has
        // appeared.
        d.findViewById(R.id.btn_report_2).performClick();
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return "举报成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1L, store.reports.get(0).getLongValue("type"));
        one.findViewById(R.id.rl_relay).performClick();
        Screens.run(200);
        // A non-null ShareAction.last shows that tapping the relay row started a share.
        assertTrue(ShareAction.last != null);
        // The message row opens a chat with the clerk of row 0, whose user id is 2.
        assertEquals("2", open(one.findViewById(R.id.rl_message), ChatActivity.class).getIntent().getStringExtra("user_id"));
    }

    @Test
    public void brandListGroupsByInitialAndBothListsOpenTheBrand() throws Exception {
        login();
        // Marks brand 1 as followed by user 900, which makes up the second tab's list.
        store.follows.add("900:1");
        Activity a = Screens.launch(new Intent(app, BrandListActivity.class), 300);
        final ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.expandableListView);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() == 5;
            }
        });
        // Flat position 1 in the expandable list must lead to a brand's info screen.
        lv.performItemClick(null, 1, 0);
        Activity info = open(null, BrandInfoActivity.class);
        assertTrue(Screens.texts(info).contains("木本生活"));
        info.finish();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        // Selecting the followed tab narrows the list to one group, headed by the initial Q.
        assertEquals(1, lv.getExpandableListAdapter().getGroupCount());
        assertEquals("Q", ((TextView) lv.getExpandableListAdapter().getGroupView(0, false, null, lv).findViewById(R.id.tv_group_name)).getText());
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        Activity s = open(null, SearchBrandActivity.class);
        // Lets the search screen settle before text is typed into it.
        Screens.run(500);
        ((EditText) s.findViewById(R.id.ed_search_brand)).setText("花");
        ListView sl = (ListView) s.findViewById(R.id.listView);
        waitCount(sl, 1);
        sl.performItemClick(null, 0, 0);
        assertTrue(Screens.texts(open(null, BrandInfoActivity.class)).contains("花间美妆"));
    }

    @Test
    public void shoppingAreasTickAndReturnTheCodes() throws Exception {
        // The extra key is spelled as the screen reads it; the preset code 310104 must arrive
        // ticked on row 1.
        Activity a = Screens.launch(new Intent(app, ShoppingAreaActivity.class).putExtra("zpne_list", "310104"), 300);
        ListView lv = (ListView) a.findViewById(R.id.listView);
        waitCount(lv, 4);
        // Lets the list lay out its rows so getChildAt returns views.
        Screens.run(100);
        assertTrue(((CheckBox) lv.getChildAt(1).findViewById(R.id.cb_shopping_area)).isChecked());
        lv.performItemClick(lv.getChildAt(3), 3, 0);
        ((AppCompatActivity) a).getSupportActionBar().getCustomView().findViewById(R.id.tv_actionbar_right_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Ticking row 3 adds its code, and the result lists the codes comma-joined in row order,
        // so 310104 comes before 310106.
        assertEquals("310104,310106", shadowOf(a).getResultIntent().getStringExtra("shopping_area"));
    }

    @Test
    public void registrationWizardRegistersAndUnwinds() throws Exception {
        Intent start = new Intent(app, InputAgeActivity.class).putExtra("password", "123456").putExtra("invite_code", "DPXG01")
                .putExtra("uuid", "u1").putExtra("phone_number", "13800000007").putExtra("nickname", "新用户");
        Activity age = Screens.launch(start, 100);
        age.findViewById(R.id.imageView11).performClick();
        age.findViewById(R.id.imageView7).performClick();
        Activity gender = open(age.findViewById(R.id.tv_finish), SelectGenderActivity.class);
        Activity area = open(gender.findViewById(R.id.ll_user_gender_woman), SelectShoppingAreaActivity.class);
        area.findViewById(R.id.tv_shop_area_4).performClick();
        final Activity avatar = open(area.findViewById(R.id.tv_finish), SelectAvatorActivity.class);
        avatar.findViewById(R.id.tv_finish).performClick();
        // Finishing without a picture is refused with a toast, and the screen stays open.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        avatar.findViewById(R.id.iv_select_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        // Writes the 600 by 600 JPEG that the camera would have saved, at the file the screen
        // reads after capture.
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "photo.jpg"));
        Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Screens.run(100);
        // Delivers a successful capture with no data intent; the screen takes the picture from the
        // file written above.
        shadowOf(avatar).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        Activity cut = open(null, CutActivity.class);
        cut.findViewById(R.id.btn_cut).performClick();
        // The crop screen's result must reach the avatar screen before its icon is set.
        result(cut, avatar);
        final ImageView icon = (ImageView) avatar.findViewById(R.id.iv_user_icon);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return icon.getDrawable() != null;
            }
        });
        avatar.findViewById(R.id.tv_finish).performClick();
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return avatar.isFinishing();
            }
        });
        // Each screen finishes on its child's result, so handing results back through area, gender
        // and age must leave the first screen finishing too.
        result(avatar, area);
        result(area, gender);
        result(gender, age);
        assertTrue(age.isFinishing());
        JSONObject u = store.user("13800000007");
        // The user registered from the wizard carries the nickname from the start intent together
        // with the chosen age, gender and area code.
        assertEquals("新用户 15 0 310101", u.get("nickname") + " " + u.get("age") + " " + u.get("gender") + " " + u.get("zonelist"));
        // The picture was uploaded, so the stored image path points into the server's upload
        // folder.
        assertTrue(u.getString("image").contains("/upload/"));
    }

    @Test
    public void searchResultShowsAsWritten() throws Exception {
        Activity a = Screens.launch(new Intent(app, SearchResultActivity.class).putExtra("search_type", SearchResultActivity.SearchType.ALL)
                .putExtra("search_keyword", "咖啡"), 300);
        // Only checks that the screen comes up with its search text when started with type ALL and
        // a keyword.
        assertTrue(Screens.texts(a).contains("搜索"));
    }
}
