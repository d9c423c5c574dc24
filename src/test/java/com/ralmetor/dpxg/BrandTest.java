/*
 * Covers the brand list, following, a brand's page, the user's followed brands and a mall page,
 * driving the screens under Robolectric while DpxgServer serves seeded data. login puts user 9101
 * and token t-fan straight into the server store and into AccountManager, so follows can be
 * checked as "9101:brandId" entries in the store. The await, gone and rowFollowed helpers look
 * views up by their visible text, so they depend on the seeded brand and deal names. Clicks go
 * through click, which fails the test if no click listener ran and then gives the screen time to
 * react.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralmetor.base.model.Brand;
import com.ralmetor.base.model.User;
import com.ralmetor.base.model2.Mall;
import com.ralmetor.base.view.LetterChooseLayout;
import com.ralmetor.base.view.ScrollDownLayout;
import com.ralmetor.dpxg.activity.BrandActivity;
import com.ralmetor.dpxg.activity.BrandInfoActivity;
import com.ralmetor.dpxg.activity.FollowBrandActivity;
import com.ralmetor.dpxg.activity.MainActivity;
import com.ralmetor.dpxg.activity.MallActivity;
import com.ralmetor.dpxg.activity.SearchActivity;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import dpxg.server.DpxgServer;
import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Brands, following, the brand page, my followed brands and the mall page against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrandTest {
    /**
     * The server maps this token to user 9101; login writes both sides, so no HTTP login is
     * needed.
     */
    static final String TOKEN = "t-fan";

    /** A user in the server's store, logged in through the app's AccountManager. */
    static void login() {
        JSONObject u = new JSONObject();
        u.put("id", 9101L);
        u.put("phone", "13800009101");
        u.put("nickname", "粉丝");
        DpxgServer.store().users.add(u);
        DpxgServer.store().tokens.put(TOKEN, "9101");
        // Logs the app in with that token and user directly, skipping the login screens.
        UserApplication.getInstance().getAccountManager().login(TOKEN, u.toJavaObject(User.class));
    }

    static boolean follows(int brandId) {
        // The store keys a follow as userId:brandId, so brand 3 is looked up as "9101:3".
        return DpxgServer.store().follows.contains("9101:" + brandId);
    }

    /**
     * Returns once the current activity is an instance of type, which includes subclasses.
     */
    static Activity await(final Class<?> type) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return type.isInstance(Screens.current());
            }
        });
        return Screens.current();
    }

    static TextView await(final View scope, final String text) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.find(scope, text) != null;
            }
        });
        // find is called again after the wait, so the view returned is the one present now.
        return Screens.find(scope, text);
    }

    static void gone(final View scope, final String text) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.find(scope, text) == null;
            }
        });
    }

    /** The brand row's "已关注" label is shown. */
    static boolean rowFollowed(View scope, String name) {
        // Finds the row by its name text and then looks for the is_follow label under that text's
        // parent; isShown also requires every ancestor to be visible.
        return ((View) Screens.find(scope, name).getParent()).findViewById(R.id.is_follow).isShown();
    }

    /** Clicks as a user does: a click, then a pause. */
    static void click(View v) throws Exception {
        // performClick returns true only when a click listener ran, so a view without one fails
        // the test here.
        assertTrue(v.performClick());
        Screens.run(100);
    }

    static void menu(Activity a, int id) throws Exception {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        Screens.run(100);
    }

    static void pick(NiceSpinner spinner, String item) throws Exception {
        spinner.performClick();
        Screens.run(50);
        // The spinner's list comes from the application's latest ListPopupWindow; items are
        // matched with equals, so item must be present in it.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        int i = 0;
        while (!item.equals(list.getAdapter().getItem(i))) i++;
        // A real item view is built for the click, so listeners that read the view receive one.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Screens.run(100);
    }

    /**
     * The h1600dp qualifier gives a tall screen, so the lists lay out enough rows for the text
     * checks.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void brandsFromHomeNeedLoginShowTipOnceTabsAndSearch() throws Exception {
        Activity home = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 200);
        // While logged out, the add action stays on MainActivity and shows a dialog saying the
        // feature needs login.
        menu(home, R.id.action_add);
        assertEquals(MainActivity.class, Screens.current().getClass());
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("这个功能需要登录才能使用哦~", ((TextView) gate.findViewById(android.R.id.message)).getText().toString());
        gate.dismiss();

        login();
        menu(home, R.id.action_add);
        Activity brands = await(BrandActivity.class);
        // The first visit to BrandActivity shows a tip; confirming it stores KEY_BRAND_TIP_SHOWN
        // as true.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        click(tip.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(UserApplication.getInstance().getPreferences().getBoolean("KEY_BRAND_TIP_SHOWN", false));

        ViewPager pager = (ViewPager) brands.findViewById(R.id.viewpager);
        TabLayout tabs = (TabLayout) brands.findViewById(R.id.sliding_tabs);
        assertEquals("推荐品牌", tabs.getTabAt(0).getText().toString());
        await(pager.getChildAt(0), "花间美妆");
        List<String> recommended = Screens.texts(pager.getChildAt(0));
        assertTrue(recommended.containsAll(Arrays.asList("青禾服饰", "木本生活", "晨光咖啡", "花间美妆")));
        // The recommended tab holds only recommended brands, so a brand that appears only in the
        // full list is absent.
        assertFalse(recommended.contains("远山户外"));

        tabs.getTabAt(1).select();
        assertEquals("全部品牌", tabs.getTabAt(1).getText().toString());
        View all = pager.getChildAt(1);
        await(all, "远山户外");
        // The full list puts a letter header before each group, and the side index shows the same
        // letters.
        assertEquals(Arrays.asList("B", "白鹭鞋履", "C", "晨光咖啡", "H", "花间美妆", "M", "木本生活", "Q", "青禾服饰", "Y", "远山户外"),
                Screens.texts(all.findViewById(R.id.recycler_view)));
        assertEquals(Arrays.asList("B", "C", "H", "M", "Q", "Y"), Screens.texts(all.findViewById(R.id.chooser_container)));

        menu(brands, R.id.action_search);
        assertEquals(SearchActivity.class, Screens.current().getClass());
        // Reopening BrandActivity after the tip was confirmed must show no new dialog, so the
        // latest dialog is unchanged.
        Dialog last = ShadowDialog.getLatestDialog();
        Screens.launch(new Intent(home, BrandActivity.class), 200);
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void followFromOneRowSyncsAndEveryRowShowsIt() throws Exception {
        // The tip flag is set beforehand so that no dialog covers the list.
        UserApplication.getInstance().getPreferences().edit().putBoolean("KEY_BRAND_TIP_SHOWN", true).apply();
        login();
        Activity brands = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class), 200);
        ViewPager pager = (ViewPager) brands.findViewById(R.id.viewpager);
        View recommended = pager.getChildAt(0), all = pager.getChildAt(1);
        await(recommended, "晨光咖啡");
        await(all, "晨光咖啡");
        assertFalse(rowFollowed(all, "晨光咖啡"));

        // Follows from the recommended tab; once the server records it, both tabs show the label,
        // so the follow state is shared across tabs.
        click(((View) Screens.find(recommended, "晨光咖啡").getParent()).findViewById(R.id.checkbox));
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return follows(3);
            }
        });
        assertTrue(rowFollowed(recommended, "晨光咖啡"));
        assertTrue(rowFollowed(all, "晨光咖啡"));

        // Unfollowing from the full-list tab clears the label in both tabs.
        click(((View) Screens.find(all, "晨光咖啡").getParent()).findViewById(R.id.checkbox));
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return !follows(3);
            }
        });
        assertFalse(rowFollowed(recommended, "晨光咖啡"));
        assertFalse(rowFollowed(all, "晨光咖啡"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void brandPageShowsItsDealsAndFollows() throws Exception {
        UserApplication.getInstance().getPreferences().edit().putBoolean("KEY_BRAND_TIP_SHOWN", true).apply();
        login();
        Activity brands = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class), 200);
        View recommended = ((ViewPager) brands.findViewById(R.id.viewpager)).getChildAt(0);
        View row = (View) await(recommended, "青禾服饰").getParent();
        // The brand lists asked for before the follow come back first, so none of them undoes it.
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return UserApplication.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() == 0;
            }
        });
        click(row.findViewById(R.id.checkbox));
        // Clicking the row itself opens BrandInfoActivity, whose button already offers to cancel
        // the follow made just before.
        click(row);
        Activity page = await(BrandInfoActivity.class);
        assertEquals("青禾服饰", ((TextView) page.findViewById(R.id.brand_name)).getText().toString());
        TextView follow = (TextView) page.findViewById(R.id.follow_button);
        assertEquals("取消关注", follow.getText().toString());
        View list = page.findViewById(R.id.recycler_view);
        await(list, "透气亚麻，夏季新款");
        List<String> deals = Screens.texts(list);
        assertTrue(deals.containsAll(Arrays.asList("全场商品五折起 全场5折", "纯羊毛，多色可选")));
        // Deals that belong to another brand are not listed.
        assertFalse(deals.contains("陶瓷马克杯，350毫升"));
        Toolbar toolbar = (Toolbar) page.findViewById(R.id.toolbar);
        // The toolbar title starts empty and shows the brand name only after the panel has been
        // pushed closed.
        assertEquals("", toolbar.getTitle().toString());
        ScrollDownLayout panel = (ScrollDownLayout) page.findViewById(R.id.scroll_container);
        // Four events: a down at maxOffset+100, two moves and an up, each 300 px higher, 900 px
        // upward in all, stamped 0, 50, 100 and 150 ms.
        int y = panel.getMaxOffset() + 100;
        for (int i = 0; i < 4; i++)
            panel.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y - i * 300, 0));
        Screens.run(500);
        assertEquals(ScrollDownLayout.Status.CLOSED, panel.getCurrentStatus());
        assertEquals("青禾服饰", toolbar.getTitle().toString());

        // A planted DebugTree sends Timber lines to Logcat, where ShadowLog records them, so the
        // FollowBrand event line can be found.
        Timber.plant(new Timber.DebugTree());
        click(follow);
        // The label is checked right after the click, and the server store is checked afterwards.
        assertEquals("关注", follow.getText().toString());
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) logged.add(l.msg);
        assertTrue(logged.contains("event FollowBrand {\"brand_id\":1,\"is_follow\":false}"));
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return !follows(1);
            }
        });
        // Back on the brand list, the row no longer shows the followed label.
        assertFalse(rowFollowed(recommended, "青禾服饰"));
    }

    @Test
    public void brandPageDropsTheLoadingRowOfAFailedPage() throws Exception {
        // Adds 22 copies of the first seeded activity with ids 101 to 122, so there is more than
        // one page; the first page is awaited at 20 items.
        for (int i = 0; i < 22; i++) {
            JSONObject c = (JSONObject) DpxgServer.store().activities.get(0).clone();
            c.put("id", 101 + i);
            DpxgServer.store().activities.add(c);
        }
        Brand brand = new Brand();
        brand.setId(3);
        brand.setName("晨光咖啡");
        Activity page = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), BrandInfoActivity.class).putExtra("brand", brand), 300);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 20;
            }
        });
        DpxgServer.store().users.remove(DpxgServer.store().user("13900000002")); // the server fails the next page
        // Scrolling to the last row asks for the next page; once that request fails, the count is
        // back at 20, so no loading row is left behind.
        list.scrollToPosition(19);
        Screens.run(1000);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void myFollowedBrandsAreGroupedAndTheLetterIndexJumps() throws Exception {
        // Follows brands 1 to 6 except brand 2 before logging in, which leaves five brands under
        // five letters.
        for (int id = 1; id <= 6; id++) DpxgServer.store().follows.add("9101:" + id);
        DpxgServer.store().follows.remove("9101:2");
        login();
        Activity home = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 200);
        NavigationManager.navigateToMyFollowBrand(home);
        Activity mine = await(FollowBrandActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.recycler_view);
        await(list, "青禾服饰");
        assertEquals("我关注的品牌", ((Toolbar) mine.findViewById(R.id.toolbar)).getTitle().toString());
        LetterChooseLayout letters = (LetterChooseLayout) mine.findViewById(R.id.chooser_container);
        assertEquals(Arrays.asList("B", "C", "H", "Q", "Y"), Screens.texts(letters));
        assertFalse(Screens.texts(list).contains("木本生活"));

        // A pull reloads the brands, and the letters are built again rather than added to.
        View swipe = mine.findViewById(R.id.swipe_refresh);
        // All events share one timestamp; the drag goes down from y 300 to y 1000 in 40 px steps.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int y = 320; y <= 1000; y += 40) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 1000, 0));
        // Robolectric draws no frames, so the spinner's view animation is ended here as a frame would
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The refresh layout's child 1 is treated as the spinner's view; onAnimationEnd is
        // protected in View, hence the reflective call.
        end.invoke(((ViewGroup) swipe).getChildAt(1));
        Screens.run(300);
        assertEquals(Arrays.asList("B", "C", "H", "Q", "Y"), Screens.texts(letters));

        // Touches at 4 × LETTER_HEIGHT + 2, inside the fifth letter (index 4, Y), so the list
        // jumps to that group and its brand becomes findable.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 4, LetterChooseLayout.LETTER_HEIGHT * 4 + 2, 0));
        Screens.run(100);
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        assertNotNull(Screens.find(list, "远山户外"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void mallPageFiltersDealsByTypeAndBrand() throws Exception {
        Activity home = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 200);
        // Opens the first seeded mall directly, as a Mall parsed from the store's JSON.
        NavigationManager.navigateToMallInfo(home, DpxgServer.store().malls.get(0).toJavaObject(Mall.class));
        Activity mall = await(MallActivity.class);
        assertTrue(Screens.texts(mall).containsAll(Arrays.asList("静安中心", "上海市静安区南京西路1号", "静安区的购物中心")));
        View list = mall.findViewById(R.id.recycler_view);
        await(list, "花间口红第二支半价");
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("青禾亚麻衬衫", "花间保湿精华")));
        assertFalse(Screens.texts(list).contains("晨光马克杯"));

        // Filtering by type hides the deals of other types, which gone waits for; choosing the all
        // entry brings them back.
        pick((NiceSpinner) mall.findViewById(R.id.choose_type), "折扣");
        gone(list, "青禾亚麻衬衫");
        assertNotNull(Screens.find(list, "花间口红第二支半价"));

        pick((NiceSpinner) mall.findViewById(R.id.choose_type), "全部");
        await(list, "青禾亚麻衬衫");
        // The brand filter then leaves only that brand's deals.
        pick((NiceSpinner) mall.findViewById(R.id.choose_brand), "青禾服饰");
        gone(list, "花间口红第二支半价");
        assertNotNull(Screens.find(list, "青禾亚麻衬衫"));
    }
}
